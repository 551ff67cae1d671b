/*
 * Carries one lens float across a Binder parcel. CREATOR rebuilds an instance through the private
 * Parcel constructor, which delegates to readFromParcel, so writeToParcel and readFromParcel must
 * stay in step.
 */
package com.prilevik.pvrservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Lens parameters returned by PvrServiceManager.getLensInfo: the lens field of view in
 * degrees.
 */
public class LensParameters
implements Parcelable
{
    public float fov;

    /**
     * Android finds this field by name when it unmarshals the type, so it must stay public, static
     * and named CREATOR.
     */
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

    public LensParameters(float fov)
    {
        this.fov = fov;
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
        out.writeFloat(fov);
    }

    public void readFromParcel(Parcel in)
    {
        fov = in.readFloat();
    }

    public String toString()
    {
        return "LensParameters{fov=" + fov + "}";
    }
}
