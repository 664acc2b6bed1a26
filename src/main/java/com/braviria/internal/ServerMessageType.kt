package com.braviria.internal

/** SERVER messages go to a path of the SDK's server; CUSTOM_URL ones to their own url. */
internal enum class ServerMessageType { SERVER, CUSTOM_URL }
