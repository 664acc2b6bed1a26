package com.braviria.internal

/** Where the video view sits in its container, in pixels. */
internal class ViewSize(val left: Int, val top: Int)
