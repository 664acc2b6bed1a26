package com.braviria.internal

/** Tells the page that the show is closing. */
internal class CloseEvent : BaseJsonEvent("close")
