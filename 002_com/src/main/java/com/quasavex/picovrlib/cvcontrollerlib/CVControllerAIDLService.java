/*
 * Declares the remote calls that a client can make on the controller service, each one able to
 * fail with RemoteException. The stub's onTransact reads arguments for each method in the order
 * its parameters are declared here and writes the result back. Parameter order and types are
 * therefore part of the wire format, as well as method order. Arrays, strings and the parcelable
 * results may cross as null.
 */
package com.quasavex.picovrlib.cvcontrollerlib;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The stub numbers its transactions by declaration order, from 1 for getControllerSensorState to
 * 82 for getControllerTrackingData. Inserting, removing or reordering a method here shifts those codes, and the
 * proxy and stub must then be rebuilt together.
 */
public interface CVControllerAIDLService extends IInterface {
    /**
     * This is code 1. The stub reads one int and sends the array back length-prefixed, with null
     * sent as -1.
     */
    float[] getControllerSensorState(int controller) throws RemoteException;

    int[] getControllerKeyEvent(int controller) throws RemoteException;

    int getControllerConnectionState(int controller) throws RemoteException;

    void resetControllerSensor(int controller) throws RemoteException;

    String getConnectDeviceMac() throws RemoteException;

    int getServicePID() throws RemoteException;

    void startCVControllerThread(int controller, int mode) throws RemoteException;

    void stopCVControllerThread(int controller, int mode) throws RemoteException;

    float[] getControllerAngularVelocity(int controller) throws RemoteException;

    float[] getControllerAcceleration(int controller) throws RemoteException;

    /**
     * Here strength comes before controller, unlike most methods. The stub reads the two ints in
     * exactly this order, so swapping the parameters on one side only silently swaps their values.
     */
    void vibrateControllerStrength(int strength, int controller) throws RemoteException;

    /**
     * The callback crosses as a binder. Register and unregister are codes 12 and 13.
     */
    void registerCallback(ICVAIDLServiceCallback callback) throws RemoteException;

    void unregisterCallback(ICVAIDLServiceCallback callback) throws RemoteException;

    void setMainControllerSerialNum(int serialNum) throws RemoteException;

    int getMainControllerSerialNum() throws RemoteException;

    void resetHeadSensorForController() throws RemoteException;

    /**
     * This method and the other void get methods return nothing through the reply. Only the
     * exception header comes back.
     */
    void getDeviceVersion(int device) throws RemoteException;

    void getControllerSn(int controller) throws RemoteException;

    void setControllerUnbind(int controller) throws RemoteException;

    void setStationRestart() throws RemoteException;

    void startStationOtaUpdate() throws RemoteException;

    /**
     * mode precedes controller, and the stub reads them in that order.
     */
    void startControllerOtaUpdate(int mode, int controller) throws RemoteException;

    void enterPairMode(int controller) throws RemoteException;

    void setControllerShutdown(int controller) throws RemoteException;

    int getStationPairState() throws RemoteException;

    int getStationOtaUpdateProgress() throws RemoteException;

    int getControllerOtaUpdateProgress() throws RemoteException;

    void interruptPairMode() throws RemoteException;

    void queryControllerVersionSN(int controller) throws RemoteException;

    void queryUniqueIdentifier() throws RemoteException;

    /**
     * headData may be null. The stub's createFloatArray turns a negative stored length into null.
     */
    float[] getControllerSensorData(int controller, float[] headData) throws RemoteException;

    int GetControllerDofAbilityState(int controller) throws RemoteException;

    int getControllerHandness() throws RemoteException;

    float[] getControllerSensorStatePredict(int controller, float predictTime) throws RemoteException;

    float[] getControllerSensorDataPredict(int controller, float[] headData, float predictTime) throws RemoteException;

    /**
     * Boolean results cross as an int, 1 or 0.
     */
    boolean isEnbleTrigger() throws RemoteException;

    float[] getControllerDistanceInfo(int controller) throws RemoteException;

    void setRFFixedFrequency(int frequency) throws RemoteException;

    void getDeviceBleMac(int device) throws RemoteException;

    void startCV2StationOtaUpdate(String path) throws RemoteException;

    void startCV2ControllerOtaUpdate(int mode, int controller, String path) throws RemoteException;

    void resetStationPower() throws RemoteException;

    void enterUSBPairMode(String first, String second) throws RemoteException;

    float[] getController6dofPose(int controller) throws RemoteException;

    int getCV2ControllerConnectionState(int controller) throws RemoteException;

    int[] getCV2ControllerKeyEvent(int controller) throws RemoteException;

    int getType() throws RemoteException;

    void startBlePacketLossRate(int controller) throws RemoteException;

    void stopBlePacketLossRate(int controller) throws RemoteException;

    void startPairingMode(int controller) throws RemoteException;

    void stopPairingMode(int controller) throws RemoteException;

    /**
     * The two arrays come first and the controller index last. Each array is read length-prefixed.
     */
    void SetCenterTransfer(float[] center, float[] transfer, int controller) throws RemoteException;

    void vibrateCV2ControllerStrength(float strength, int time, int controller) throws RemoteException;

    void setUnityVersion(String version) throws RemoteException;

    float[] getControllerSensorDataTransfer(int controller) throws RemoteException;

    /**
     * The stub maps any non-zero int to true when reading this flag.
     */
    void setIsEnbleHomeKey(boolean enable) throws RemoteException;

    void getStationWhiteListNumber() throws RemoteException;

    int getControllerBindingState(int controller) throws RemoteException;

    void SetHeadDataAndPreTime(float[] headData, float preTime) throws RemoteException;

    float[] getControllerSensorStateWithHeadDataAndPreTime(int controller) throws RemoteException;

    void getNDIVersion(int device) throws RemoteException;

    boolean isChargeing(int controller) throws RemoteException;

    int getCtrChannel(int controller) throws RemoteException;

    float[] getControllerFixedSensorState(int controller) throws RemoteException;

    int getCtrlerPoseStateStatus(int controller) throws RemoteException;

    float[] getControllerLinearVelocity(int controller) throws RemoteException;

    /**
     * This is the only long return value. The stub writes it with writeLong.
     */
    long getController6dofPoseTime(int controller) throws RemoteException;

    int setControllerChannel(int controller, int channel) throws RemoteException;

    int resetChannel() throws RemoteException;

    boolean supportVelSharmem() throws RemoteException;

    boolean supportTouchValueSharmem() throws RemoteException;

    boolean supportSharmem() throws RemoteException;

    void setIsWriteVelSharmemFlag(boolean write) throws RemoteException;

    float[] getControllerAngularAcceleration(int controller) throws RemoteException;

    int getControllerFakeConnectionState(int controller) throws RemoteException;

    int[] getControllerTouchValue(int controller) throws RemoteException;

    int getControllerGripValue(int controller) throws RemoteException;

    /**
     * Returns a parcelable. The stub prefixes it with 1, or writes only 0 when it is null.
     */
    ImuDataQuality getControllerImuDataQuality(int controller) throws RemoteException;

    int getControllerType() throws RemoteException;

    int controllerUpgrade(int type, int mode, String filePath, String snCode) throws RemoteException;

    float[] getShoulderPose() throws RemoteException;

    /**
     * This is code 82, the last. Under the declaration-order numbering, a method appended after it
     * would take code 83 without shifting any earlier code.
     */
    PControllerTrackingData getControllerTrackingData(int controller, long timeStamp) throws RemoteException;
}
