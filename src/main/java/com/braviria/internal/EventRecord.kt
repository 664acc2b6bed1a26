package com.braviria.internal

import java.util.UUID

/** One event for the server: its name, optional params, a unique id and when it happened. */
internal class EventRecord(
    val name: String,
    val params: Map<String, Any?>? = null,
    val idEvent: String = UUID.randomUUID().toString(),
    val tsMs: Long = System.currentTimeMillis()
)
