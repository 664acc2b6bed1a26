package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.modifiers

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.utils.ButtonPositions
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService.Event.Button

/**
 * Creates a modifier that tracks button state and notifies when the button changes.
 *
 * @param modifier The modifier to extend
 * @param savedStateButton Previously reported button state
 * @param updateButtonState Callback invoked when a valid button differs from the saved one
 * @return Modifier that reports button state changes
 */
internal fun withButtonStateTracking(
    modifier: Modifier,
    savedStateButton: Button,
    updateButtonState: (Button) -> Unit
): Modifier = modifier.onGloballyPositioned { coordinates ->
    val newButton = ButtonPositions.createButton(coordinates, savedStateButton.buttonType)
    // onGloballyPositioned runs after every layout pass, so the callback fires only when the
    // measured button passes isValid and differs from the saved one. Repeated passes with
    // unchanged geometry report nothing.
    if (ButtonPositions.isValid(newButton) && newButton != savedStateButton) {
        updateButtonState(newButton)
    }
}
