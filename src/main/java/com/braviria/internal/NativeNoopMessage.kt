package com.braviria.internal

/** Tells the page that the show is closing. */
internal class NativeNoopMessage : BaseJsonEvent("close")
