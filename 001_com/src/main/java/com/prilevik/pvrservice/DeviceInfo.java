/*
 * An empty parcelable: both write and read touch no bytes, so across binder it carries only the
 * presence flag that the proxy and stub put around it.
 */
package com.prilevik.pvrservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Device information returned by PvrServiceManager.getDeviceInfo. No fields are read on the Java
 * side, so none are kept.
 */
public class DeviceInfo
implements Parcelable
{
    public static final Parcelable.Creator<DeviceInfo> CREATOR = new Parcelable.Creator<DeviceInfo>()
    {
        public DeviceInfo createFromParcel(Parcel in)
        {
            return new DeviceInfo(in);
        }

        public DeviceInfo[] newArray(int size)
        {
            return new DeviceInfo[size];
        }
    };

    public DeviceInfo()
    {
    }

    private DeviceInfo(Parcel in)
    {
        readFromParcel(in);
    }

    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes nothing. A field added later must be written here and read in readFromParcel in the
     * same order, or every later read from the parcel shifts.
     */
    public void writeToParcel(Parcel out, int flags)
    {
    }

    public void readFromParcel(Parcel in)
    {
    }
}
