/*
 * Holds one sample for a single hand: position, a four-part rotation, linear and angular velocity
 * and acceleration, plus status ints and two timestamps. It moves between processes as a
 * Parcelable. writeToParcel and readFromParcel share one fixed field sequence, and the private
 * constructor builds an instance through readFromParcel. The static CREATOR is what Android calls
 * to do that.
 */
package com.quasavex.picovrlib.cvcontrollerlib;

import android.os.Parcel;
import android.os.Parcelable;

public class PControllerTrackingData implements Parcelable {
    /**
     * Android looks this static field up by name to rebuild instances, so it must stay public,
     * static and named CREATOR.
     */
    public static final Parcelable.Creator CREATOR = new PControllerTrackingDataCreator();
    public double angularAccelerationX;
    public double angularAccelerationY;
    public double angularAccelerationZ;
    public double angularVelocityX;
    public double angularVelocityY;
    public double angularVelocityZ;
    public int confidence;
    public int hand;
    public double rw;
    public double rx;
    public double ry;
    public double rz;
    public int type;
    public double x;
    public double y;
    public double z;
    /**
     * These explicit zeros equal Java's defaults, so a newly constructed instance has every field
     * at zero, whether it is initialised here or not.
     */
    public double linearAccelerationX = 0.0d;
    public double linearAccelerationY = 0.0d;
    public double linearAccelerationZ = 0.0d;
    public double linearVelocityX = 0.0d;
    public double linearVelocityY = 0.0d;
    public double linearVelocityZ = 0.0d;
    public double plane_height = 0.0d;
    public long predictionTimestamp = 0;
    public int reserved0 = 0;
    public int reserved1 = 0;
    public int reserved2 = 0;
    public int plane_status = 0;
    public int relocation_status = 0;
    public long timestamp = 0;

    public PControllerTrackingData() {
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes eight ints, two longs and twenty doubles, 208 bytes in all: the first five ints take
     * 20, plane_height 8, the longs 16, the next nineteen doubles 152, and the reserved ints 12.
     * The rotation goes out w first (rw, rx, ry, rz), and readFromParcel must match this order
     * exactly.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.hand);
        dest.writeInt(this.type);
        dest.writeInt(this.confidence);
        dest.writeInt(this.plane_status);
        dest.writeInt(this.relocation_status);
        dest.writeDouble(this.plane_height);
        // predictionTimestamp goes before timestamp. Swapping them here without also swapping them
        // in readFromParcel silently exchanges the two values.
        dest.writeLong(this.predictionTimestamp);
        dest.writeLong(this.timestamp);
        dest.writeDouble(this.x);
        dest.writeDouble(this.y);
        dest.writeDouble(this.z);
        dest.writeDouble(this.rw);
        dest.writeDouble(this.rx);
        dest.writeDouble(this.ry);
        dest.writeDouble(this.rz);
        dest.writeDouble(this.linearVelocityX);
        dest.writeDouble(this.linearVelocityY);
        dest.writeDouble(this.linearVelocityZ);
        dest.writeDouble(this.linearAccelerationX);
        dest.writeDouble(this.linearAccelerationY);
        dest.writeDouble(this.linearAccelerationZ);
        dest.writeDouble(this.angularVelocityX);
        dest.writeDouble(this.angularVelocityY);
        dest.writeDouble(this.angularVelocityZ);
        dest.writeDouble(this.angularAccelerationX);
        dest.writeDouble(this.angularAccelerationY);
        dest.writeDouble(this.angularAccelerationZ);
        // The reserved ints are still sent, so the layout keeps the size and positions that
        // readFromParcel reads.
        dest.writeInt(this.reserved0);
        dest.writeInt(this.reserved1);
        dest.writeInt(this.reserved2);
    }

    /**
     * Reads all thirty fields back in write order and replaces every value, so a reused instance
     * keeps nothing from before.
     */
    public void readFromParcel(Parcel src) {
        this.hand = src.readInt();
        this.type = src.readInt();
        this.confidence = src.readInt();
        this.plane_status = src.readInt();
        this.relocation_status = src.readInt();
        this.plane_height = src.readDouble();
        this.predictionTimestamp = src.readLong();
        this.timestamp = src.readLong();
        this.x = src.readDouble();
        this.y = src.readDouble();
        this.z = src.readDouble();
        this.rw = src.readDouble();
        this.rx = src.readDouble();
        this.ry = src.readDouble();
        this.rz = src.readDouble();
        this.linearVelocityX = src.readDouble();
        this.linearVelocityY = src.readDouble();
        this.linearVelocityZ = src.readDouble();
        this.linearAccelerationX = src.readDouble();
        this.linearAccelerationY = src.readDouble();
        this.linearAccelerationZ = src.readDouble();
        this.angularVelocityX = src.readDouble();
        this.angularVelocityY = src.readDouble();
        this.angularVelocityZ = src.readDouble();
        this.angularAccelerationX = src.readDouble();
        this.angularAccelerationY = src.readDouble();
        this.angularAccelerationZ = src.readDouble();
        this.reserved0 = src.readInt();
        this.reserved1 = src.readInt();
        this.reserved2 = src.readInt();
    }

    /**
     * Delegates to readFromParcel so that the field order lives in one place.
     */
    private PControllerTrackingData(Parcel in) {
        readFromParcel(in);
    }

    // Package-level entry point used by the creator to reach the private constructor.
    PControllerTrackingData(Parcel in, byte marker) {
        this(in);
    }
}
