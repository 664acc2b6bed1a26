/*
 * Adds typed accessors over the untyped additionalData map of ad requests and their builders, with
 * each accessor tied to a private string key. Builder setters write values under these keys, and
 * request getters read the same keys back. Reads use safe casts, so a missing key or a value of
 * another type comes back as null rather than throwing.
 */
package com.braviria.internal.utils

import com.braviria.InternalAPI
import com.braviria.ads.AdRequest
import com.braviria.internal.ads.AdSystem

/**
 * The builder and request accessors use this one key, so renaming it changes both sides together.
 */
private const val AUCTION_ID = "auctionId"

@InternalAPI
var AdRequest.Builder.auctionId: String?
    get() = additionalData[AUCTION_ID] as? String
    set(value) {
        // Empty strings are skipped as well as null. Setting "" after "a1" leaves "a1" stored, so
        // this setter can never clear the value.
        if (value.isNullOrEmpty()) {
            return
        }
        additionalData[AUCTION_ID] = value
    }

@InternalAPI
val AdRequest.auctionId: String?
    get() = additionalData[AUCTION_ID] as? String

private const val BID_EXPIRATION_MILLIS = "bidExpirationMillis"

@InternalAPI
var AdRequest.Builder.bidExpirationMillis: Long?
    get() = additionalData[BID_EXPIRATION_MILLIS] as? Long
    set(value) {
        // Null is ignored rather than removing the entry, so a value set earlier survives a later
        // null assignment.
        if (value == null) {
            return
        }
        additionalData[BID_EXPIRATION_MILLIS] = value
    }

@InternalAPI
val AdRequest.bidExpirationMillis: Long?
    get() = additionalData[BID_EXPIRATION_MILLIS] as? Long

private const val BID_RESPONSE = "bidResponse"

@InternalAPI
var AdRequest.Builder.bidResponse: String?
    get() = additionalData[BID_RESPONSE] as? String
    set(value) {
        if (value == null) {
            return
        }
        additionalData[BID_RESPONSE] = value
    }

@InternalAPI
val AdRequest.bidResponse: String?
    get() = additionalData[BID_RESPONSE] as? String

private const val HEIGHT = "height"

/**
 * The as? Int cast yields null if something else stored a boxed Long under this key. For example,
 * 300L reads back as null, not 300.
 */
@InternalAPI
var AdRequest.Builder.height: Int?
    get() = additionalData[HEIGHT] as? Int
    set(value) {
        if (value == null) {
            return
        }
        additionalData[HEIGHT] = value
    }

@InternalAPI
val AdRequest.height: Int?
    get() = additionalData[HEIGHT] as? Int

private const val INSTANCE_NAME: String = "instanceName"

@InternalAPI
var AdRequest.Builder.instanceName: String?
    get() = additionalData[INSTANCE_NAME] as? String
    set(value: String?) {
        // As with auctionId, an empty name is dropped and any earlier name is kept.
        if (value.isNullOrEmpty()) {
            return
        }
        additionalData[INSTANCE_NAME] = value
    }

@InternalAPI
val AdRequest.instanceName: String?
    get() = additionalData[INSTANCE_NAME] as? String

private const val MEDIATION_NETWORK: String = "mediationNetwork"

@InternalAPI
var AdRequest.Builder.mediationNetwork: AdSystem?
    get() = additionalData[MEDIATION_NETWORK] as? AdSystem
    set(value: AdSystem?) {
        if (value == null) {
            return
        }
        additionalData[MEDIATION_NETWORK] = value
    }

@InternalAPI
val AdRequest.mediationNetwork: AdSystem?
    get() = additionalData[MEDIATION_NETWORK] as? AdSystem

/**
 * Only a request-side getter reads this key, so its value comes from whatever else fills
 * additionalData.
 */
private const val PLACEMENT = "placement"

@InternalAPI
val AdRequest.placement: String?
    get() = additionalData[PLACEMENT] as? String

private const val WIDTH = "width"

@InternalAPI
var AdRequest.Builder.width: Int?
    get() = additionalData[WIDTH] as? Int
    set(value) {
        if (value == null) {
            return
        }
        additionalData[WIDTH] = value
    }

@InternalAPI
val AdRequest.width: Int?
    get() = additionalData[WIDTH] as? Int

private const val HARDWARE_ACCELERATED = "hardwareAccelerated"

/**
 * The nullable Boolean has three states, and null means the flag was never stored.
 */
@InternalAPI
var AdRequest.Builder.isHardwareAccelerated: Boolean?
    get() = additionalData[HARDWARE_ACCELERATED] as? Boolean
    set(value) {
        if (value == null) {
            return
        }
        additionalData[HARDWARE_ACCELERATED] = value
    }

@InternalAPI
val AdRequest.isHardwareAccelerated: Boolean?
    get() = additionalData[HARDWARE_ACCELERATED] as? Boolean
