/*
 * Parcelable creator for PControllerTrackingData: createFromParcel hands the Parcel to its reading
 * constructor, and newArray returns a null-filled array.
 */
package com.quasavex.picovrlib.cvcontrollerlib;

import android.os.Parcel;
import android.os.Parcelable;

final class PControllerTrackingDataCreator implements Parcelable.Creator {
    @Override
    public PControllerTrackingData createFromParcel(Parcel parcel) {
        return new PControllerTrackingData(parcel, (byte) 0);
    }

    public PControllerTrackingData[] newArray(int size) {
        return new PControllerTrackingData[size];
    }
}
