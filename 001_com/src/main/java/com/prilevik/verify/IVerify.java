/*
 * Defines a Binder interface with one call, its Stub for the implementing side and a Proxy for
 * callers. The Proxy writes the interface token, three strings and the callback's binder, in that
 * order, under transaction code 1. onTransact reads them back in the same order, turns the binder
 * into an ICallback through ICallback.Stub.asInterface and passes everything to verifyAsync. Any
 * change to the field order must be made on both sides.
 */
package com.prilevik.verify;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client view of the app verification service bound with action "com.prilevik.verify.VERIFY_APP".
 * verifyAsync returns once the request is accepted; the result comes later through the callback.
 */
public interface IVerify
extends IInterface
{
    void verifyAsync(String appId, String packageName, String appKey, ICallback callback)
    throws RemoteException;

    public static abstract class Stub
    extends Binder
    implements IVerify
    {
        public Stub()
        {
            attachInterface(this, "com.prilevik.verify.IVerify");
        }

        public static IVerify asInterface(IBinder binder)
        {
            if (binder == null)
                return null;
            IInterface localInterface = binder.queryLocalInterface("com.prilevik.verify.IVerify");
            if ((localInterface == null) || (!(localInterface instanceof IVerify)))
                return new Proxy(binder);
            else
                return (IVerify)localInterface;
        }

        public IBinder asBinder()
        {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException
        {
            switch (code)
            {
            default:
                return super.onTransact(code, data, reply, flags);
            // IBinder.INTERFACE_TRANSACTION
            case 1598968902:
                reply.writeString("com.prilevik.verify.IVerify");
                return true;
            case 1:
                data.enforceInterface("com.prilevik.verify.IVerify");
                String appId = data.readString();
                String packageName = data.readString();
                String appKey = data.readString();
                // A null binder gives a null callback here, because asInterface returns null for
                // null, so an implementation of verifyAsync has to handle a missing callback.
                ICallback callback = ICallback.Stub.asInterface(data.readStrongBinder());
                verifyAsync(appId, packageName, appKey, callback);
                // The reply carries only the no-exception marker, which the Proxy's readException
                // consumes; no result value travels back in the reply.
                reply.writeNoException();
                return true;
            }
        }

        private static class Proxy
        implements IVerify
        {
            private IBinder remote;

            Proxy(IBinder remote)
            {
                this.remote = remote;
            }

            public IBinder asBinder()
            {
                return remote;
            }

            public void verifyAsync(String appId, String packageName, String appKey, ICallback callback)
            throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.prilevik.verify.IVerify");
                    data.writeString(appId);
                    data.writeString(packageName);
                    data.writeString(appKey);
                    // Sending the callback's binder rather than data lets the service call back
                    // into this process later. A null callback goes over as a null binder.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Flags 0 makes this a two-way call, so it blocks until onTransact on the
                    // receiving side has returned.
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
