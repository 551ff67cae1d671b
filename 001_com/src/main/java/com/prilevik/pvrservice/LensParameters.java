package com.prilevik.pvrservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Lens parameters returned by PvrServiceManager.getLensInfo. No fields are read on the Java side,
 * so none are kept.
 */
public class LensParameters
implements Parcelable
{
    public static final Parcelable.Creator<LensParameters> CREATOR = new Parcelable.Creator<LensParameters>()
    {
        public LensParameters createFromParcel(Parcel in)
        {
            return new LensParameters(in);
        }

        public LensParameters[] newArray(int size)
        {
            return new LensParameters[size];
        }
    };

    public LensParameters()
    {
    }

    private LensParameters(Parcel in)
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
        return "LensParameters{}";
    }
}
