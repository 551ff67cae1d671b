/*
 * Moves two float arrays across a Binder parcel in a fixed order, orientation first and then
 * position. CREATOR and readFromParcel read them back in that same order, so reordering either
 * side would swap the two fields.
 */
package com.prilevik.pvrservice;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * Tracking sample returned by PvrServiceManager.getTrackingDataExt: the head pose, as an
 * orientation quaternion (x, y, z, w) and a position (x, y, z) in meters.
 */
public class TrackingData
implements Parcelable
{
    public float[] orientation;
    public float[] position;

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

    /**
     * Keeps the caller's arrays by reference and checks no lengths, so later edits to those arrays
     * show up in this object.
     */
    public TrackingData(float[] orientation, float[] position)
    {
        this.orientation = orientation;
        this.position = position;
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
        // writeFloatArray records a length before the values and marks a null array, so
        // createFloatArray gives null back for it rather than failing.
        out.writeFloatArray(orientation);
        out.writeFloatArray(position);
    }

    public void readFromParcel(Parcel in)
    {
        orientation = in.createFloatArray();
        position = in.createFloatArray();
    }

    public String toString()
    {
        return "TrackingData{orientation=" + Arrays.toString(orientation) + ", position="
                + Arrays.toString(position) + "}";
    }
}
