package com.braviria

/** Parameters the app hands to the SDK at start. */
class BraviriaParams
