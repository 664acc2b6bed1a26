package com.braviria.internal

/** The module BraviriaComponent hands to the ads repository provider; it holds no state. */
internal class ProvidersModule
