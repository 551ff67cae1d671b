/*
 * Declares the PVR service calls and carries both binder ends of them. Stub.onTransact switches on
 * the code, checks the interface token, reads the arguments in declared order, calls the matching
 * abstract method and writes the result; Proxy mirrors each step, writing the token and arguments
 * under the same code, then reading the exception header and the result. Object results travel as
 * an int flag: 1 followed by the object's parcel form, or 0 for null. Inserting a method after
 * getVRMode would move getTrackingDataExt from 7 to 8, so a service built from the old layout
 * would answer the wrong call.
 */
package com.prilevik.pvrservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Contract for the binder that PvrServiceManager gets by binding
 * com.prilevik.pvrservice.PvrService. Every method is a blocking two-way call. Transaction codes
 * follow declaration order, from 1 for setClientStatusCallback to 35 for onResume, and must match
 * the service.
 */
public interface IPvrServiceInterface
extends IInterface
{
    /**
     * A null callback crosses as a null binder, and Stub's asInterface turns that back into null,
     * so the implementation must accept null here.
     */
    public abstract int setClientStatusCallback(IClientStatusCallback callback)
    throws RemoteException;

    /**
     * Follows the same null path as setClientStatusCallback; a callback that is a local Stub
     * crosses as its own binder, so the service calls back into this process through it.
     */
    public abstract int setDisplayInterruptCallback(IDisplayInterruptCallback callback)
    throws RemoteException;

    /**
     * May return null, which Proxy sees as a 0 flag; a non-null DeviceInfo writes no fields, so on
     * the wire only the flag carries information.
     */
    public abstract DeviceInfo getDeviceInfo()
    throws RemoteException;

    public abstract DisplayInfo getDisplayInfo()
    throws RemoteException;

    /**
     * Returns lens data or null, wrapped in the presence flag like the other object results.
     */
    public abstract LensParameters getLensInfo()
    throws RemoteException;

    /**
     * A plain int with no arguments; the proxy returns it unchanged, so any meaning of the number
     * is set by the implementation.
     */
    public abstract int getVRMode()
    throws RemoteException;

    /**
     * timeInNs crosses as one long without conversion; a null result comes back to the caller as
     * null, not as an exception.
     */
    public abstract TrackingData getTrackingDataExt(long timeInNs)
    throws RemoteException;

    public abstract int hasFeature(String feature)
    throws RemoteException;

    /**
     * startVRMode and stopVRMode take no arguments and differ on the wire only in code, 9 against
     * 10, so exchanging the codes would exchange the calls.
     */
    public abstract int startVRMode()
    throws RemoteException;

    public abstract int stopVRMode()
    throws RemoteException;

    /**
     * Three ints are sent in the order tid, prio, schedPolicy; this layer only forwards the
     * numbers and leaves their meaning to the implementation.
     */
    public abstract int setThreadPriority(int tid, int prio, int schedPolicy)
    throws RemoteException;

    public abstract int setThreadAffinity(int tid, int core, boolean affinity)
    throws RemoteException;

    /**
     * getSupportedTrackingMode and setTrackingMode use codes 13 and 14; the proxy does not compare
     * the value the first returns with the one the second is given.
     */
    public abstract int getSupportedTrackingMode()
    throws RemoteException;

    public abstract int setTrackingMode(int mode)
    throws RemoteException;

    /**
     * Either string may be null; they are written key first and then value, so swapping the order
     * on one side would silently exchange them.
     */
    public abstract int setParameter(String key, String value)
    throws RemoteException;

    public abstract String getParameter(String key)
    throws RemoteException;

    /**
     * Returns an int rather than a boolean, and the proxy adds no conversion, so callers interpret
     * the number themselves.
     */
    public abstract int hmdIsExist()
    throws RemoteException;

    public abstract int hmdGetProximitySensorStatus()
    throws RemoteException;

    /**
     * The proximity-sensor calls pair up as getter and setter on codes 18/19 and 20/21, and the
     * brightness calls on 22/23; each setter sends one int and gets one int back.
     */
    public abstract int hmdSetProximitySensorStatus(int value)
    throws RemoteException;

    public abstract int hmdGetProximitySensorDelayTime()
    throws RemoteException;

    public abstract int hmdSetProximitySensorDelayTime(int value)
    throws RemoteException;

    public abstract int hmdGetScreenBrightness()
    throws RemoteException;

    public abstract int hmdSetScreenBrightness(int brightness)
    throws RemoteException;

    public abstract int hmdSetFeature(byte[] feature)
    throws RemoteException;

    public abstract byte[] hmdGetFeature(byte[] feature)
    throws RemoteException;

    public abstract int resetTracking(int poseType)
    throws RemoteException;

    /**
     * Null is allowed: Proxy returns null when the stub wrote flag 0.
     */
    public abstract BatteryInfo getBatteryInfo()
    throws RemoteException;

    public abstract VersionInfo getVersionInfo()
    throws RemoteException;

    public abstract int hmdSetAudioStatus(int value)
    throws RemoteException;

    public abstract int hmdSetMouseStatus(int value)
    throws RemoteException;

    public abstract int hmdGetMouseStatus()
    throws RemoteException;

    public abstract int hmdSetMouseControl(int x, int y, int value)
    throws RemoteException;

    /**
     * The descriptor is written as a parcelable behind the presence flag; in the proxy a new
     * ParcelFileDescriptor object is built from the reply and handed to the caller.
     */
    public abstract ParcelFileDescriptor getShareMemoryFd()
    throws RemoteException;

    /**
     * Returns nothing, yet the proxy still waits for the reply and reads the exception header, so
     * an exception on the service side reaches the caller.
     */
    public abstract void onPause()
    throws RemoteException;

    public abstract void onResume()
    throws RemoteException;

    public static abstract class Stub
    extends Binder
    implements IPvrServiceInterface
    {
        public Stub()
        {
            // Registers the descriptor on this binder so that asInterface, run in the same
            // process, gets this object back and calls it directly without parcels.
            attachInterface(this, "com.prilevik.pvrservice.IPvrServiceInterface");
        }

        public static IPvrServiceInterface asInterface(IBinder binder)
        {
            if (binder == null)
                return null;
            IInterface localInterface = binder.queryLocalInterface("com.prilevik.pvrservice.IPvrServiceInterface");
            // A remote binder answers queryLocalInterface with null and is wrapped in a Proxy; the
            // instanceof test also sends to a Proxy a local object registered under this
            // descriptor that does not implement this interface.
            if ((localInterface == null) || (!(localInterface instanceof IPvrServiceInterface)))
                return new Proxy(binder);
            else
                return (IPvrServiceInterface)localInterface;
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
            case 1:
            {
                // Every case first checks the token written by writeInterfaceToken; a mismatch
                // throws before any argument is read.
                data.enforceInterface("com.prilevik.pvrservice.IPvrServiceInterface");
                // readStrongBinder gives null when the proxy sent null, and asInterface then
                // returns null, so the service receives a null callback.
                IClientStatusCallback callback = IClientStatusCallback.Stub.asInterface(data.readStrongBinder());
                int result = setClientStatusCallback(callback);
                reply.writeNoException();
                // The result int follows the exception header, which is the order Proxy reads
                // back: readException, then readInt.
                reply.writeInt(result);
                return true;
            }
            case 2:
            {
                data.enforceInterface("com.prilevik.pvrservice.IPvrServiceInterface");
                // Same as case 1, but the binder is wrapped as an IDisplayInterruptCallback; a
                // binder of another interface still becomes a Proxy, whose calls the other side's
                // token check then rejects.
                IDisplayInterruptCallback callback = IDisplayInterruptCallback.Stub.asInterface(data.readStrongBinder());
                int result = setDisplayInterruptCallback(callback);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 3:
            {
                data.enforceInterface("com.prilevik.pvrservice.IPvrServiceInterface");
                DeviceInfo result = getDeviceInfo();
                reply.writeNoException();
                // The flag lets Proxy tell null from an object: 1 is followed by the DeviceInfo's
                // fields, 0 by nothing.
                if (result != null)
                {
                    reply.writeInt(1);
                    // PARCELABLE_WRITE_RETURN_VALUE marks this write as a return value; DeviceInfo
                    // writes nothing for it, so only the flag 1 reaches the reply.
                    result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                }
                else
                {
                    reply.writeInt(0);
                }
                return true;
            }
            case 4:
            {
                data.enforceInterface("com.prilevik.pvrservice.IPvrServiceInterface");
                // The implementation runs before the header is written, so the reply always has
                // the header first, then the flag, then the fields.
                DisplayInfo result = getDisplayInfo();
                reply.writeNoException();
                if (result != null)
                {
                    reply.writeInt(1);
                    // For a 2560 by 1440 display at 90 the reply holds 1, 2560, 1440, 90.0f after
                    // the header, in DisplayInfo's write order.
                    result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                }
                else
                {
                    reply.writeInt(0);
                }
                return true;
            }
            case 5:
            {
                data.enforceInterface("com.prilevik.pvrservice.IPvrServiceInterface");
                // The LensParameters layout is set by that class; this case only adds the presence
                // flag around it.
                LensParameters result = getLensInfo();
                reply.writeNoException();
                if (result != null)
                {
                    reply.writeInt(1);
                    result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                }
                else
                {
                    reply.writeInt(0);
                }
                return true;
            }
            case 6:
            {
                data.enforceInterface("com.prilevik.pvrservice.IPvrServiceInterface");
                // With no arguments, the reply is the header followed by one int.
                int result = getVRMode();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 7:
            {
                data.enforceInterface("com.prilevik.pvrservice.IPvrServiceInterface");
                // The long is read from the slot just after the token, where Proxy wrote it; no
                // other argument follows.
                long timeInNs = data.readLong();
                TrackingData result = getTrackingDataExt(timeInNs);
                reply.writeNoException();
                if (result != null)
                {
                    reply.writeInt(1);
                    result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                }
                else
                {
                    reply.writeInt(0);
                }
                return true;
            }
            case 8:
            {
                data.enforceInterface("com.prilevik.pvrservice.IPvrServiceInterface");
                // readString returns null when Proxy wrote null, so hasFeature can be called with
                // a null feature.
                String feature = data.readString();
                int result = hasFeature(feature);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 9:
            {
                data.enforceInterface("com.prilevik.pvrservice.IPvrServiceInterface");
                // No arguments: only the token is read, and after its header the reply carries
                // just the int result.
                int result = startVRMode();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 10:
            {
                data.enforceInterface("com.prilevik.pvrservice.IPvrServiceInterface");
                int result = stopVRMode();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 11:
            {
                data.enforceInterface("com.prilevik.pvrservice.IPvrServiceInterface");
                // Three ints are read in the order Proxy wrote them; a call with 1234, 2, 0 gives
                // tid 1234, prio 2 and schedPolicy 0.
                int tid = data.readInt();
                int prio = data.readInt();
                int schedPolicy = data.readInt();
                int result = setThreadPriority(tid, prio, schedPolicy);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 12:
            {
                data.enforceInterface("com.prilevik.pvrservice.IPvrServiceInterface");
                int tid = data.readInt();
                int core = data.readInt();
                // Any non-zero int counts as true, so a caller writing 1 or 5 gets affinity true;
                // only 0 gives false.
                boolean affinity = (0 != data.readInt());
                int result = setThreadAffinity(tid, core, affinity);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 13:
            {
                data.enforceInterface("com.prilevik.pvrservice.IPvrServiceInterface");
                int result = getSupportedTrackingMode();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 14:
            {
                data.enforceInterface("com.prilevik.pvrservice.IPvrServiceInterface");
                int mode = data.readInt();
                int result = setTrackingMode(mode);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 15:
            {
                data.enforceInterface("com.prilevik.pvrservice.IPvrServiceInterface");
                // key is read before value, matching the proxy; either may be null.
                String key = data.readString();
                String value = data.readString();
                int result = setParameter(key, value);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 16:
            {
                data.enforceInterface("com.prilevik.pvrservice.IPvrServiceInterface");
                String key = data.readString();
                String result = getParameter(key);
                reply.writeNoException();
                // writeString accepts null, so a null result from getParameter reaches the caller
                // as null.
                reply.writeString(result);
                return true;
            }
            case 17:
            {
                data.enforceInterface("com.prilevik.pvrservice.IPvrServiceInterface");
                int result = hmdIsExist();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 18:
            {
                data.enforceInterface("com.prilevik.pvrservice.IPvrServiceInterface");
                // Getter cases 18, 20, 22 and 31 all have this shape: token check, call, header,
                // one int.
                int result = hmdGetProximitySensorStatus();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 19:
            {
                data.enforceInterface("com.prilevik.pvrservice.IPvrServiceInterface");
                int value = data.readInt();
                // Setter cases 19, 21, 23, 29 and 30 read exactly one int after the token and
                // reply with one int.
                int result = hmdSetProximitySensorStatus(value);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 20:
            {
                data.enforceInterface("com.prilevik.pvrservice.IPvrServiceInterface");
                int result = hmdGetProximitySensorDelayTime();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 21:
            {
                data.enforceInterface("com.prilevik.pvrservice.IPvrServiceInterface");
                int value = data.readInt();
                int result = hmdSetProximitySensorDelayTime(value);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 22:
            {
                data.enforceInterface("com.prilevik.pvrservice.IPvrServiceInterface");
                int result = hmdGetScreenBrightness();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 23:
            {
                data.enforceInterface("com.prilevik.pvrservice.IPvrServiceInterface");
                int brightness = data.readInt();
                int result = hmdSetScreenBrightness(brightness);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 24:
            {
                data.enforceInterface("com.prilevik.pvrservice.IPvrServiceInterface");
                // createByteArray allocates a new array from the length prefix, or returns null
                // for the -1 length that a null array is written with.
                byte[] feature = data.createByteArray();
                int result = hmdSetFeature(feature);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 25:
            {
                data.enforceInterface("com.prilevik.pvrservice.IPvrServiceInterface");
                byte[] feature = data.createByteArray();
                byte[] result = hmdGetFeature(feature);
                reply.writeNoException();
                // writeByteArray writes the length and the bytes of the result, or -1 for null,
                // which Proxy's createByteArray turns back into null.
                reply.writeByteArray(result);
                return true;
            }
            case 26:
            {
                data.enforceInterface("com.prilevik.pvrservice.IPvrServiceInterface");
                int poseType = data.readInt();
                // poseType is read and passed on unchanged; this layer does not check its value.
                int result = resetTracking(poseType);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 27:
            {
                data.enforceInterface("com.prilevik.pvrservice.IPvrServiceInterface");
                // BatteryInfo writes a single int, so a level of 80 makes the reply 1, 80 after
                // the header.
                BatteryInfo result = getBatteryInfo();
                reply.writeNoException();
                if (result != null)
                {
                    reply.writeInt(1);
                    result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                }
                else
                {
                    reply.writeInt(0);
                }
                return true;
            }
            case 28:
            {
                data.enforceInterface("com.prilevik.pvrservice.IPvrServiceInterface");
                // VersionInfo's own writeToParcel decides which fields follow the flag.
                VersionInfo result = getVersionInfo();
                reply.writeNoException();
                if (result != null)
                {
                    reply.writeInt(1);
                    result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                }
                else
                {
                    reply.writeInt(0);
                }
                return true;
            }
            case 29:
            {
                data.enforceInterface("com.prilevik.pvrservice.IPvrServiceInterface");
                int value = data.readInt();
                int result = hmdSetAudioStatus(value);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 30:
            {
                data.enforceInterface("com.prilevik.pvrservice.IPvrServiceInterface");
                int value = data.readInt();
                int result = hmdSetMouseStatus(value);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 31:
            {
                data.enforceInterface("com.prilevik.pvrservice.IPvrServiceInterface");
                int result = hmdGetMouseStatus();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 32:
            {
                data.enforceInterface("com.prilevik.pvrservice.IPvrServiceInterface");
                // The read order is x, y, value; a proxy call hmdSetMouseControl(100, 200, 1)
                // arrives here as x 100, y 200, value 1.
                int x = data.readInt();
                int y = data.readInt();
                int value = data.readInt();
                int result = hmdSetMouseControl(x, y, value);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 33:
            {
                data.enforceInterface("com.prilevik.pvrservice.IPvrServiceInterface");
                // The flag keeps a null descriptor away from writeToParcel and tells the proxy
                // whether one follows.
                ParcelFileDescriptor result = getShareMemoryFd();
                reply.writeNoException();
                if (result != null)
                {
                    reply.writeInt(1);
                    // ParcelFileDescriptor.writeToParcel puts the descriptor into the reply for
                    // the binder driver to pass to the caller's process, and with
                    // PARCELABLE_WRITE_RETURN_VALUE it closes this side's copy after writing.
                    result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                }
                else
                {
                    reply.writeInt(0);
                }
                return true;
            }
            case 34:
            {
                data.enforceInterface("com.prilevik.pvrservice.IPvrServiceInterface");
                // A void call still writes the exception header so the proxy's readException has
                // something to read; no value follows it.
                onPause();
                reply.writeNoException();
                return true;
            }
            case 35:
            {
                data.enforceInterface("com.prilevik.pvrservice.IPvrServiceInterface");
                // Same reply shape as onPause: the header only.
                onResume();
                reply.writeNoException();
                return true;
            }
            // IBinder.INTERFACE_TRANSACTION
            case 1598968902:
                // Answers the descriptor query directly with the descriptor string, without
                // checking a token first.
                reply.writeString("com.prilevik.pvrservice.IPvrServiceInterface");
                return true;
            default:
                // Binder.onTransact handles the codes it knows and returns false for the rest,
                // which tells the caller the code was not handled.
                return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy
        implements IPvrServiceInterface
        {
            /**
             * The service's binder, possibly in another process; every call below goes through its
             * transact.
             */
            private IBinder remote;

            Proxy(IBinder remote)
            {
                this.remote = remote;
            }

            public IBinder asBinder()
            {
                return remote;
            }

            public int setClientStatusCallback(IClientStatusCallback callback)
            throws RemoteException
            {
                // Parcels come from a shared pool through obtain and must be recycled exactly
                // once, which the finally block does even when transact throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.prilevik.pvrservice.IPvrServiceInterface");
                    // asBinder of a local Stub is the Stub itself, so the service gets a binder
                    // that calls back into this process; null is written as a null binder.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Flags 0 make the call two-way: transact returns only after the service has
                    // run setClientStatusCallback and filled reply.
                    remote.transact(1, data, reply, 0);
                    // readException throws if the service recorded an exception in the header, so
                    // readInt runs only on success.
                    reply.readException();
                    return reply.readInt();
                }
                finally
                {
                    // reply is recycled before data; neither parcel may be touched after
                    // recycling, which is why the result is read inside try.
                    reply.recycle();
                    data.recycle();
                }
            }

            public int setDisplayInterruptCallback(IDisplayInterruptCallback callback)
            throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.prilevik.pvrservice.IPvrServiceInterface");
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Code 2 must match case 2 in onTransact; a different number would run a
                    // different method on the service with these bytes.
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public DeviceInfo getDeviceInfo()
            throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.prilevik.pvrservice.IPvrServiceInterface");
                    // Nothing follows the token; the request for code 3 is the token alone.
                    remote.transact(3, data, reply, 0);
                    reply.readException();
                    DeviceInfo result;
                    // 0 means the service returned null; otherwise CREATOR reads the DeviceInfo,
                    // which consumes no bytes.
                    if (0 != reply.readInt())
                        result = DeviceInfo.CREATOR.createFromParcel(reply);
                    else
                        result = null;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public DisplayInfo getDisplayInfo()
            throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.prilevik.pvrservice.IPvrServiceInterface");
                    remote.transact(4, data, reply, 0);
                    reply.readException();
                    DisplayInfo result;
                    // CREATOR goes through DisplayInfo's private constructor, so the read order is
                    // whatever readFromParcel defines; a null result takes only the one flag int.
                    if (0 != reply.readInt())
                        result = DisplayInfo.CREATOR.createFromParcel(reply);
                    else
                        result = null;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public LensParameters getLensInfo()
            throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.prilevik.pvrservice.IPvrServiceInterface");
                    // Same shape as getDisplayInfo with code 5: no arguments, then the flag and a
                    // LensParameters read by its CREATOR.
                    remote.transact(5, data, reply, 0);
                    reply.readException();
                    LensParameters result;
                    if (0 != reply.readInt())
                        result = LensParameters.CREATOR.createFromParcel(reply);
                    else
                        result = null;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int getVRMode()
            throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.prilevik.pvrservice.IPvrServiceInterface");
                    remote.transact(6, data, reply, 0);
                    reply.readException();
                    // The int result comes back unchanged; this proxy gives its value no meaning.
                    return reply.readInt();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public TrackingData getTrackingDataExt(long timeInNs)
            throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.prilevik.pvrservice.IPvrServiceInterface");
                    // The long is written right after the token, where case 7 reads it.
                    data.writeLong(timeInNs);
                    remote.transact(7, data, reply, 0);
                    reply.readException();
                    TrackingData result;
                    // Each non-null reply allocates a new TrackingData through its CREATOR.
                    if (0 != reply.readInt())
                        result = TrackingData.CREATOR.createFromParcel(reply);
                    else
                        result = null;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int hasFeature(String feature)
            throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.prilevik.pvrservice.IPvrServiceInterface");
                    // A null feature is written as a null string and reaches the stub as null.
                    data.writeString(feature);
                    remote.transact(8, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int startVRMode()
            throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.prilevik.pvrservice.IPvrServiceInterface");
                    // No arguments beyond the token; the int result is returned as it came.
                    remote.transact(9, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int stopVRMode()
            throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.prilevik.pvrservice.IPvrServiceInterface");
                    // Code 10 sits right after startVRMode's 9; the two methods differ only in
                    // this number.
                    remote.transact(10, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int setThreadPriority(int tid, int prio, int schedPolicy)
            throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.prilevik.pvrservice.IPvrServiceInterface");
                    // Written as tid, prio, schedPolicy to match case 11's read order; swapping
                    // two writes would pass the values to the wrong parameters with no error.
                    data.writeInt(tid);
                    data.writeInt(prio);
                    data.writeInt(schedPolicy);
                    remote.transact(11, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int setThreadAffinity(int tid, int core, boolean affinity)
            throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.prilevik.pvrservice.IPvrServiceInterface");
                    data.writeInt(tid);
                    data.writeInt(core);
                    // The boolean crosses as 1 or 0 because the stub reads it back with a non-zero
                    // test.
                    data.writeInt(affinity ? 1 : 0);
                    remote.transact(12, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int getSupportedTrackingMode()
            throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.prilevik.pvrservice.IPvrServiceInterface");
                    remote.transact(13, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int setTrackingMode(int mode)
            throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.prilevik.pvrservice.IPvrServiceInterface");
                    // This proxy does no range check on mode; any int is sent as it is.
                    data.writeInt(mode);
                    remote.transact(14, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int setParameter(String key, String value)
            throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.prilevik.pvrservice.IPvrServiceInterface");
                    // key and then value, the order case 15 reads them; either may be null.
                    data.writeString(key);
                    data.writeString(value);
                    remote.transact(15, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getParameter(String key)
            throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.prilevik.pvrservice.IPvrServiceInterface");
                    data.writeString(key);
                    remote.transact(16, data, reply, 0);
                    reply.readException();
                    // The result is read with readString, so a null from the service stays null
                    // here.
                    return reply.readString();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int hmdIsExist()
            throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.prilevik.pvrservice.IPvrServiceInterface");
                    // Codes 17 through 23 follow one pattern: token, an optional int argument,
                    // exception header, int result.
                    remote.transact(17, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int hmdGetProximitySensorStatus()
            throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.prilevik.pvrservice.IPvrServiceInterface");
                    remote.transact(18, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int hmdSetProximitySensorStatus(int value)
            throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.prilevik.pvrservice.IPvrServiceInterface");
                    // value is forwarded without checks; the returned int is whatever
                    // hmdSetProximitySensorStatus returned on the service side.
                    data.writeInt(value);
                    remote.transact(19, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int hmdGetProximitySensorDelayTime()
            throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.prilevik.pvrservice.IPvrServiceInterface");
                    remote.transact(20, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int hmdSetProximitySensorDelayTime(int value)
            throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.prilevik.pvrservice.IPvrServiceInterface");
                    data.writeInt(value);
                    remote.transact(21, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int hmdGetScreenBrightness()
            throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.prilevik.pvrservice.IPvrServiceInterface");
                    remote.transact(22, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int hmdSetScreenBrightness(int brightness)
            throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.prilevik.pvrservice.IPvrServiceInterface");
                    // brightness is sent as a plain int; no range is enforced here, so any limits
                    // are left to the service.
                    data.writeInt(brightness);
                    remote.transact(23, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int hmdSetFeature(byte[] feature)
            throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.prilevik.pvrservice.IPvrServiceInterface");
                    // writeByteArray writes the length and then the bytes, or -1 for null,
                    // matching createByteArray in case 24.
                    data.writeByteArray(feature);
                    remote.transact(24, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public byte[] hmdGetFeature(byte[] feature)
            throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.prilevik.pvrservice.IPvrServiceInterface");
                    data.writeByteArray(feature);
                    remote.transact(25, data, reply, 0);
                    reply.readException();
                    // createByteArray returns a new array or null, so the bytes are copied out of
                    // the reply before finally recycles it.
                    return reply.createByteArray();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int resetTracking(int poseType)
            throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.prilevik.pvrservice.IPvrServiceInterface");
                    // poseType is forwarded as it is; the proxy neither checks nor changes it.
                    data.writeInt(poseType);
                    remote.transact(26, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public BatteryInfo getBatteryInfo()
            throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.prilevik.pvrservice.IPvrServiceInterface");
                    remote.transact(27, data, reply, 0);
                    reply.readException();
                    BatteryInfo result;
                    // A level of 80 arrives as the flag 1 and then 80; BatteryInfo.CREATOR reads
                    // the 80 back into level.
                    if (0 != reply.readInt())
                        result = BatteryInfo.CREATOR.createFromParcel(reply);
                    else
                        result = null;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public VersionInfo getVersionInfo()
            throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.prilevik.pvrservice.IPvrServiceInterface");
                    remote.transact(28, data, reply, 0);
                    reply.readException();
                    VersionInfo result;
                    // VersionInfo.CREATOR consumes exactly what VersionInfo's writeToParcel
                    // produced in case 28.
                    if (0 != reply.readInt())
                        result = VersionInfo.CREATOR.createFromParcel(reply);
                    else
                        result = null;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int hmdSetAudioStatus(int value)
            throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.prilevik.pvrservice.IPvrServiceInterface");
                    // Codes 29 to 32 carry only int arguments, so their layouts differ only in how
                    // many ints are sent.
                    data.writeInt(value);
                    remote.transact(29, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int hmdSetMouseStatus(int value)
            throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.prilevik.pvrservice.IPvrServiceInterface");
                    data.writeInt(value);
                    remote.transact(30, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int hmdGetMouseStatus()
            throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.prilevik.pvrservice.IPvrServiceInterface");
                    remote.transact(31, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int hmdSetMouseControl(int x, int y, int value)
            throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.prilevik.pvrservice.IPvrServiceInterface");
                    // x, y and value are written in that order, matching the reads in case 32.
                    data.writeInt(x);
                    data.writeInt(y);
                    data.writeInt(value);
                    remote.transact(32, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public ParcelFileDescriptor getShareMemoryFd()
            throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.prilevik.pvrservice.IPvrServiceInterface");
                    remote.transact(33, data, reply, 0);
                    reply.readException();
                    ParcelFileDescriptor result;
                    // On flag 1, CREATOR builds a ParcelFileDescriptor around the descriptor the
                    // binder delivered to this process; closing the returned object releases this
                    // process's copy.
                    if (0 != reply.readInt())
                        result = ParcelFileDescriptor.CREATOR.createFromParcel(reply);
                    else
                        result = null;
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onPause()
            throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.prilevik.pvrservice.IPvrServiceInterface");
                    // onPause sends only the token, but the call is still two-way, so the caller
                    // blocks until the service returns.
                    remote.transact(34, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onResume()
            throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.prilevik.pvrservice.IPvrServiceInterface");
                    remote.transact(35, data, reply, 0);
                    // As with onPause, the reply holds only the exception header, which
                    // readException checks.
                    reply.readException();
                }
                finally
                {
                    // Recycled in finally so a RemoteException from transact does not keep pooled
                    // parcels out of the pool.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
