package com.braviria.internal

/** Where a view model event comes from: the ad's page (through a bridge) or native code. */
enum class EventSource { JS, NATIVE }
