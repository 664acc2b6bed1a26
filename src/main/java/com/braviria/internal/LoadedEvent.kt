package com.braviria.internal

/** Tells the page that the video file is loaded into the player. */
internal class LoadedEvent : BaseJsonEvent("loaded")
