/*
 * Sends onClientStatusChanged(status, data) over binder. Proxy writes the token, status and data
 * under code 1 and blocks for the reply; Stub.onTransact reads them back in that order and calls
 * the implementation. asInterface returns the local object in-process and a Proxy otherwise.
 */
package com.prilevik.pvrservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface through which the PVR service reports client status changes.
 */
public interface IClientStatusCallback
extends IInterface
{
    void onClientStatusChanged(int status, int[] data)
    throws RemoteException;

    public static abstract class Stub
    extends Binder
    implements IClientStatusCallback
    {
        public Stub()
        {
            // attachInterface makes queryLocalInterface on this binder return this object, which
            // is how asInterface avoids marshalling in-process.
            attachInterface(this, "com.prilevik.pvrservice.IClientStatusCallback");
        }

        public static IClientStatusCallback asInterface(IBinder binder)
        {
            if (binder == null)
                return null;
            IInterface localInterface = binder.queryLocalInterface("com.prilevik.pvrservice.IClientStatusCallback");
            // No local interface means the binder lives in another process, so calls on the result
            // are marshalled by a Proxy.
            if ((localInterface == null) || (!(localInterface instanceof IClientStatusCallback)))
                return new Proxy(binder);
            else
                return (IClientStatusCallback)localInterface;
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
            // default is listed first, but Java matches case labels regardless of their order, so
            // code 1 and the descriptor query still reach their own cases.
            default:
                return super.onTransact(code, data, reply, flags);
            // IBinder.INTERFACE_TRANSACTION
            case 1598968902:
                reply.writeString("com.prilevik.pvrservice.IClientStatusCallback");
                return true;
            case 1:
                // Throws if the first token is not this descriptor, before status or data are
                // read.
                data.enforceInterface("com.prilevik.pvrservice.IClientStatusCallback");
                int status = data.readInt();
                // A null array arrives as length -1 and comes back as null.
                int[] statusData = data.createIntArray();
                onClientStatusChanged(status, statusData);
                reply.writeNoException();
                return true;
            }
        }

        private static class Proxy
        implements IClientStatusCallback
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

            public void onClientStatusChanged(int status, int[] statusData)
            throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.prilevik.pvrservice.IClientStatusCallback");
                    data.writeInt(status);
                    // The array is written as its length and then each int; for example {3, 7}
                    // becomes 2, 3, 7, which createIntArray in the stub reads back.
                    data.writeIntArray(statusData);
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
