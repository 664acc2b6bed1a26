package com.braviria.internal

/** The last revenue the mediation reported: its value and the params it came with. */
internal class RevenueEvent(val value: Double, val params: Map<String, Any?>)
