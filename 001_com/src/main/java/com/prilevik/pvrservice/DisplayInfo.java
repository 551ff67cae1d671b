package com.prilevik.pvrservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Display information returned by PvrServiceManager.getDisplayInfo. No fields are read on the Java
 * side, so none are kept.
 */
public class DisplayInfo
implements Parcelable
{
    public static final Parcelable.Creator<DisplayInfo> CREATOR = new Parcelable.Creator<DisplayInfo>()
    {
        public DisplayInfo createFromParcel(Parcel in)
        {
            return new DisplayInfo(in);
        }

        public DisplayInfo[] newArray(int size)
        {
            return new DisplayInfo[size];
        }
    };

    public DisplayInfo()
    {
    }

    private DisplayInfo(Parcel in)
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
        return "DisplayInfo{}";
    }
}
