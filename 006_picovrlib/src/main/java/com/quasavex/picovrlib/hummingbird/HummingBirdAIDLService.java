/*
 * Declares the remote API of a service, each of its 44 methods crossing processes as one Binder
 * transaction, together with the receiving Stub. Stub.asInterface returns the local object when
 * the binder lives in this process and otherwise wraps it in HummingBirdAIDLServiceProxy. On the
 * receiving side onTransact maps each transaction code to one method: it checks the interface
 * token, unpacks the arguments in a fixed order, calls the subclass, then writes a success header
 * followed by any result. The codes are consecutive offsets from FIRST_CALL_TRANSACTION, so the
 * sender and the Stub must agree on both the numbering and the order of the fields.
 */
package com.quasavex.picovrlib.hummingbird;

import android.os.IInterface;
import android.os.RemoteException;
import android.os.Parcel;

/**
 * Each method may throw RemoteException, which Binder raises when a call cannot be delivered, for
 * example when the other process has died.
 */
public interface HummingBirdAIDLService extends IInterface {

    /**
     * Code offset 0; the Stub sends the result with writeFloatArray, which accepts null and
     * encodes it as length -1.
     */
    public float[] getHBSensorState() throws android.os.RemoteException;

    /**
     * Code offset 1; the returned ints go out with writeIntArray in their array order.
     */
    public int[] getHBKeyEvent() throws android.os.RemoteException;

    public int getConnectionState() throws android.os.RemoteException;

    public void resetHBSensor() throws android.os.RemoteException;

    public String getConnectDeviceMac() throws android.os.RemoteException;

    /**
     * Code offset 5; the boolean travels as an int and the Stub takes any nonzero value as true.
     */
    public void scanBleDevice(boolean start) throws android.os.RemoteException;

    public int getServicePID() throws android.os.RemoteException;

    /**
     * Code offset 7; the Stub reads the address with readString, so a null written by the caller
     * reaches the implementation as null.
     */
    public void connectHummingBird(String macAddress)
            throws android.os.RemoteException;

    public void disconnectHummingBird() throws android.os.RemoteException;

    public float[] getAngularVelocity() throws android.os.RemoteException;

    public float[] getAcceleration() throws android.os.RemoteException;

    public void setDisconnectManuallyFlag(boolean flag)
            throws android.os.RemoteException;

    /**
     * Code offset 12; the Stub reads the string first and the int-encoded flag second, so a caller
     * must write them in that order.
     */
    public void setBinPath(String binPath, boolean isEnterDebugMode)
            throws android.os.RemoteException;

    /**
     * Code offset 13; the boolean result goes back as 1 or 0.
     */
    public boolean startUpgrade() throws android.os.RemoteException;

    public boolean stopUpgrade() throws android.os.RemoteException;

    public String getBLEImageType() throws android.os.RemoteException;

    /**
     * Code offset 16; sent with writeLong, so all 64 bits of the value survive the transfer.
     */
    public long getBLEVersion() throws android.os.RemoteException;

    public String getFileImageType() throws android.os.RemoteException;

    public long getFileVersion() throws android.os.RemoteException;

    public int getScanState() throws android.os.RemoteException;

    /**
     * Code offset 20; the callback crosses as a strong binder and is rebuilt with
     * IHBAIDLServiceCallback.Stub.asInterface, giving the caller's own object in the same process,
     * a new HBAIDLServiceCallbackProxy across processes, and null for a null binder.
     */
    public void registerCallback(IHBAIDLServiceCallback callback)
            throws android.os.RemoteException;

    /**
     * Code offset 21; the callback is rebuilt the same way as in registerCallback, so a remote
     * callback arrives as a fresh proxy object and must be matched to its registration by
     * asBinder().
     */
    public void unregisterCallback(IHBAIDLServiceCallback callback)
            throws android.os.RemoteException;

    public int getHbHandness() throws android.os.RemoteException;

    public String getHBServiceVersion() throws android.os.RemoteException;

    public int getHBServiceVersionCode() throws android.os.RemoteException;

    public void setPlatformType(int type) throws android.os.RemoteException;

    /**
     * Code offset 26; both arguments are plain ints read ability then enable, with no boolean
     * conversion applied to enable.
     */
    public void setPlatformAbility(int ability, int enable)
            throws android.os.RemoteException;

    public int getTriggerKeyEvent() throws android.os.RemoteException;

    public int getTemperature() throws android.os.RemoteException;

    public int getDeviceType() throws android.os.RemoteException;

    public void setBootReconnect() throws android.os.RemoteException;

    public String getControllerVersion() throws android.os.RemoteException;

    public void setcalibrationIsEnable(boolean enable)
            throws android.os.RemoteException;

    public String getHummingBird2SN() throws android.os.RemoteException;

