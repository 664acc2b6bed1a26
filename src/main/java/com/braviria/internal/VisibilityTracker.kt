/*
 * Decides whether a view shows at least a given percentage of its own area on screen, and hooks a
 * pre-draw listener onto the root view tree. After a draw, the listener posts visibilityRunnable
 * on the handler with a 100 ms delay. It does not post again until that runnable has cleared
 * preDrawScheduled. The observer is attached during construction with no host view, so only an
 * Activity context can supply the root view there; the observer itself is held through a weak
 * reference.
 */
package com.braviria.internal

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * Tracks the visibility of a View based on the share of its own area that is visible on screen.
 * Uses a ViewTreeObserver pre-draw listener to schedule delayed visibility checks.
 */
internal class VisibilityTracker(
    context: Context,
    private val trackedViews: WeakHashMap<View, Any?>,
    private val visibilityHandler: Handler,
) {
    /**
     * Shared buffer that getGlobalVisibleRect fills on each isViewVisible call.
     */
    private val visibleRect = Rect()

    private var rootObserver = WeakReference<ViewTreeObserver>(null)

    private var preDrawScheduled = false

    private val visibilityRunnable = Runnable {
        preDrawScheduled = false
    }

    /**
     * Always returns true so drawing proceeds, and keeps at most one delayed runnable pending at a
     * time.
     */
    private val preDrawListener = ViewTreeObserver.OnPreDrawListener {
        if (!preDrawScheduled) {
            preDrawScheduled = true
            visibilityHandler.postDelayed(visibilityRunnable, VISIBILITY_CHECK_DELAY_MS)
        }
        true
    }

    /**
     * Runs during construction after the fields above are set, which registration needs; declared
     * earlier, it would add a null listener.
     */
    private val hasRootObserver = ensureRootObserver(
        context,
        null,
    )

    fun isViewVisible(view: View, percent: Int): Boolean {
        if (view.visibility != View.VISIBLE || view.parent == null || !view.isAttachedToWindow) {
            return false
        }

        // Walks up the ViewGroup ancestors only; the loop ends at the first parent that is not a
        // ViewGroup.
        var parent: Any? = view.parent
        while (parent is ViewGroup) {
            if (parent.visibility != View.VISIBLE) {
                ErrorLogger.ADS.warn { parentNotVisibleMessage(parent) }
                return false
            }

            parent = parent.parent
        }

        if (!view.getGlobalVisibleRect(visibleRect) || visibleRect.isEmpty) return false

        // Longs keep the products from overflowing. Example: a 1080x1920 view with a 1080x960
        // visible rect and percent 50 gives 1036800*100 >= 50*2073600, so it counts as visible.
        val visibleArea = visibleRect.height().toLong() * visibleRect.width()
        val totalArea = view.height.toLong() * view.width
        return totalArea > 0L && visibleArea * 100L >= percent.toLong() * totalArea
    }

    private fun ensureRootObserver(context: Context, hostView: View?): Boolean {
        // A live observer already held means the listener was added, so it is not added twice.
        rootObserver.get()?.takeIf { it.isAlive }?.let { return true }
        val rootView = findRootView(context, hostView) ?: run {
            ErrorLogger.ADS.log { noRootViewMessage() }
            return false
        }
        val observer = rootView.viewTreeObserver
        if (!observer.isAlive) {
            ErrorLogger.ADS.log { observerDeadMessage() }
            return false
        }

        rootObserver = WeakReference(observer)
        observer.addOnPreDrawListener(preDrawListener)
        return true
    }

    private companion object {
        private const val VISIBILITY_CHECK_DELAY_MS = 100L

        private fun findRootView(context: Context, hostView: View?): View? {
            var rootView: View? =
                if (context is Activity) {
                    // For an Activity the decor view's content frame is used; otherwise the host's
                    // root view serves, preferring its content child.
                    context.window.decorView.findViewById<View>(android.R.id.content)
                } else {
                    null
                }
            if (rootView == null && hostView != null) {
                if (!hostView.isAttachedToWindow) {
                    ErrorLogger.ADS.warn { unattachedViewMessage() }
                }
                val hostRootView: View? = hostView.rootView
                rootView = hostRootView?.findViewById<View>(android.R.id.content) ?: hostRootView
            }
            return rootView
        }

        private fun unattachedViewMessage() =
            "VisibilityTracker Trying to call View#rootView() on an unattached View."

        private fun parentNotVisibleMessage(parent: Any?) =
            "VisibilityTracker Parent visibility is not visible: $parent"

        private fun noRootViewMessage() =
            "VisibilityTracker Unable to set ViewTreeObserver due to no available root view."

        private fun observerDeadMessage() =
            "VisibilityTracker The root view tree observer was not alive"
    }
}
