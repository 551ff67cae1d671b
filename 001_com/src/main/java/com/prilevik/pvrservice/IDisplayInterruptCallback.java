/*
 * Delivers onDisplayInterrupt(t) across processes. The Proxy side packs the token and one long as
 * code 1; the Stub side checks the token, unpacks t and runs the implementation. Because flags are
 * 0, each interrupt is a round trip: the sender waits until the receiver's method has returned.
 */
package com.prilevik.pvrservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface through which the PVR service delivers display interrupts.
 */
public interface IDisplayInterruptCallback
extends IInterface
{
    void onDisplayInterrupt(long t)
    throws RemoteException;

    public static abstract class Stub
    extends Binder
    implements IDisplayInterruptCallback
    {
        public Stub()
        {
            // Registers the descriptor so that asInterface, called in the same process, returns
            // this Stub and skips parceling.
            attachInterface(this, "com.prilevik.pvrservice.IDisplayInterruptCallback");
        }

        public static IDisplayInterruptCallback asInterface(IBinder binder)
        {
            if (binder == null)
                return null;
            IInterface localInterface = binder.queryLocalInterface("com.prilevik.pvrservice.IDisplayInterruptCallback");
            if ((localInterface == null) || (!(localInterface instanceof IDisplayInterruptCallback)))
                return new Proxy(binder);
            else
                return (IDisplayInterruptCallback)localInterface;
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
            // It sits first in the switch, yet Java still matches the explicit cases; any other
            // code goes to Binder.onTransact.
            default:
                return super.onTransact(code, data, reply, flags);
            // IBinder.INTERFACE_TRANSACTION
            case 1598968902:
                reply.writeString("com.prilevik.pvrservice.IDisplayInterruptCallback");
                return true;
            case 1:
                data.enforceInterface("com.prilevik.pvrservice.IDisplayInterruptCallback");
                // One long is the whole payload, read from exactly where the Proxy's writeLong put
                // it.
                long t = data.readLong();
                onDisplayInterrupt(t);
                reply.writeNoException();
                return true;
            }
        }

        private static class Proxy
        implements IDisplayInterruptCallback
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

            public void onDisplayInterrupt(long t)
            throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.prilevik.pvrservice.IDisplayInterruptCallback");
                    data.writeLong(t);
                    remote.transact(1, data, reply, 0);
                    // Rethrows an exception the receiver recorded in the reply header, so a
                    // failing listener shows up on the sender's side.
                    reply.readException();
                }
                finally
                {
                    // Recycled in finally so that the pooled parcels go back even when transact
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
