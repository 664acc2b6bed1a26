package com.braviria.internal

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import kotlinx.coroutines.launch

internal class SessionResultReceiver(
    private val session: AdvertisingData,
    handler: Handler
) : ResultReceiver(handler) {

    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        when (resultCode) {
            0 -> {
                // The flag limits start handling to the first code 0. onStarted still fires when
                // adInfo is null.
                if (session.startFlag.compareAndSet(false, true)) {
                    session.adInfo?.let { ad ->
                        val hardwareAccelerated = resultData?.getBoolean("hardware_accelerated") ?: false
                        val extras = Extras(isHardwareAccelerated = hardwareAccelerated)
                        val adsScope = session.adsCenter

                        adsScope.launch {
                            NotifyAdViewCoroutine(adsScope, ad, extras)
                        }
                    }
                    session.listener?.onStarted()
                }
            }

            1 -> {
                session.listener?.onCancelled()
            }

            2 -> {
                // An error finish adds to errorCount under the manager's lock. The session is
                // finalized only if it did not error or had resumed.
                if (session.status == SessionStatus.ERROR) {
                    synchronized(session.sessionManager) {
                        session.sessionManager.session.errorCount += 1
                    }
                }
                if (session.status != SessionStatus.ERROR || session.resumeFlag.get()) {
                    session.status = SessionStatus.FINISHED
                    session.cleanup()
                    session.listener?.onFinished()
                }
            }

            3 -> {
                // Throws IllegalArgumentException if code 3 arrives without a bundle.
                session.restore(requireNotNull(resultData))
            }

            4 -> {
                // Resume and pause listeners fire at most once, because these flags are never
                // reset here.
                if (session.resumeFlag.compareAndSet(false, true)) {
                    session.listener?.onResumed()
                }
            }

            5 -> {
                if (session.pauseFlag.compareAndSet(false, true)) {
                    session.listener?.onPaused()
                }
            }

            6 -> {
                session.listener?.onStopped()
            }

            7 -> {
                session.listener?.onClosed()
            }

            8 -> {
                session.listener?.onDestroyed()
            }

            else -> Unit
        }
    }
}
