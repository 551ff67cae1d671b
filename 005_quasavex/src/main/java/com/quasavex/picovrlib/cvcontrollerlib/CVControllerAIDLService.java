/*
 * Declares the remote calls that CVControllerAIDLService$Stub dispatches and
 * CVControllerAIDLService$Stub$Proxy forwards, each bound to one TRANSACTION_ code in the stub.
 * Extending IInterface adds asBinder, which the stub answers with itself and the proxy with its
 * remote handle. Every method throws RemoteException, because a call through the proxy can fail in
 * transport even when the service itself does not.
 */
package com.quasavex.picovrlib.cvcontrollerlib;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * cv event pub aidl
 */

public interface CVControllerAIDLService extends IInterface {
    /**
     * Through the proxy the returned array may be null, since a null array crosses the Parcel as
     * length -1.
     */
    public float[] getControllerSensorState(int index) throws RemoteException;

    public int[] getControllerKeyEvent(int index) throws RemoteException;

    public int getControllerConnectionState(int index) throws RemoteException;

    public void resetControllerSensor(int index) throws RemoteException;

    public String getConnectDeviceMac() throws RemoteException;

    public int getServicePID() throws RemoteException;

    public void startCVControllerThread(int mode, int index) throws RemoteException;

    public void stopCVControllerThread(int mode, int index) throws RemoteException;

    public float[] getControllerAngularVelocity(int index) throws RemoteException;

    public float[] getControllerAcceleration(int index) throws RemoteException;

    public void vibrateControllerStrength(int millisecond, int strength) throws RemoteException;

    /**
     * Through the proxy the callback crosses as a binder, so the service side receives an
     * interface built from that binder, not the caller's object itself.
     */
    public void registerCallback(ICVAIDLServiceCallback callback) throws RemoteException;

    public void unregisterCallback(ICVAIDLServiceCallback callback) throws RemoteException;

    public void setMainControllerSerialNum(int index) throws RemoteException;

    public int getMainControllerSerialNum() throws RemoteException;

    public void resetHeadSensorForController() throws RemoteException;

    /**
     * Declared void, so a caller gets no value back from this call.
     */
    public void getDeviceVersion(int type) throws RemoteException;

    public void getControllerSn(int index) throws RemoteException;

    public void setControllerUnbind(int index) throws RemoteException;
    public void setStationRestart() throws RemoteException;

    public void startStationOtaUpdate() throws RemoteException;
    public void startControllerOtaUpdate(int type, int index) throws RemoteException;
    public void enterPairMode(int index) throws RemoteException;
    public void setControllerShutdown(int index) throws RemoteException;
    public int getStationPairState() throws RemoteException;
    public int getStationOtaUpdateProgress() throws RemoteException;
    public int getControllerOtaUpdateProgress() throws RemoteException;
    public void interruptPairMode() throws RemoteException;
    public void queryControllerVersionSN(int index) throws RemoteException;
    public void queryUniqueIdentifier() throws RemoteException;

    /**
     * Through the proxy, data_array reaches the service as a copy and is not written back. Only
     * the returned array carries results to the caller.
     */
    public float[] getControllerSensorData(int index, float[] data_array) throws RemoteException;

    public int GetControllerDofAbilityState(int index) throws RemoteException;

    public int getControllerHandness() throws RemoteException;

    public float[] getControllerSensorStatePredict(int index, float predictTime) throws RemoteException;

    public float[] getControllerSensorDataPredict(int index, float[] data_array, float predictTime) throws RemoteException;

    /**
     * The boolean travels as an int in both directions, with nonzero read as true.
     */
    public boolean isEnbleTrigger() throws RemoteException;

    public float[] getControllerDistanceInfo(int index)  throws RemoteException;
    public void setRFFixedFrequency(int frequency)  throws RemoteException;
    public void getDeviceBleMac(int type)  throws RemoteException;
    public void startCV2StationOtaUpdate(String updateFile)  throws RemoteException;
    public void startCV2ControllerOtaUpdate(int units,int otaChannel,String updateFile)  throws RemoteException;
    public void resetStationPower() throws RemoteException;
    public void enterUSBPairMode(String vidHex,String pidHex) throws RemoteException;
    public float[] getController6dofPose(int index) throws RemoteException;
    public int getCV2ControllerConnectionState(int controllerId) throws RemoteException;
    public int[] getCV2ControllerKeyEvent(int controllerId) throws RemoteException;
    public int getType() throws RemoteException;
    public void startBlePacketLossRate(int channel) throws RemoteException;
    public void stopBlePacketLossRate(int channel) throws RemoteException;
    public void startPairingMode(int channel) throws RemoteException;
    public void stopPairingMode(int channel) throws RemoteException;
    /**
     * Each array travels with its own length prefix, so the two may differ in length.
     */
    public void SetCenterTransfer(float[] head_trans,float[] head_rot,int mode) throws RemoteException;
    public void vibrateCV2ControllerStrength(float seconds,int id,int strength) throws RemoteException;
    public void setUnityVersion(String version) throws  RemoteException;
    public float[] getControllerSensorDataTransfer(int index) throws RemoteException;
    public void setIsEnbleHomeKey(boolean isEnble) throws RemoteException;
    public void getStationWhiteListNumber() throws RemoteException;
    public int getControllerBindingState(int index) throws RemoteException;
    /**
     * The array is sent before the float, and both classes keep that order.
     */
    public void SetHeadDataAndPreTime(float[] head,float predictTime) throws RemoteException;
    public float[] getControllerSensorStateWithHeadDataAndPreTime(int index) throws RemoteException;
    public void getNDIVersion(int index) throws RemoteException;
    /**
     * Carried as an int, with 1 for true and 0 for false.
     */
    public boolean isChargeing(int index) throws RemoteException;
    public int getCtrChannel(int index) throws RemoteException;
    public float[] getControllerFixedSensorState(int index) throws RemoteException;
    public int getCtrlerPoseStateStatus(int index) throws RemoteException;
    public float[] getControllerLinearVelocity(int index) throws RemoteException;

}
