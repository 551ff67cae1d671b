package com.prilevik.pvrservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Tracking sample returned by PvrServiceManager.getTrackingDataExt. No fields are read on the Java
 * side, so none are kept.
 */
public class TrackingData
implements Parcelable
{
    public static final Parcelable.Creator<TrackingData> CREATOR = new Parcelable.Creator<TrackingData>()
    {
        public TrackingData createFromParcel(Parcel in)
        {
            return new TrackingData(in);
        }

        public TrackingData[] newArray(int size)
        {
            return new TrackingData[size];
        }
    };

    public TrackingData()
    {
    }

    private TrackingData(Parcel in)
    {
        readFromParcel(in);
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags)
    {
    }

    public void readFromParcel(Parcel in)
    {
    }

    public String toString()
    {
        return "TrackingData{}";
    }
}
