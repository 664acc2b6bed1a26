/*
 * Wraps one boolean so it can travel through a Parcel as a single byte. writeToParcel and the
 * Parcel constructor must stay symmetric: one byte is written and one is read back, and any
 * nonzero byte is read as true.
 */
package com.braviria.internal

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable holder for a single boolean flag.
 */
internal class FlagParcelable() : Parcelable {

    var flag: Boolean = false

    constructor(parcel: Parcel) : this() {
        flag = parcel.readByte() != 0.toByte()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (flag) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<FlagParcelable> {
        override fun createFromParcel(parcel: Parcel): FlagParcelable {
            return FlagParcelable(parcel)
        }

        override fun newArray(size: Int): Array<FlagParcelable?> {
            return arrayOfNulls(size)
        }
    }
}
