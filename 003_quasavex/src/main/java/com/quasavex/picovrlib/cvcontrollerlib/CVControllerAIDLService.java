/*
 * Declares what a client can ask of the controller service: pose and sensor reads, key and
 * connection queries, thread start and stop, pairing, unbinding, shutdown, OTA updates, and
 * callback registration. Every method throws RemoteException because the call may cross into the
 * service's process and fail there or in transit. CVControllerAIDLService$Stub sends incoming
 * transactions to these methods, and ControllerClient keeps an instance in msCVService once
 * ControllerServiceConnection binds.
 */
package com.quasavex.picovrlib.cvcontrollerlib;

import android.os.IInterface;
import android.os.RemoteException;

public interface CVControllerAIDLService extends IInterface {

    boolean isEnbleTrigger() throws RemoteException;

    float[] getControllerSensorData(int controller, float[] units) throws RemoteException;

    int getControllerConnectionState(int unity) throws RemoteException;

    float[] getControllerSensorState(int unity) throws RemoteException;

    float[] getControllerSensorDataPredict(int unity, float[] fs, float PredictTime) throws RemoteException;

    float[] getControllerSensorStatePredict(int unity, float PredictTime) throws RemoteException;

    int[] getControllerKeyEvent(int controller) throws RemoteException;

    float[] getControllerAcceleration(int unity) throws RemoteException;

    float[] getControllerAngularVelocity(int unity) throws RemoteException;

    String getConnectDeviceMac() throws RemoteException;

    int getServicePID() throws RemoteException;

    void resetControllerSensor(int controller) throws RemoteException;

    void vibrateControllerStrength(int controller, int strength) throws RemoteException;

    void startCVControllerThread(int aTimeout, int model) throws RemoteException;

    void stopCVControllerThread(int timeout, int model) throws RemoteException;

    /**
     * ControllerServiceConnection calls this on every connect with a new ControllerCallback.
     */
    void registerCallback(ICVAIDLServiceCallback callback) throws RemoteException;

    void unregisterCallback(ICVAIDLServiceCallback callback) throws RemoteException;

    void setMainControllerSerialNum(int int_num) throws RemoteException;

    int getMainControllerSerialNum() throws RemoteException;

    void resetHeadSensorForController() throws RemoteException;

    /**
     * This is void despite the get prefix, so the stub's reply carries no version.
     */
    void getDeviceVersion(int controller) throws RemoteException;

    void getControllerSn(int controller) throws RemoteException;

    void setControllerUnbind(int unity) throws RemoteException;

    void setStationRestart() throws RemoteException;

    void startStationOtaUpdate() throws RemoteException;

    void startControllerOtaUpdate(int fireware, int unity) throws RemoteException;

    void enterPairMode(int unity) throws RemoteException;

    void setControllerShutdown(int unity) throws RemoteException;

    int getStationPairState() throws RemoteException;

    int getStationOtaUpdateProgress() throws RemoteException;

    int getControllerOtaUpdateProgress() throws RemoteException;

    void interruptPairMode() throws RemoteException;

    void queryControllerVersionSN(int controller) throws RemoteException;

    void queryUniqueIdentifier() throws RemoteException;

    /**
     * feedbackConnectStatus reads this and falls back to 0 if the call throws.
     */
    int GetControllerDofAbilityState(int controller) throws RemoteException;

    int getControllerHandness() throws RemoteException;

}
