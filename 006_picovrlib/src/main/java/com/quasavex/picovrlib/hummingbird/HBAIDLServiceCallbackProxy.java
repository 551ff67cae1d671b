/*
 * Client-side marshaller for the three callback methods. Each call packs its arguments into a
 * pooled Parcel behind the interface token, sends it over the held IBinder as a blocking call, and
 * rethrows any exception reported in the reply. IHBAIDLServiceCallback.Stub.asInterface creates it
 * whenever the binder has no matching local interface attached.
 */
package com.quasavex.picovrlib.hummingbird;

import android.os.Parcel;

final class HBAIDLServiceCallbackProxy implements IHBAIDLServiceCallback {
    /**
     * Must equal the DESCRIPTOR in IHBAIDLServiceCallback.Stub so the client's enforceInterface
     * accepts the token.
     */
    private static final String DESCRIPTOR =
            "com.quasavex.picovrlib.hummingbird.IHBAIDLServiceCallback";

    /**
     * Binder of the receiving callback object, set once in the constructor. It is never null when
     * created through asInterface, which returns null earlier for a null binder.
     */
    private android.os.IBinder remote;

    HBAIDLServiceCallbackProxy(android.os.IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final android.os.IBinder asBinder() {
        return remote;
    }

    @Override
    public final void feedbackConnectStatus(int status)
            throws android.os.RemoteException {
        // Both parcels come from the pool and are recycled in the finally block, reply before
        // data, even when transact or readException throws; neither may be touched after that.
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(status);
            // Flags 0 make this a two-way call that blocks until the Stub returns, so the reply
            // holds the status header the Stub writes.
            remote.transact(TRANSACTION_feedbackConnectStatus, _data,
                    _reply, 0);
            // Consumes the header written by writeNoException, or rethrows the exception the
            // receiving side wrote in its place.
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public final void feedbackDeviceInfo(String version, String macAddr, int battery)
            throws android.os.RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // The write order version, macAddr, battery must match the readString, readString,
            // readInt sequence in the Stub's feedbackDeviceInfo case, or the fields are misread.
            _data.writeString(version);
            _data.writeString(macAddr);
            _data.writeInt(battery);
            remote.transact(TRANSACTION_feedbackDeviceInfo, _data,
                    _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public final void feedbackControllerHandness(int hand)
            throws android.os.RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(hand);
            remote.transact(TRANSACTION_feedbackControllerHandness,
                    _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Same values as in IHBAIDLServiceCallback.Stub; both copies must stay equal.
     */
    static final int TRANSACTION_feedbackConnectStatus =
            (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_feedbackDeviceInfo =
            (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_feedbackControllerHandness =
            (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
}
