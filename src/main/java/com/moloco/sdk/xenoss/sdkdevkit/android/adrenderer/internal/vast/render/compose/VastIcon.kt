package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.moloco.sdk.internal.scheduling.Schedulers
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.VastResource
import kotlinx.coroutines.withContext

/**
 * Composable function for vastIcon.
 *
 * @param resource The VastResource to be displayed in the icon.
 * @param onDisplayed Callback function to be invoked when the icon is displayed.
 * @param onClick Callback function to be invoked when the icon is clicked.
 * @param modifier Modifier to be applied to the icon.
 */
@Composable
internal fun VastIcon(
    resource: VastResource,
    onDisplayed: () -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // A Unit key runs this once per entry into composition. Recomposition does not fire
    // onDisplayed again, but leaving and re-entering composition does.
    LaunchedEffect(Unit) {
        withContext(Schedulers.dispatchers().main) {
            onDisplayed()
        }
    }

    // sizeIn only caps the icon at 48dp on each side. Smaller content keeps its own size.
    val baseModifier = modifier
        .sizeIn(
            maxWidth = IconSize,
            maxHeight = IconSize
        )

    when (resource) {
        is VastResource.Image -> {
            VastImageIcon(
                vastResource = resource,
                modifier = baseModifier
            )
        }

        is VastResource.Clickable -> {
            // Only a clickable resource gets the click handler. For an image resource, onClick is
            // never invoked.
            ClickableVastIcon(
                clickableVastResource = resource,
                modifier = baseModifier.clickable(onClick = onClick)
            )
        }
    }
}

private val IconSize = 48.dp
