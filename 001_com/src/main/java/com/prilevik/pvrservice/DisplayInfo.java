/*
 * Marshals three values for the display query. writeToParcel emits width, height, then
 * refreshRate, and readFromParcel consumes them in that order, so the two must change together.
 */
package com.prilevik.pvrservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Display information returned by PvrServiceManager.getDisplayInfo: the headset panel's
 * size in pixels and its refresh rate.
 */
public class DisplayInfo
implements Parcelable
{
    public int width;
    public int height;
    public float refreshRate;

    /**
     * createFromParcel goes through the private constructor, which delegates to readFromParcel, so
     * a single method defines the read order.
     */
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

    public DisplayInfo(int width, int height, float refreshRate)
    {
        this.width = width;
        this.height = height;
        this.refreshRate = refreshRate;
    }

    private DisplayInfo(Parcel in)
    {
        readFromParcel(in);
    }

    public int describeContents()
    {
        return 0;
    }

    /**
     * Example: 2560, 1440, 90.0f are written as two ints and then one float; swapping two of the
     * writes would give the reader wrong values without any error.
     */
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeInt(width);
        out.writeInt(height);
        out.writeFloat(refreshRate);
    }

    public void readFromParcel(Parcel in)
    {
        width = in.readInt();
        height = in.readInt();
        refreshRate = in.readFloat();
    }

    public String toString()
    {
        return "DisplayInfo{width=" + width + ", height=" + height + ", refreshRate=" + refreshRate
                + "}";
    }
}
