package com.braviria.internal

/**
 * The kind of a view model event: URL events, and the severity or origin of error events (player,
 * WebView, APTEvent bridge, warning, error that ends the show, non-fatal).
 */
enum class EventType { URL, PLAYER, WEB_VIEW, APT_EVENT, WARNING, ERROR, NON_FATAL }

/** The same kinds under the name error events use. */
internal typealias ErrorSeverity = EventType
