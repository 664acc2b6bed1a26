package com.braviria.internal

/** Code 10008: an event the page triggered could not be sent. */
internal class TriggerEventException(message: String, cause: Throwable?) : SdkException(10008, message, cause)
