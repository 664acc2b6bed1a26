package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.ButtonTracker
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.ButtonTrackers
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastTracker
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastTrackers
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService.Event.Button
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService.Event.Position
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService.Event.Button.ButtonType

/**
 * A dispatcher for tracking events.
 *
 * @property positionTrackers The list of trackers for click events.
 * @property displayTrackers The list of display URLs to register and fire.
 * @property completeTrackers The list of trackers for video complete events.
 * @property buttonTracker The tracker for buttons.
 */
internal class TrackingDispatcher(
    private val customUserEventBuilderService: CustomUserEventBuilderService,
    private var positionTrackers: List<String>?,
    private var displayTrackers: List<String>?,
    private var completeTrackers: List<String>?,
    private val buttonTracker: ButtonTracker = ButtonTrackers.default(),
    private val vastTracker: VastTracker = VastTrackers.default()
) {
    /**
     * Fires display trackers. It is no-op if this method is called more than once.
     *
     * A display tracker URL is a URL expected to be opened on impression.
     */
    internal fun fireDisplayTrackers() {
        // Clearing the list after the first fire turns later calls into no-ops. A list that is
        // empty rather than null still reaches track once.
        displayTrackers?.let {
            vastTracker.track(trackerUrls = it)
            displayTrackers = null
        }
    }

    /**
     * Tracks the button type.
     *
     * @param buttonType The button type.
     */
    internal fun trackButtonType(buttonType: ButtonType) {
        // Button types recorded here are not sent anywhere by this class. They only go out through
        // the tracker itself.
        buttonTracker.trackButtonType(buttonType)
    }

    /**
     * Tracks the button.
     *
     * @param button The button.
     */
    internal fun trackButton(button: Button) {
        buttonTracker.trackButton(button)
    }

    /**
     * Fires click trackers. It is no-op if this method is called more than once.
     * A tracker here refers to a click tracker URL, which is expected to be opened on
     * click events.
     *
     * @param position The position of the click event.
     *
     * @see [VastTracker.trackClick]
     */
    internal fun fireClickTrackers(position: Position) {
        // The tracked buttons are read at click time, so only buttons recorded before this call go
        // out with the click.
        positionTrackers?.let {
            vastTracker.trackClick(
                trackerUrls = it,
                clickedButton = buttonTracker.trackedButtons(),
                customUserEventBuilderService = customUserEventBuilderService,
                position = position
            )
            // The list is cleared only after trackClick returns. If trackClick throws, the list
            // stays set and a later call fires again.
            positionTrackers = null
        }
    }

    /**
     * Fires video complete trackers. It is no-op if this method is called more than once.
     */
    internal fun fireCompleteTrackers() {
        // This is one-shot in the same way as the display trackers.
        completeTrackers?.let {
            vastTracker.track(trackerUrls = it)
            completeTrackers = null
        }
    }
}
