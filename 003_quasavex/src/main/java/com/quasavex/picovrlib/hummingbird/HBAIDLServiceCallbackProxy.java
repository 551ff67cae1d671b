/*
 * Client-side binder proxy that sends callback events to a remote IHBAIDLServiceCallback. Each
 * method packs the interface token and its arguments into a fresh Parcel, makes a transaction, and
 * recycles both parcels in finally, so they are freed even when transact or readException throws.
 */
package com.quasavex.picovrlib.hummingbird;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class HBAIDLServiceCallbackProxy implements IHBAIDLServiceCallback {
    private IBinder remote;

    HBAIDLServiceCallbackProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    public final IBinder asBinder() {
        return this.remote;
    }

    public final void feedbackConnectStatus(int i) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.quasavex.picovrlib.hummingbird.IHBAIDLServiceCallback");
            obtain.writeInt(i);
            // Code 1 carries the connect status and code 2 the device info. Flag 0 makes a two-way
            // call that blocks until the remote returns, and readException rethrows any exception
            // the remote side reported.
            this.remote.transact(1, obtain, obtain2, 0);
            obtain2.readException();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    public final void feedbackDeviceInfo(String str, String str2, int i) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.quasavex.picovrlib.hummingbird.IHBAIDLServiceCallback");
            obtain.writeString(str);
            obtain.writeString(str2);
            obtain.writeInt(i);
            this.remote.transact(2, obtain, obtain2, 0);
            obtain2.readException();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }
}
