package com.prilevik.pvrservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Version information returned by PvrServiceManager.getVersionInfo. No fields are read on the Java
 * side, so none are kept.
 */
public class VersionInfo
implements Parcelable
{
    public static final Parcelable.Creator<VersionInfo> CREATOR = new Parcelable.Creator<VersionInfo>()
    {
        public VersionInfo createFromParcel(Parcel in)
        {
            return new VersionInfo(in);
        }

        public VersionInfo[] newArray(int size)
        {
            return new VersionInfo[size];
        }
    };

    public VersionInfo()
    {
    }

    private VersionInfo(Parcel in)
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
        return "VersionInfo{}";
    }
}
