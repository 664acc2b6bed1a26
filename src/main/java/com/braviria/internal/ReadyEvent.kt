package com.braviria.internal

/** Tells the page that it has finished loading in the WebView. */
internal class ReadyEvent : BaseJsonEvent("ready")
