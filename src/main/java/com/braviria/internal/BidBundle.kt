/*
 * Packs the bid ID, reward and OMID options into a Bundle; customOmid travels separately in a
 * FlagParcelable, next to the fragment class.
 */
package com.braviria.internal

import android.os.Bundle

internal class BidBundle(
    bidId: String,
    withReward: Boolean,
    customOmid: Boolean,
    withOmid: Boolean,
) {
    val bundle = Bundle()
    val flag = FlagParcelable().apply { flag = customOmid }

    val fragmentClass = AdsPlayerFragment::class.java

    init {
        bundle.putString("bid_id", bidId)
        bundle.putBoolean("with_reward", withReward)
        bundle.putBoolean("with_omid", withOmid)
    }
}
