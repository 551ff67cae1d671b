/*
 * Declares the nine-call Binder contract between a client and a remote manager service, with the
 * Stub that the service side extends and the ServiceProxy that clients get from asInterface. Each
 * proxy method writes the interface token and its arguments into a Parcel, sends a fixed
 * transaction code, calls readException and then reads any result. Stub.onTransact switches on
 * that same code, checks the token, reads the arguments in the same order, calls the
 * implementation and writes a no-exception header followed by any result. Codes and argument
 * orders must match on both sides, so a change to either half has to be made in the other as well.
 */
package com.prilevik;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPvrManagerService
extends IInterface
{
    /**
     * callbackType is an opaque int at this level; PvrManager defines the constants 0, 1 and 2
     * that callers pass for it.
     */
    public abstract void addPvrCallback(String clientPkgName, IPvrCallback callback, int callbackType)
    throws RemoteException;

    /**
     * user is a second binder next to the service; PvrManagerInternal passes its per-instance
     * token here.
     */
    public abstract boolean addSystemService(String serviceName, IBinder service, IBinder user)
    throws RemoteException;

    public abstract int[] getScreenBrightnessLevel()
    throws RemoteException;

    public abstract String getSystemFeatures(int featureType, IBinder user)
    throws RemoteException;

    public abstract void removePvrCallback(String clientPkgName)
    throws RemoteException;

    public abstract void sendPvrMessage(String clientPkgName, String message, int callbackType)
    throws RemoteException;

    public abstract void setCurrentScreenBrightnessLevel(int level, int state)
    throws RemoteException;

    public abstract boolean setSystemFeatures(int cmdType, String message, IBinder user)
    throws RemoteException;

    public abstract void updateUserSettings(String settings)
    throws RemoteException;

    public static abstract class Stub
    extends Binder
    implements IPvrManagerService
    {
        public Stub()
        {
            // Registers this object under the descriptor, so asInterface on a binder from this
            // process returns the Stub itself instead of a proxy.
            attachInterface(this, "com.prilevik.IPvrManagerService");
        }

        /**
         * Returns null for a null binder, the local object when queryLocalInterface finds one that
         * implements this interface, and a new ServiceProxy otherwise. The instanceof check covers
         * a local object registered under this descriptor that does not implement
         * IPvrManagerService.
         */
        public static IPvrManagerService asInterface(IBinder binder)
        {
            if (binder == null)
                return null;
            IInterface localInterface = binder.queryLocalInterface("com.prilevik.IPvrManagerService");
            if ((localInterface == null) || (!(localInterface instanceof IPvrManagerService)))
                return new ServiceProxy(binder);
            else
                return (IPvrManagerService)localInterface;
        }

        public IBinder asBinder()
        {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException
        {
            // Each handled case returns true after writing its reply; unknown codes fall through
            // to Binder's default handling.
            switch (code)
            {
            case 1:
            {
                // enforceInterface throws if the caller's token is not this descriptor, so a
                // mismatched client fails before any argument is read.
                data.enforceInterface("com.prilevik.IPvrManagerService");
                // Arguments are read in the order the proxy wrote them (int, String, binder), and
                // the boolean result goes back as 1 or 0.
                boolean result = setSystemFeatures(data.readInt(), data.readString(), data.readStrongBinder());
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case 2:
            {
                data.enforceInterface("com.prilevik.IPvrManagerService");
                // Two binders follow the service name: first the service to add, then the caller's
                // user binder.
                boolean result = addSystemService(data.readString(), data.readStrongBinder(), data.readStrongBinder());
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case 3:
            {
                data.enforceInterface("com.prilevik.IPvrManagerService");
                String features = getSystemFeatures(data.readInt(), data.readStrongBinder());
                reply.writeNoException();
                // A null String from the implementation is written as null and read back as null
                // by the proxy.
                reply.writeString(features);
                return true;
            }
            case 4:
            {
                data.enforceInterface("com.prilevik.IPvrManagerService");
                String clientPkgName = data.readString();
                // The raw binder is wrapped back into an IPvrCallback; when the client sent a null
                // binder, asInterface returns null and the implementation gets a null callback.
                IPvrCallback callback = IPvrCallback.Stub.asInterface(data.readStrongBinder());
                int callbackType = data.readInt();
                addPvrCallback(clientPkgName, callback, callbackType);
                reply.writeNoException();
                return true;
            }
            case 5:
            {
                data.enforceInterface("com.prilevik.IPvrManagerService");
                String clientPkgName = data.readString();
                removePvrCallback(clientPkgName);
                reply.writeNoException();
                return true;
            }
            case 6:
            {
                data.enforceInterface("com.prilevik.IPvrManagerService");
                String clientPkgName = data.readString();
                String message = data.readString();
                int callbackType = data.readInt();
                sendPvrMessage(clientPkgName, message, callbackType);
                reply.writeNoException();
                return true;
            }
            case 7:
            {
                data.enforceInterface("com.prilevik.IPvrManagerService");
                String settings = data.readString();
                updateUserSettings(settings);
                reply.writeNoException();
                return true;
            }
            case 8:
            {
                data.enforceInterface("com.prilevik.IPvrManagerService");
                int[] levels = getScreenBrightnessLevel();
                reply.writeNoException();
                // writeIntArray writes a length of -1 for a null array, and createIntArray on the
                // proxy side turns that back into null.
                reply.writeIntArray(levels);
                return true;
            }
            case 9:
            {
                data.enforceInterface("com.prilevik.IPvrManagerService");
                int level = data.readInt();
                int state = data.readInt();
                setCurrentScreenBrightnessLevel(level, state);
                reply.writeNoException();
                return true;
            }
            // Descriptor query: answered with the interface name only.
            case 1598968902:
                reply.writeString("com.prilevik.IPvrManagerService");
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side implementation that turns each call into a synchronous transaction on
         * remote; the binder is its only state.
         */
        private static class ServiceProxy
        implements IPvrManagerService
        {
            private IBinder remote;

            ServiceProxy(IBinder remote)
            {
                this.remote = remote;
            }

            public IBinder asBinder()
            {
                // Returns the remote binder, so passing this proxy on to another call sends the
                // original service reference.
                return remote;
            }

            public void addPvrCallback(String clientPkgName, IPvrCallback callback, int callbackType) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.prilevik.IPvrManagerService");
                    data.writeString(clientPkgName);
                    // A null callback is sent as a null binder instead of failing on asBinder().
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    data.writeInt(callbackType);
                    // Code 4 must match the addPvrCallback case in onTransact; flags 0 waits for
                    // the reply.
                    remote.transact(4, data, reply, 0);
                    // readException rethrows an exception that the service side wrote into the
                    // reply, so the call fails here instead of returning normally.
                    reply.readException();
                    return;
                }
                finally
                {
                    // Both Parcels are recycled in finally, so they go back to the pool even when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            public boolean addSystemService(String serviceName, IBinder service, IBinder user)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.prilevik.IPvrManagerService");
                    data.writeString(serviceName);
                    // The service binder is written before the user binder, the order case 2 reads
                    // them.
                    data.writeStrongBinder(service);
                    data.writeStrongBinder(user);
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                    boolean result;
                    // Any nonzero int counts as true; the stub writes only 1 or 0.
                    if (0 != reply.readInt())
                    {
                        result = true;
                    }
                    else
                    {
                       result = false;
                    }
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int[] getScreenBrightnessLevel()
            throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.prilevik.IPvrManagerService");
                    // Only the interface token is sent; code 8 carries no arguments.
                    remote.transact(8, data, reply, 0);
                    reply.readException();
                    // Returns the array as the service wrote it, which can be null.
                    return reply.createIntArray();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getSystemFeatures(int featureType, IBinder user)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.prilevik.IPvrManagerService");
                    data.writeInt(featureType);
                    data.writeStrongBinder(user);
                    // Code 3; the int comes before the binder, as case 3 reads them.
                    remote.transact(3, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void removePvrCallback(String clientPkgName) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.prilevik.IPvrManagerService");
                    data.writeString(clientPkgName);
                    // Code 5; the package name is the only argument.
                    remote.transact(5, data, reply, 0);
                    reply.readException();
                    return;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void sendPvrMessage(String clientPkgName, String message,
                    int callbackType) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.prilevik.IPvrManagerService");
                    data.writeString(clientPkgName);
                    data.writeString(message);
                    data.writeInt(callbackType);
                    // Arguments go clientPkgName, message, callbackType, the order in which case 6
                    // reads them.
                    remote.transact(6, data, reply, 0);
                    reply.readException();
                    return;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void setCurrentScreenBrightnessLevel(int level, int state) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.prilevik.IPvrManagerService");
                    data.writeInt(level);
                    data.writeInt(state);
                    // Code 9; level is written before state to match case 9.
                    remote.transact(9, data, reply, 0);
                    reply.readException();
                    return;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public boolean setSystemFeatures(int cmdType, String message, IBinder user)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.prilevik.IPvrManagerService");
                    data.writeInt(cmdType);
                    data.writeString(message);
                    data.writeStrongBinder(user);
                    // Code 1 belongs to setSystemFeatures; codes follow the stub's switch, not the
                    // order in which the methods are declared.
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    boolean result;
                    // Same decoding as addSystemService: a nonzero int gives true.
                    if (0 != reply.readInt())
                    {
                        result = true;
                    }
                    else
                    {
                       result = false;
                    }
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void updateUserSettings(String settings) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.prilevik.IPvrManagerService");
                    data.writeString(settings);
                    // Code 7; settings is the only argument.
                    remote.transact(7, data, reply, 0);
                    reply.readException();
                    return;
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
