/*
 * Carries a single String through a Binder parcel. CREATOR builds instances through the private
 * Parcel constructor, which reuses readFromParcel, so both read paths decode the same way.
 */
package com.prilevik.pvrservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Version information returned by PvrServiceManager.getVersionInfo: the service's version
 * name.
 */
public class VersionInfo
implements Parcelable
{
    public String version;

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

    public VersionInfo(String version)
    {
        this.version = version;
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
        // writeString accepts null and readString returns it as null, so an unset version survives
        // the round trip.
        out.writeString(version);
    }

    public void readFromParcel(Parcel in)
    {
        version = in.readString();
    }

    public String toString()
    {
        return "VersionInfo{version=" + version + "}";
    }
}
