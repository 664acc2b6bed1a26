package com.braviria.internal

/** Where the show of an ad is: not started, showing, ended by an error, or over. */
internal enum class SessionStatus { NONE, PLAYING, ERROR, FINISHED }
