package com.prilevik.pvrservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * HMD battery state returned by PvrServiceManager.getBatteryInfo. No fields are read on the Java
 * side, so none are kept.
 */
public class BatteryInfo
implements Parcelable
{
    public static final Parcelable.Creator<BatteryInfo> CREATOR = new Parcelable.Creator<BatteryInfo>()
    {
        public BatteryInfo createFromParcel(Parcel in)
        {
            return new BatteryInfo(in);
        }

        public BatteryInfo[] newArray(int size)
        {
            return new BatteryInfo[size];
        }
    };

    public BatteryInfo()
    {
    }

    private BatteryInfo(Parcel in)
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
        return "BatteryInfo{}";
    }
}
