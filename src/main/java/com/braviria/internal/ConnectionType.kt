/*
 * The network kinds DeviceInfo reports; NO_CONNECTION makes isConnected false.
 */
package com.braviria.internal

internal enum class ConnectionType { WIFI, MOBILE, OTHER, NO_CONNECTION }
