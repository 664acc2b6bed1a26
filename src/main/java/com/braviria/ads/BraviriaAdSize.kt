package com.braviria.ads

/** The banner sizes, in dp; the size goes into the ad request. */
enum class BraviriaAdSize(val width: Int, val height: Int) {
    BANNER(320, 50),
    MEDIUM_RECTANGLE(300, 250),
    LEADERBOARD(728, 90)
}
