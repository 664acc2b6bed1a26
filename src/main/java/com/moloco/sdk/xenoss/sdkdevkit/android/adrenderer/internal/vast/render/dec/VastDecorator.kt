/*
 * Wraps one AdDecoration as a Decorator for a VAST ad, joining a countdown timer, a video player
 * and a TrackingDispatcher that share one main-thread coroutine scope. Click-through fires the
 * click trackers, opens the link and emits ClickThrough. Display start fires the display trackers
 * and emits DisplayStarted. Timer and player state are passed straight through from those objects.
 * destroy cancels the shared scope before destroying the player.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec

import android.content.Context
import com.moloco.sdk.internal.scheduling.Schedulers
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.LinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.VastPlayer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.VastPlayerConfig
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.VastPlayerFactory
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.VastTimer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdDecoration
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ViewData
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService.Event.Button
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService.Event.Button.ButtonType
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService.Event.Position
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * Dec for VAST ad.
 *
 * @property linkHandler The handler for opening the clickable link.
 */
internal class VastDecorator(
    private val dec: AdDecoration,
    playerConfig: VastPlayerConfig?,
    timerDuration: Int,
    context: Context,
    customUserEventBuilderService: CustomUserEventBuilderService,
    private val externalLinkHandler: ExternalLinkHandler,
    private val linkHandler: LinkHandler
) : Decorator {
    /**
     * The timer, the player and every event emission run on this scope, so cancelling it in
     * destroy stops any pending emission.
     */
    private val scope = CoroutineScope(Schedulers.dispatchers().main)
    private val timer = VastTimer.create(
        duration = timerDuration,
        scope = scope
    )
    /**
     * listOfNotNull turns a missing URL into an empty list, not null. For example, a null
     * clickTrackingUrl gives emptyList(), so the dispatcher's once-only branch still runs, passing
     * an empty list.
     */
    private val dispatcher = TrackingDispatcher(
        customUserEventBuilderService = customUserEventBuilderService,
        positionTrackers = listOfNotNull(dec.clickTrackingUrl),
        displayTrackers = listOfNotNull(dec.displayTrackingUrl),
        completeTrackers = listOfNotNull(dec.completeTrackingUrl)
    )
    /**
     * With default arguments the flow has no replay and no buffer, so an event emitted while
     * nothing is collecting is lost.
     */
    private val eventFlow = MutableSharedFlow<TrackingEvent>()
    override val events: SharedFlow<TrackingEvent> = eventFlow
    /**
     * This is fixed at construction, and onClickThrough does nothing when clickThroughUrl is null.
     */
    override val isClickable: Boolean = dec.clickThroughUrl != null
    override val creativeId: String = dec.creativeId
    override val viewData: ViewData = ViewData(
        dec.title,
        dec.subtitle,
        dec.imageUrl,
        dec.buttonText,
    )

    private val player: VastPlayer = VastPlayerFactory.create(
        playerConfig?.uri,
        playerConfig?.width,
        playerConfig?.height,
        playerConfig?.clickThroughUrl,
        scope,
        context,
        customUserEventBuilderService,
        externalLinkHandler,
        null,
        null
    )

    override fun onClickThrough(position: Position) {
        // The link opens on every click, but the dispatcher fires the click trackers only on the
        // first one.
        dec.clickThroughUrl?.let {
            dispatcher.fireClickTrackers(position)
            linkHandler.openLink(it)
            emitEvent(TrackingEvent.ClickThrough)
        }
    }

    override fun getStateFlow() = timer.getStateFlow()

    override fun getPlayerState() = player.getPlayerState()

    override fun trackButtonType(buttonType: ButtonType) {
        dispatcher.trackButtonType(buttonType)
    }

    override fun trackButton(button: Button) {
        dispatcher.trackButton(button)
    }

    override fun onDisplayStarted() {
        // Display trackers fire at most once, yet DisplayStarted is emitted on every call.
        dispatcher.fireDisplayTrackers()
        emitEvent(TrackingEvent.DisplayStarted)
    }

    override fun onCompleted() {
        // Completion only fires trackers, at most once, and emits no event.
        dispatcher.fireCompleteTrackers()
    }

    override fun start() = player.start()

    override fun finish() = player.finish()

    override fun reset() = timer.reset()

    override fun destroy() {
        scope.cancel()
        player.destroy()
    }

    /**
     * The emission runs in a new coroutine, so callers never suspend while waiting for collectors.
     */
    private fun emitEvent(event: TrackingEvent) = scope.launch { eventFlow.emit(event) }
}
