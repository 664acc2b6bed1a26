package com.braviria.internal

/** One batched log line for the server's debug endpoint. */
internal class DebugLog(val msg: String, val tsMs: Long)
