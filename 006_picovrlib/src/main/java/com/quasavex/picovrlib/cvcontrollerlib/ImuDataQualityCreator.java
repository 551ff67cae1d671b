/*
 * Parcelable creator that rebuilds ImuDataQuality objects through its parcel-reading constructor
 * and allocates null-filled arrays of the requested size.
 */
package com.quasavex.picovrlib.cvcontrollerlib;

import android.os.Parcel;
import android.os.Parcelable;

final class ImuDataQualityCreator implements Parcelable.Creator {
    @Override
    public ImuDataQuality createFromParcel(Parcel parcel) {
        return new ImuDataQuality(parcel, (byte) 0);
    }

    public ImuDataQuality[] newArray(int size) {
        return new ImuDataQuality[size];
    }
}
