package com.braviria.internal

// Forwards render crash events of the web client; the collection never completes.
internal suspend inline fun AdsPlayerFragment.collectRenderCrashes() {
  // Suspends the caller while collecting; cancel the enclosing coroutine to stop forwarding.
  webClient.renderCrashEvents.collect(ErrorEventForwarder(this))
}
