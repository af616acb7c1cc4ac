/*
 * Wraps a single caption URL so it can come from Firestore and also be passed in a Parcel.
 */
package com.bellevik.techcareergrowth.models

import com.google.firebase.firestore.PropertyName

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Caption(@PropertyName("url") var url: String = ""): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Caption> = CaptionCreator()
    }

    class CaptionCreator : Parcelable.Creator<Caption> {
        override fun createFromParcel(parcel: Parcel) : Caption {
            // Reads back the one string writeToParcel wrote.
            return Caption(parcel.readString()!!)
        }

        override fun newArray(size: Int) : Array<Caption?> {
            return arrayOfNulls(size)
        }
    }

}
