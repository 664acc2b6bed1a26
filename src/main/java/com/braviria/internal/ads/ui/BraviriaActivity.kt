/*
 * Hosts one fragment whose class name and arguments come from the "extras" bundle of the launching
 * intent. If super.onCreate fails, the failure is reported to an optional ResultReceiver and the
 * activity finishes. It also finishes when Braviria is not initialized or the fragment cannot be
 * created. When the window gains focus, fullscreen mode is applied from an optional
 * "activity_settings" FlagParcelable.
 */
package com.braviria.internal.ads.ui

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.ResultReceiver
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import com.braviria.Braviria
import com.braviria.R
import com.braviria.internal.ActivitySuperCallException
import com.braviria.internal.ErrorLogger
import com.braviria.internal.FlagParcelable
import com.braviria.internal.setFullscreen

class BraviriaActivity : AppCompatActivity(R.layout.braviria_activity_layout) {
    /**
     * The lookup is lazy, so it runs only when the error path first reads it. Any missing bundle
     * or key yields null, and the send is then skipped.
     */
    private val resultReceiver: ResultReceiver? by lazy { findResultReceiver() }

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)
        } catch (e: Exception) {
            ErrorLogger.ADS.log(e) { "Couldn't call super#onCreate in BraviriaActivity" }
            val error = ActivitySuperCallException(e)
            val bundle = Bundle()
            bundle.putSerializable("error", error)
            // Result code 3 carries the ActivitySuperCallException under the "error" key.
            resultReceiver?.send(3, bundle)
            finish()
            return
        }

        window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )

        if (!Braviria.getInstance().isInitialized) {
            finish()
            return
        }

        // Cutout mode is set only on API 28 and above, where layoutInDisplayCutoutMode exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes?.let { params ->
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }

        // After recreation the fragment manager restores the existing fragment, so adding another
        // would create a duplicate.
        if (supportFragmentManager.fragments.isNotEmpty()) return

        try {
            // A missing extras bundle, a missing fragment name, or a class that Class.forName
            // cannot find all land in the catch below, which logs the error and finishes the
            // activity.
            val extras = intent.getBundleExtra("extras") ?: throw IllegalStateException("Extras cannot be null")
            val fragmentClass = extras.getString("fragment")?.let {
                Class.forName(it) as Class<out Fragment>
            } ?: throw IllegalStateException("Fragment cannot be null")
            val data = extras.getBundle("data")
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.content_frame,
                    fragmentClass,
                    data
                ).commit()
        } catch (e: Exception) {
            ErrorLogger.ADS.log(e) { "Couldn't start BraviriaActivity" }
            finish()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // This runs on every focus gain, so fullscreen is reapplied each time the window
            // regains focus.
            val extras = intent.getBundleExtra("extras") ?: return

            (extras.getParcelable<Parcelable>("activity_settings") as? FlagParcelable)?.let { settings ->
                window.setFullscreen(settings.flag)
            }
        }
    }

    companion object {
        /**
         * Both !! and requireNotNull turn any missing level (extras, data, callback) into an
         * exception, and the catch maps that to null.
         */
        private fun BraviriaActivity.findResultReceiver(): ResultReceiver? {
            return try {
                requireNotNull(
                    BundleCompat.getParcelable(
                        intent.getBundleExtra("extras")!!
                            .getBundle("data")!!,
                        "callback",
                        ResultReceiver::class.java
                    )
                )
            } catch (e: Exception) {
                null
            }
        }
    }
}
