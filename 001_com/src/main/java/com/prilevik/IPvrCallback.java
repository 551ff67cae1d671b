/*
 * Defines a one-method Binder interface for delivering a Bundle event, with a Stub that receivers
 * extend and a private proxy that senders use. asInterface chooses between them: a binder
 * registered in the same process returns the local Stub itself, and any other binder is wrapped in
 * CallbackProxy. CallbackProxy.onEventChanged packs the interface token, a presence flag and the
 * Bundle into a Parcel and sends code 1. Stub.onTransact checks the token, rebuilds the Bundle and
 * calls the subclass's onEventChanged.
 */
package com.prilevik;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPvrCallback
extends IInterface
{
    void onEventChanged(Bundle eventData)
    throws RemoteException;

    public static abstract class Stub
    extends Binder
    implements IPvrCallback
    {
        public Stub()
        {
            // Registers this object under the descriptor so that queryLocalInterface on it returns
            // this Stub, which lets same-process callers skip parceling.
            attachInterface(this, "com.prilevik.IPvrCallback");
        }

        public static IPvrCallback asInterface(IBinder binder)
        {
            if (binder == null)
                return null;
            IInterface localInterface = binder.queryLocalInterface("com.prilevik.IPvrCallback");
            if ((localInterface == null) || (!(localInterface instanceof IPvrCallback)))
                return new CallbackProxy(binder);
            else
                return (IPvrCallback)localInterface;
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
            // Descriptor query: the reply holds only the interface name, with no no-exception
            // header before it.
            case 1598968902:
                reply.writeString("com.prilevik.IPvrCallback");
                return true;
            case 1:
                data.enforceInterface("com.prilevik.IPvrCallback");
                Bundle eventData;
                // The int flag written by the proxy decides whether a Bundle follows; 0 yields a
                // null eventData, not an empty Bundle.
                if (0 != data.readInt())
                    eventData = Bundle.CREATOR.createFromParcel(data);
                else
                    eventData = null;
                onEventChanged(eventData);
                // Marks success so that the proxy's readException returns normally.
                reply.writeNoException();
                return true;
            }
        }

        private static class CallbackProxy
        implements IPvrCallback
        {
            private IBinder remote;

            CallbackProxy(IBinder remote)
            {
                this.remote = remote;
            }

            public IBinder asBinder()
            {
                return remote;
            }

            public void onEventChanged(Bundle eventData)
            throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.prilevik.IPvrCallback");
                    if (eventData != null)
                    {
                        data.writeInt(1);
                        eventData.writeToParcel(data, 0);
                    }
                    else
                    {
                        data.writeInt(0);
                    }
                    // Flags 0 makes this a blocking call that waits for the receiver's reply
                    // before readException runs.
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
