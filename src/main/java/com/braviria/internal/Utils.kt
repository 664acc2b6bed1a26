/*
 * Stateless extension helpers. They read safe-area insets and the visible share of a view, copy an
 * ad request, detect orientation and connection type, set up a full-screen window, convert JSON to
 * maps and join paths.
 */
package com.braviria.internal

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import androidx.core.content.ContextCompat
import com.braviria.ads.AdRequest
import org.json.JSONObject

/**
 * Returns the cutout safe insets; the result is all zeros before API 28, when the view is
 * detached, or when there is no cutout.
 */
internal fun View.getSafeAreaInsets(): Rect {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return Rect()
    rootWindowInsets?.displayCutout?.let {
        return Rect(it.safeInsetLeft, it.safeInsetTop, it.safeInsetRight, it.safeInsetBottom)
    }
    return Rect()
}

/**
 * Starts the builder from this request's unit id and a fresh copy of its additional data before
 * block runs, so edits made to the map leave this request unchanged.
 */
internal fun AdRequest.buildAdRequest(block: (AdRequest.Builder) -> Unit): AdRequest =
    AdRequest { applyRequest(this@buildAdRequest, block, this) }

private fun applyRequest(
    request: AdRequest,
    function: (AdRequest.Builder) -> Unit,
    builder: AdRequest.Builder
) {
        builder.adUnitId = request.adUnitId
        builder.additionalData = request.additionalData.toMutableMap()
        function.invoke(builder)
    }

internal fun Resources.getDeviceOrientation(): ScreenOrientation {
    return when (configuration.orientation) {
        Configuration.ORIENTATION_LANDSCAPE -> ScreenOrientation.LANDSCAPE
        Configuration.ORIENTATION_PORTRAIT -> ScreenOrientation.PORTRAIT
        else -> ScreenOrientation.AUTO
    }
}

/**
 * The checks run in order, so a network that has both Wi-Fi and cellular reports WIFI. No active
 * network, or any other transport, gives NO_CONNECTION.
 */
internal fun ConnectivityManager.getConnectionType(): ConnectionType {
    val networkCapabilities = getNetworkCapabilities(getActiveNetwork())
        ?: return ConnectionType.NO_CONNECTION

    @Suppress("SwitchIntDef")
    return when {
        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
            ConnectionType.WIFI
        }

        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
            ConnectionType.MOBILE
        }

        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
            ConnectionType.OTHER
        }

        else -> ConnectionType.NO_CONNECTION
    }
}

internal fun Context.getScreenOrientation(): LoadState {
    @Suppress("DEPRECATION")
    val display = ContextCompat.getDisplayOrDefault(this)
    val rotation = display.rotation
    // whether the device's natural (rotation 0) orientation is landscape
    val naturallyLandscape = when (resources.getDeviceOrientation()) {
        ScreenOrientation.AUTO -> true
        ScreenOrientation.LANDSCAPE -> rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180
        ScreenOrientation.PORTRAIT -> rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270
    }
    // For example, a natural-portrait phone at rotation 90 reports a landscape configuration, so
    // naturallyLandscape is false and the result is LANDSCAPE. Any other rotation value throws
    // IllegalStateException.
    return when (rotation) {
        Surface.ROTATION_0 -> if (naturallyLandscape) {
            LoadState.LANDSCAPE
        } else {
            LoadState.PORTRAIT
        }

        Surface.ROTATION_90 -> if (naturallyLandscape) {
            LoadState.PORTRAIT_REVERSED
        } else {
            LoadState.LANDSCAPE
        }

        Surface.ROTATION_180 -> if (naturallyLandscape) {
            LoadState.LANDSCAPE_REVERSED
        } else {
            LoadState.PORTRAIT_REVERSED
        }

        Surface.ROTATION_270 -> if (naturallyLandscape) {
            LoadState.PORTRAIT
        } else {
            LoadState.LANDSCAPE_REVERSED
        }

        else -> {
            error("Unknown display rotation: $rotation")
        }
    }
}

