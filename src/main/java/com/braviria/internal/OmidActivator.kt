package com.braviria.internal

import android.content.Context
import com.iab.omid.library.mygames.Omid

internal class OmidActivator {


    /**
     * Activates the Omid SDK if it isn't active yet.
     *
     * @param context context used for the activation
     *
     * @return true if Omid is active after the call, false if any exception is thrown during activation.
     *
     */
    fun activateOmid(context: Context): Boolean {
        // Double-checked under this instance's lock, so concurrent callers on one activator call
        // activate once.
        return try {
            if(!Omid.isActive()) {
                synchronized(this) {
                    if(!Omid.isActive()) {
                        Omid.activate(context)
                    }
                }

            }
            // The result reflects the SDK state after the attempt, not whether this call activated
            // it.
            return Omid.isActive()
        } catch (e: Throwable) {
            ErrorLogger.CORE.logError(e) { "Couldn't activate Omid SDK." }
            false
        }
    }


}
