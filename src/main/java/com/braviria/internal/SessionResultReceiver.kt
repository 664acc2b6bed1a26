package com.braviria.internal

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import com.braviria.ads.Advertising
import kotlinx.coroutines.launch

internal class SessionResultReceiver(
    private val session: Advertising,
    handler: Handler
) : ResultReceiver(handler) {

    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        when (resultCode) {
            0 -> {
                // The flag limits start handling to the first code 0. onDisplayed still fires when
                // adInfo is null.
                if (session.displayedReported.compareAndSet(false, true)) {
                    session.adInfo?.let { ad ->
                        val hardwareAccelerated = resultData?.getBoolean("hardware_accelerated") ?: false
                        val extras = Extras(isHardwareAccelerated = hardwareAccelerated)
                        val adsScope = session.adsCenter

                        adsScope.launch {
                            adsScope.notifyAdView(ad, extras)
                        }
                    }
                    session.listener?.onDisplayed()
                }
            }

            1 -> {
                session.listener?.onClicked()
            }

            2 -> {
                // An error finish adds to adsErrors under the manager's lock. The session is
                // finalized only if it did not error or had started.
                if (session.status == SessionStatus.ERROR) {
                    synchronized(session.sessionManager) {
                        session.sessionManager.session.adsErrors += 1
                    }
                }
                if (session.status != SessionStatus.ERROR || session.startedReported.get()) {
                    session.status = SessionStatus.FINISHED
                    session.cleanup()
                    session.listener?.onHidden()
                }
            }

            3 -> {
                // Throws IllegalArgumentException if code 3 arrives without a bundle.
                session.reportShowError(requireNotNull(resultData))
            }

            4 -> {
                // Started and ended listeners fire at most once, because these flags are never
                // reset here.
                if (session.startedReported.compareAndSet(false, true)) {
                    session.listener?.onStarted()
                }
            }

            5 -> {
                if (session.endedReported.compareAndSet(false, true)) {
                    session.listener?.onEnded()
                }
            }

            6 -> {
                session.listener?.onShowSucceeded()
            }

            7 -> {
                session.listener?.onRewardGranted()
            }

            else -> Unit
        }
    }
}
