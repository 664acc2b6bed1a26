package com.braviria.internal

/** Tells the page, once, that it is on screen. */
internal class ShownEvent : BaseJsonEvent("shown")
