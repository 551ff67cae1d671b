/*
 * Carries one int across binder calls. writeToParcel and readFromParcel must keep the same field
 * order and types, and CREATOR rebuilds an instance through the private Parcel constructor.
 */
package com.prilevik.pvrservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * HMD battery state returned by PvrServiceManager.getBatteryInfo: the charge level in percent.
 */
public class BatteryInfo
implements Parcelable
{
    public int level;

    /**
     * The binder proxy calls createFromParcel only after reading a non-zero presence flag, so null
     * never reaches this code.
     */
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

    /**
     * The no-argument constructor leaves level at 0.
     */
    public BatteryInfo()
    {
    }

    public BatteryInfo(int level)
    {
        this.level = level;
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
        out.writeInt(level);
    }

    public void readFromParcel(Parcel in)
    {
        level = in.readInt();
    }

    public String toString()
    {
        return "BatteryInfo{level=" + level + "}";
    }
}
