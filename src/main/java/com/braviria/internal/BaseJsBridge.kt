package com.braviria.internal

/** An object the ad's page reaches as window.[interfaceName]. */
abstract class BaseJsBridge(val interfaceName: String)