    /**
     * Code offset 34; the boolean result goes back as 1 or 0.
     */
    public boolean isEnbleTrigger() throws android.os.RemoteException;

    public void setIsEnbleHomeKey(boolean enbleHomeKey)
            throws android.os.RemoteException;

    public int getHbHandednessBySharedPref()
            throws android.os.RemoteException;

    public void setHbHandednessInSharedPref(int hand)
            throws android.os.RemoteException;

    public void setIsEnbleBackKey(boolean enbleBackKey)
            throws android.os.RemoteException;

    public void setIsEnbleConfirmKey(boolean enbleConfirmKey)
            throws android.os.RemoteException;

    public void setIsEnbleTriggerKey(boolean enbleTriggerKey)
            throws android.os.RemoteException;

    public void setIsEnbleVolumeUpKey(boolean enbleVolumeUpKey)
            throws android.os.RemoteException;

    public void setIsEnbleVolumeDownKey(boolean enbleVolumeDownKey)
            throws android.os.RemoteException;

    public void setEnbleTouchPadKey(boolean enbleTouchPadKey)
            throws android.os.RemoteException;

    /**
     * Receiving side of the interface: a subclass supplies the methods, and for remote callers
     * Binder runs onTransact on its own thread pool, so implementations can be entered from
     * several threads at once.
     */
    public static abstract class Stub
            extends android.os.Binder implements HummingBirdAIDLService {

        /**
         * Interface token and local lookup key; a remote caller must write exactly this string
         * first, and the constructor registers the Stub under it.
         */
        private static final String DESCRIPTOR =
                "com.quasavex.picovrlib.hummingbird.HummingBirdAIDLService";

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface on it returns the
            // object itself, which is what lets asInterface skip parceling within one process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into a HummingBirdAIDLService interface,
         * generating a proxy if needed.
         */
        public static HummingBirdAIDLService asInterface(android.os.IBinder obj) {
            // A null binder yields a null interface rather than a proxy that would fail on its
            // first call.
            if ((obj == null)) {
                return null;
            }
            // Non-null only when obj is a Binder in this process with an interface attached under
            // DESCRIPTOR.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof HummingBirdAIDLService))) {
                // Same-process callers get the implementation itself, so calls are direct Java
                // calls with no Parcel and no enforceInterface check.
                return ((HummingBirdAIDLService) iin);
            }
            // Any other binder, including a local one attached under a different descriptor, is
            // wrapped; a mismatched interface then shows up only when the receiving
            // enforceInterface rejects the token.
            return new HummingBirdAIDLServiceProxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            // The Stub is its own binder, so passing it to another process sends this very object.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // Each case reads data in exactly the order the caller wrote it and returns true to
            // mark the code as handled; if the called method throws, writeNoException is skipped
            // and Binder writes the exception into reply instead.
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // The framework's descriptor query carries no interface token, so it is
                    // answered without enforceInterface.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getHBSensorState: {
                    // enforceInterface throws SecurityException when the token at the head of data
                    // is not DESCRIPTOR, so the call never reaches the subclass.
                    data.enforceInterface(DESCRIPTOR);
                    float[] _result = this.getHBSensorState();
                    // The status header must precede the result because the caller reads the
                    // header with readException first and only then the payload.
                    reply.writeNoException();
                    reply.writeFloatArray(_result);
                    return true;
                }
                case TRANSACTION_getHBKeyEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    int[] _result = this.getHBKeyEvent();
                    reply.writeNoException();
                    reply.writeIntArray(_result);
                    return true;
                }
                case TRANSACTION_getConnectionState: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getConnectionState();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_resetHBSensor: {
                    data.enforceInterface(DESCRIPTOR);
                    // Void methods reply with the header alone, which still lets a blocking caller
                    // wait until the work has returned and see any exception.
                    this.resetHBSensor();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getConnectDeviceMac: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getConnectDeviceMac();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_scanBleDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0;
                    // Booleans travel as ints; any nonzero value, for example 2 or -1, becomes
                    // true and only 0 becomes false.
                    _arg0 = (0 != data.readInt());
                    this.scanBleDevice(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getServicePID: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getServicePID();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_connectHummingBird: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    // readString gives back null when the caller wrote a null string, so
                    // connectHummingBird must cope with a null address.
                    _arg0 = data.readString();
                    this.connectHummingBird(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_disconnectHummingBird: {
                    data.enforceInterface(DESCRIPTOR);
                    this.disconnectHummingBird();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getAngularVelocity: {
                    data.enforceInterface(DESCRIPTOR);
                    float[] _result = this.getAngularVelocity();
                    reply.writeNoException();
                    reply.writeFloatArray(_result);
                    return true;
                }
                case TRANSACTION_getAcceleration: {
                    data.enforceInterface(DESCRIPTOR);
                    float[] _result = this.getAcceleration();
                    reply.writeNoException();
                    reply.writeFloatArray(_result);
                    return true;
                }
                case TRANSACTION_setDisconnectManuallyFlag: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0;
                    _arg0 = (0 != data.readInt());
                    this.setDisconnectManuallyFlag(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setBinPath: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    // The string is read before the flag, the same order the interface lists them
                    // in; a caller that wrote the flag first would have its int read as the string
                    // header.
                    _arg0 = data.readString();
                    boolean _arg1;
                    _arg1 = (0 != data.readInt());
                    this.setBinPath(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startUpgrade: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.startUpgrade();
                    reply.writeNoException();
                    // Boolean results go back as 1 for true and 0 for false, mirroring how boolean
                    // arguments arrive.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_stopUpgrade: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.stopUpgrade();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_getBLEImageType: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getBLEImageType();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getBLEVersion: {
                    data.enforceInterface(DESCRIPTOR);
                    long _result = this.getBLEVersion();
                    reply.writeNoException();
                    // writeLong keeps the full 64-bit version, where an int would cut it to 32
                    // bits.
                    reply.writeLong(_result);
                    return true;
                }
                case TRANSACTION_getFileImageType: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getFileImageType();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getFileVersion: {
                    data.enforceInterface(DESCRIPTOR);
                    long _result = this.getFileVersion();
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case TRANSACTION_getScanState: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getScanState();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    IHBAIDLServiceCallback _arg0;
                    // readStrongBinder gives null when no binder was written, and asInterface then
                    // returns null, so registerCallback can receive a null callback.
                    _arg0 = IHBAIDLServiceCallback.Stub.asInterface(data.readStrongBinder());
                    this.registerCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    IHBAIDLServiceCallback _arg0;
                    // Across processes asInterface wraps the binder in a new proxy on every call,
                    // so this object is never the one registerCallback received; compare
                    // asBinder() results to find the registration.
                    _arg0 = IHBAIDLServiceCallback.Stub.asInterface(data.readStrongBinder());
                    this.unregisterCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getHbHandness: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getHbHandness();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getHBServiceVersion: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getHBServiceVersion();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getHBServiceVersionCode: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getHBServiceVersionCode();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setPlatformType: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    this.setPlatformType(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setPlatformAbility: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    int _arg1;
                    // Both ints pass through unchanged; unlike the boolean cases, no nonzero test
                    // is applied, so enable keeps values such as 2.
                    _arg1 = data.readInt();
                    this.setPlatformAbility(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getTriggerKeyEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getTriggerKeyEvent();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getTemperature: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getTemperature();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getDeviceType: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getDeviceType();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setBootReconnect: {
                    data.enforceInterface(DESCRIPTOR);
                    // No arguments and no result, so only the token and the status header cross
                    // the boundary.
                    this.setBootReconnect();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getControllerVersion: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getControllerVersion();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_setcalibrationIsEnable: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0;
                    _arg0 = (0 != data.readInt());
                    this.setcalibrationIsEnable(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getHummingBird2SN: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getHummingBird2SN();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_isEnbleTrigger: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isEnbleTrigger();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_setIsEnbleHomeKey: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0;
                    _arg0 = (0 != data.readInt());
                    this.setIsEnbleHomeKey(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getHbHandednessBySharedPref: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getHbHandednessBySharedPref();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setHbHandednessInSharedPref: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    // The handedness value is passed on exactly as written, with no range check
                    // here.
                    _arg0 = data.readInt();
                    this.setHbHandednessInSharedPref(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setIsEnbleBackKey: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0;
                    _arg0 = (0 != data.readInt());
                    this.setIsEnbleBackKey(_arg0);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_setIsEnbleConfirmKey: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0;
                    _arg0 = (0 != data.readInt());
                    this.setIsEnbleConfirmKey(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setIsEnbleTriggerKey: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0;
                    _arg0 = (0 != data.readInt());
                    this.setIsEnbleTriggerKey(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setIsEnbleVolumeUpKey: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0;
                    _arg0 = (0 != data.readInt());
                    this.setIsEnbleVolumeUpKey(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setIsEnbleVolumeDownKey: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0;
                    _arg0 = (0 != data.readInt());
                    this.setIsEnbleVolumeDownKey(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setEnbleTouchPadKey: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0;
                    _arg0 = (0 != data.readInt());
                    this.setEnbleTouchPadKey(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not listed go to Binder, which handles its own system codes and returns false
            // for the rest, telling the caller the code was not recognised.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Codes are FIRST_CALL_TRANSACTION plus a dense index 0 to 43 in declaration order; with
         * FIRST_CALL_TRANSACTION equal to 1 this is code 1, and setEnbleTouchPadKey is 44.
         */
        static final int TRANSACTION_getHBSensorState =
                (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getHBKeyEvent =
                (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getConnectionState =
                (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_resetHBSensor =
                (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getConnectDeviceMac =
                (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_scanBleDevice =
                (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_getServicePID =
                (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_connectHummingBird =
                (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_disconnectHummingBird =
                (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_getAngularVelocity =
                (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_getAcceleration =
                (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_setDisconnectManuallyFlag =
                (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_setBinPath =
                (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_startUpgrade =
                (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_stopUpgrade =
                (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_getBLEImageType =
                (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_getBLEVersion =
                (android.os.IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_getFileImageType =
                (android.os.IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_getFileVersion =
                (android.os.IBinder.FIRST_CALL_TRANSACTION + 18);
        static final int TRANSACTION_getScanState =
                (android.os.IBinder.FIRST_CALL_TRANSACTION + 19);
        /**
         * The two callback methods sit at offsets 20 and 21; inserting a method before them would
         * shift them and every later code, so existing callers would reach the wrong method.
         */
        static final int TRANSACTION_registerCallback =
                (android.os.IBinder.FIRST_CALL_TRANSACTION + 20);
        static final int TRANSACTION_unregisterCallback =
                (android.os.IBinder.FIRST_CALL_TRANSACTION + 21);
        static final int TRANSACTION_getHbHandness =
                (android.os.IBinder.FIRST_CALL_TRANSACTION + 22);
        static final int TRANSACTION_getHBServiceVersion =
                (android.os.IBinder.FIRST_CALL_TRANSACTION + 23);
        static final int TRANSACTION_getHBServiceVersionCode =
                (android.os.IBinder.FIRST_CALL_TRANSACTION + 24);
        static final int TRANSACTION_setPlatformType =
                (android.os.IBinder.FIRST_CALL_TRANSACTION + 25);
        static final int TRANSACTION_setPlatformAbility =
                (android.os.IBinder.FIRST_CALL_TRANSACTION + 26);
        static final int TRANSACTION_getTriggerKeyEvent =
                (android.os.IBinder.FIRST_CALL_TRANSACTION + 27);
        static final int TRANSACTION_getTemperature =
                (android.os.IBinder.FIRST_CALL_TRANSACTION + 28);
        static final int TRANSACTION_getDeviceType =
                (android.os.IBinder.FIRST_CALL_TRANSACTION + 29);
        static final int TRANSACTION_setBootReconnect =
                (android.os.IBinder.FIRST_CALL_TRANSACTION + 30);
        static final int TRANSACTION_getControllerVersion =
                (android.os.IBinder.FIRST_CALL_TRANSACTION + 31);
        static final int TRANSACTION_setcalibrationIsEnable =
                (android.os.IBinder.FIRST_CALL_TRANSACTION + 32);
        static final int TRANSACTION_getHummingBird2SN =
                (android.os.IBinder.FIRST_CALL_TRANSACTION + 33);
        static final int TRANSACTION_isEnbleTrigger =
                (android.os.IBinder.FIRST_CALL_TRANSACTION + 34);
        static final int TRANSACTION_setIsEnbleHomeKey =
                (android.os.IBinder.FIRST_CALL_TRANSACTION + 35);

        /**
         * Offsets continue without gaps after 35; because the switch uses these constants as case
         * labels, two equal values would not compile.
         */
        static final int TRANSACTION_getHbHandednessBySharedPref =
                (android.os.IBinder.FIRST_CALL_TRANSACTION + 36);
        static final int TRANSACTION_setHbHandednessInSharedPref =
                (android.os.IBinder.FIRST_CALL_TRANSACTION + 37);
        static final int TRANSACTION_setIsEnbleBackKey =
                (android.os.IBinder.FIRST_CALL_TRANSACTION + 38);

        static final int TRANSACTION_setIsEnbleConfirmKey =
                (android.os.IBinder.FIRST_CALL_TRANSACTION + 39);

        static final int TRANSACTION_setIsEnbleTriggerKey =
                (android.os.IBinder.FIRST_CALL_TRANSACTION + 40);

        static final int TRANSACTION_setIsEnbleVolumeUpKey =
                (android.os.IBinder.FIRST_CALL_TRANSACTION + 41);

        static final int TRANSACTION_setIsEnbleVolumeDownKey =
                (android.os.IBinder.FIRST_CALL_TRANSACTION + 42);

        /**
         * Highest offset, 43; a method added at the end would take offset 44 and needs a matching
         * case in onTransact.
         */
        static final int TRANSACTION_setEnbleTouchPadKey =
                (android.os.IBinder.FIRST_CALL_TRANSACTION + 43);
    }
}
