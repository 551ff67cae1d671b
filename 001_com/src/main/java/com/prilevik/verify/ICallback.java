/*
 * Defines a one-method Binder interface together with its Stub and Proxy. A holder of an IBinder
 * gets an ICallback through asInterface. The Proxy packs the int into a parcel under transaction
 * code 1, and the receiving Stub's onTransact checks the token, reads the int and hands it to the
 * implementer's callback. Both sides must agree on the descriptor string and on code 1.
 */
package com.prilevik.verify;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface through which the verification service returns its result code.
 */
public interface ICallback
extends IInterface
{
    void callback(int code)
    throws RemoteException;

    public static abstract class Stub
    extends Binder
    implements ICallback
    {
        public Stub()
        {
            // Registers this object under the descriptor, so queryLocalInterface in the same
            // process returns it directly instead of a proxy.
            attachInterface(this, "com.prilevik.verify.ICallback");
        }

        public static ICallback asInterface(IBinder binder)
        {
            if (binder == null)
                return null;
            IInterface localInterface = binder.queryLocalInterface("com.prilevik.verify.ICallback");
            // A local match means the caller is in-process, and calls go straight to the Java
            // object. Otherwise every call is marshalled through the Proxy.
            if ((localInterface == null) || (!(localInterface instanceof ICallback)))
                return new Proxy(binder);
            else
                return (ICallback)localInterface;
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
                reply.writeString("com.prilevik.verify.ICallback");
                return true;
            case 1:
                // enforceInterface rejects a parcel whose token does not match, so Proxy.callback
                // must write this exact string first.
                data.enforceInterface("com.prilevik.verify.ICallback");
                int resultCode = data.readInt();
                callback(resultCode);
                reply.writeNoException();
                return true;
            }
        }

        private static class Proxy
        implements ICallback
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

            public void callback(int code)
            throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.prilevik.verify.ICallback");
                    data.writeInt(code);
                    remote.transact(1, data, reply, 0);
                    // Rethrows here an exception that the receiving side recorded in the reply, so
                    // remote failures reach the caller.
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
