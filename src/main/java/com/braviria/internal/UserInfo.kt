package com.braviria.internal

import com.braviria.BraviriaParams

/** What the app told the SDK about its user. */
internal class UserInfo(val params: BraviriaParams)
