package com.braviria.internal

/** Sends the native events the APTAd bridge handles to its page, in the order they come. */
internal class ViewModelCollector(
    private val viewModel: BaseAdViewModel,
    private val bridge: AptAdJsBridge,
) {
    suspend operator fun invoke() {
        viewModel.eventFlow.collect(NativeEventFilter(NativeEventDispatcher(bridge), bridge))
    }
}
