/*
 * Carries one set of per-hand measurement values across processes as a Parcelable. writeToParcel
 * and readFromParcel walk the fields in the same fixed sequence, which differs from the order the
 * fields are declared in. The private constructor fills a new instance by calling readFromParcel.
 * The static CREATOR is the entry point Android uses to rebuild instances from a parcel.
 */
package com.quasavex.picovrlib.cvcontrollerlib;

import android.os.Parcel;
import android.os.Parcelable;

public class ImuDataQuality implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ImuDataQualityCreator();
    public int hand;
    public long imu_timestamp;
    public float loss_rate_service;
    public float loss_rate_station;
    public int latency_ble;
    public int latency_only_service;
    public int latency_service;
    public int latency_station;
    public int reserved0;
    public int reserved1;
    public int reserved2;
    public float resend_rate;
    public int rf_channel;
    public int rssi;

    public ImuDataQuality() {
    }

    /**
     * Returns zero because no file descriptors are written.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Writes ten ints, three floats and one long, 60 bytes in all. readFromParcel must consume
     * exactly this sequence, so a field added here needs the same position there.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.hand);
        dest.writeFloat(this.loss_rate_station);
        dest.writeFloat(this.loss_rate_service);
        dest.writeFloat(this.resend_rate);
        dest.writeInt(this.latency_ble);
        dest.writeInt(this.latency_station);
        dest.writeInt(this.latency_service);
        dest.writeInt(this.latency_only_service);
        dest.writeLong(this.imu_timestamp);
        dest.writeInt(this.rssi);
        dest.writeInt(this.rf_channel);
        dest.writeInt(this.reserved0);
        dest.writeInt(this.reserved1);
        dest.writeInt(this.reserved2);
    }

    /**
     * Overwrites all fourteen fields, so an existing instance can be refilled with no leftovers
     * from earlier data.
     */
    public void readFromParcel(Parcel src) {
        this.hand = src.readInt();
        this.loss_rate_station = src.readFloat();
        this.loss_rate_service = src.readFloat();
        this.resend_rate = src.readFloat();
        this.latency_ble = src.readInt();
        this.latency_station = src.readInt();
        this.latency_service = src.readInt();
        this.latency_only_service = src.readInt();
        this.imu_timestamp = src.readLong();
        this.rssi = src.readInt();
        this.rf_channel = src.readInt();
        this.reserved0 = src.readInt();
        this.reserved1 = src.readInt();
        this.reserved2 = src.readInt();
    }

    /**
     * Delegates entirely to readFromParcel, keeping a single copy of the field order.
     */
    private ImuDataQuality(Parcel in) {
        readFromParcel(in);
    }

    // Package-level entry point used by the creator to reach the private constructor.
    ImuDataQuality(Parcel in, byte marker) {
        this(in);
    }
}
