package com.quasavex.picovrlib.hummingbird;

import android.os.IInterface;

/**
 * Remote interface of the controller service. Clients reach it through asInterface, and any call
 * may throw RemoteException, including when the service process has died.
 */
public interface HummingBirdAIDLService extends IInterface {

    /**
     * For a remote service, arrays cross the process boundary as length-prefixed copies, and a
     * null result arrives as null.
     */
    public float[] getHBSensorState() throws android.os.RemoteException;

    public int[] getHBKeyEvent() throws android.os.RemoteException;

    public int getConnectionState() throws android.os.RemoteException;

    public void resetHBSensor() throws android.os.RemoteException;

    public String getConnectDeviceMac() throws android.os.RemoteException;

    public void scanBleDevice(boolean start) throws android.os.RemoteException;

    public int getServicePID() throws android.os.RemoteException;

    /**
     * The address is passed on as given, including null.
     */
    public void connectHummingBird(String macAddress)
            throws android.os.RemoteException;

    public void disconnectHummingBird() throws android.os.RemoteException;

    public float[] getAngularVelocity() throws android.os.RemoteException;

    public float[] getAcceleration() throws android.os.RemoteException;

    public void setDisconnectManuallyFlag(boolean flag)
            throws android.os.RemoteException;

    /**
     * Path and flag are sent in this order, with the flag encoded as an int.
     */
    public void setBinPath(String binPath, boolean isEnterDebugMode)
            throws android.os.RemoteException;

    public boolean startUpgrade() throws android.os.RemoteException;

    public boolean stopUpgrade() throws android.os.RemoteException;

    public String getBLEImageType() throws android.os.RemoteException;

    public long getBLEVersion() throws android.os.RemoteException;

    public String getFileImageType() throws android.os.RemoteException;

    public long getFileVersion() throws android.os.RemoteException;

    public int getScanState() throws android.os.RemoteException;

    /**
     * In another process the service receives a proxy, not this object. A later unregisterCallback
     * therefore has to be matched through asBinder(), not object identity.
     */
    public void registerCallback(IHBAIDLServiceCallback callback)
            throws android.os.RemoteException;

    public void unregisterCallback(IHBAIDLServiceCallback callback)
            throws android.os.RemoteException;

    public int getHbHandness() throws android.os.RemoteException;

    public String getHBServiceVersion() throws android.os.RemoteException;

    public int getHBServiceVersionCode() throws android.os.RemoteException;

    public void setPlatformType(int type) throws android.os.RemoteException;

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
}