/**
 * From API 30 this hides the navigation bars, and the status bars too when z is false, and bars
 * reappear briefly on swipe. Earlier versions ignore z and set immersive sticky flags.
 */
internal fun Window.setFullscreen(z: Boolean) {
    statusBarColor = android.graphics.Color.TRANSPARENT
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
        setDecorFitsSystemWindows(false)
        val windowInsetsController = decorView.windowInsetsController
        windowInsetsController?.apply {
            var type = WindowInsets.Type.navigationBars()
            if (!z) {
                type = type or WindowInsets.Type.statusBars()
            }
            hide(type)
            systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    } else {
        @Suppress("DEPRECATION")
        decorView.systemUiVisibility = (
            android.view.View.SYSTEM_UI_FLAG_LOW_PROFILE
                or android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
                or android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            )
    }
}

/**
 * Segments produced by split never contain a slash, so in effect this drops only empty segments.
 */
private fun isValidSubpath(it: String) = it.isNotEmpty() && !it.startsWith("/")

/**
 * Keys whose value is JSON null are left out, and nested objects become maps. For example,
 * {"a":null,"b":{"c":null,"d":1}} gives {b={c=null, d=1}}.
 */
internal fun JSONObject.jsonToMap(): LinkedHashMap<String, Any?> {
    val map: LinkedHashMap<String, Any?> = LinkedHashMap()
    keys().forEach { key ->
        val value = if (isNull(key)) null else opt(key)

        if (value != null) {
            map[key] = toPlainMap(value)
        }
    }
    return map
}

/**
 * Only JSONObject values are converted; arrays and primitives are returned as they are, and nested
 * nulls keep their keys.
 */
private fun toPlainMap(value: Any?): Any? =
    if (value is JSONObject) {
        value.keys().asSequence().associateWith { key ->
            (if (!value.isNull(key)) value.opt(key) else null)?.let {
                toPlainMap(it)
            }
        }.mapValues {
            it.value
        }
    } else {
        value
    }

/**
 * Returns a value from 0 to 100. The result is 0 when the view or any ViewGroup ancestor is not
 * VISIBLE, or when the view is transparent, detached or has no size.
 */
internal fun View.getVisiblePercent(): Float {
    if (visibility != View.VISIBLE || alpha == 0F || parent == null || !isAttachedToWindow) {
        return 0f
    }
    var currentParent: ViewParent? = parent
    while (currentParent is ViewGroup) {
        val currentParentView = currentParent as ViewGroup
        if (currentParentView.visibility != View.VISIBLE) {
            return 0f
        }
        currentParent = currentParentView.parent
    }
    val totalViewArea = width * height
    if (width <= 0 || height <= 0) {
        return 0f
    }
    val viewVisibleRect = Rect()
    if (!getGlobalVisibleRect(viewVisibleRect) || viewVisibleRect.isEmpty) {
        return 0f
    }
    // For example, a 200x100 view with a 200x50 visible rect gives 10000 / 20000 * 100 = 50.
    val visibleArea = (viewVisibleRect.width() * viewVisibleRect.height()).toFloat()
    return visibleArea / totalViewArea * 100.0f
}

/**
 * Empty segments are removed from each side, a side without a slash is kept unchanged, and the two
 * sides are joined with one slash. For example, "a//b/" joined with "/c" gives "a/b/c".
 */
internal fun String.joinPaths(subpaths: String): String {
    if (this.isEmpty() && subpaths.isEmpty()) return ""
    val s1 = when {
        this.contains("/") -> this.split("/").filter(::isValidSubpath).joinToString("/")
        else -> this
    }
    val s2 = when {
        subpaths.contains("/") -> subpaths.split("/").filter(::isValidSubpath).joinToString("/")
        else -> subpaths
    }
    return when {
        s1.isNotEmpty() && s2.isNotEmpty() -> "$s1/$s2"
        s1.isNotEmpty() -> s1
        s2.isNotEmpty() -> s2
        else -> ""
    }
}
