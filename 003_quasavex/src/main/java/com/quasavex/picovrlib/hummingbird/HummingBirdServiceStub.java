/*
 * Binder implementation of HummingBirdAIDLService that serves remote calls from the
 * HummingBirdControllerService host. Read calls pull fresh sensor, key or trigger data from the
 * host's static native getters only while connected, and choose the routine for deviceType 1 or 2.
 * Otherwise they return the host's cached arrays, allocating default values on first use. Scan,
 * connect, disconnect and type-1 upgrade start are not run on the binder thread: they are posted
 * to host.handler as codes 113, 116, 117 and 120, which match ServiceHandler's cases. Type-2
 * upgrades go straight to BleOTA's static methods.
 */
package com.quasavex.picovrlib.hummingbird;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;

final class HummingBirdServiceStub extends HummingBirdAIDLService.Stub {
    private HummingBirdControllerService host;

    HummingBirdServiceStub(HummingBirdControllerService hummingBirdControllerService) {
        this.host = hummingBirdControllerService;
    }

    @Override
    public void setBootReconnect() throws RemoteException {
        // States 1 and 2 return at once. Any other state sets the pending flag and calls
        // scanBleDevice(true), so whether a scan actually starts still depends on
        // isHbSwitchEnabled and on a non-null handler.
        if (this.host.connectionState == 2 || this.host.connectionState == 1) {
            return;
        }
        Log.i("HummingBirdControllerService", "setBootReconnect");
        if (this.host.connectionState != 2) {
            Log.i("HummingBirdControllerService", "start scan by setBootReconnect");
            // The flag is set even when the scan request is dropped because isHbSwitchEnabled is false.
            HummingBirdControllerService.bootReconnectPending = true;
            this.scanBleDevice(true);
        }
    }

    @Override
    public float[] getHBSensorState() throws RemoteException {
        // Only state 2 refreshes the cache, and only for deviceType 1 or 2. Every other case
        // returns whatever array is currently stored in host.sensorState.
        if (this.host.connectionState == 2) {
            if (HummingBirdControllerService.deviceType == 1) {
                this.host.sensorState =HummingBirdControllerService.GetHBSensorState();
            } else if (HummingBirdControllerService.deviceType == 2) {
                this.host.sensorState =HummingBirdControllerService.GetHBSensorState2();
            }
        }

        if (this.host.sensorState != null) {
            return this.host.sensorState;
        }

        // Used only when no reading has ever been stored. The array {1, 0, 0, 0} is cached, so
        // later calls return that same array.
        this.host.sensorState = new float[]{1.0f, 0.0f, 0.0f, 0.0f};
        return this.host.sensorState;
    }

    @Override
    public int[] getHBKeyEvent() throws RemoteException {
        if (this.host.connectionState == 2) {
            if (HummingBirdControllerService.deviceType == 1) {
                this.host.keyState =HummingBirdControllerService.GetHBKeyState();
            } else if (HummingBirdControllerService.deviceType == 2) {
                this.host.keyState =HummingBirdControllerService.GetHBKeyState2();
            }
        }

        // Slot 2 is set to 0 before every return unless keyConfigMissing is set. Because the
        // returned array is the host's cached one, this write also changes host.keyState itself.
        if (this.host.keyState != null) {
            if (!this.host.keyConfigMissing) {
                this.host.keyState[2] = 0;
            }
            return this.host.keyState;
        }

        // Eight zeros when no key state has been read yet. The array is cached, so the slot-2 rule
        // above applies to it on later calls.
        this.host.keyState = new int[]{0, 0, 0, 0, 0, 0, 0, 0};
        return this.host.keyState;
    }


    @Override
    public int getTriggerKeyEvent() throws RemoteException {
        // Only deviceType 2 has a trigger. The check uses the static CONNECT_STATUS rather than
        // host.connectionState, and outside status 2 the call returns the last cached trigger
        // value.
        if (HummingBirdControllerService.deviceType == 2) {
            if (HummingBirdControllerService.CONNECT_STATUS == 2) {
                this.host.triggerKeyState = HummingBirdControllerService.GetHBTriggerKeyState2();
            }
            return this.host.triggerKeyState;
        }
        return 0;
    }

    @Override
    public int getTemperature() throws RemoteException {
        if (HummingBirdControllerService.deviceType == 2) {
            // Returns 0 both for other device types and when CONNECT_STATUS is not 2.
            return HummingBirdControllerService.CONNECT_STATUS == 2 ? HummingBirdControllerService.GetHBTemperature2() : 0;
        }
        return 0;
    }

    @Override
    public int getDeviceType() throws RemoteException {
        // Reports 0 instead of the stored type whenever CONNECT_STATUS is not 2.
        if (HummingBirdControllerService.CONNECT_STATUS == 2) {
            return HummingBirdControllerService.deviceType;
        }
        return 0;
    }

    @Override
    public boolean isEnbleTrigger() throws RemoteException {
        return (HummingBirdControllerService.CONNECT_STATUS == 2
                && HummingBirdControllerService.deviceType == 2) ? true : false;
    }

    @Override
    public float[] getAngularVelocity() throws RemoteException {
        if (this.host.connectionState == 2) {
            if (HummingBirdControllerService.deviceType == 1) {
                this.host.angularVelocity = HummingBirdControllerService.GetAngularVelocity();
            } else if (HummingBirdControllerService.deviceType == 2) {
                this.host.angularVelocity = HummingBirdControllerService.GetAngularVelocity2();
            }
        }

        // A three-zero vector is cached on first use, the same as for acceleration below.
        if (this.host.angularVelocity == null) {
            this.host.angularVelocity = new float[]{0.0F, 0.0F, 0.0F};
        }

        return this.host.angularVelocity;
    }

    @Override
    public float[] getAcceleration() throws RemoteException {
        if (this.host.connectionState == 2) {
            if (HummingBirdControllerService.deviceType == 1) {
                this.host.acceleration = HummingBirdControllerService.GetAcceleration();
            } else if (HummingBirdControllerService.deviceType == 2) {
                this.host.acceleration = HummingBirdControllerService.GetAcceleration2();
            }
        }

        if (this.host.acceleration != null) {
            return this.host.acceleration;
        } else {
            this.host.acceleration = new float[]{0.0F, 0.0F, 0.0F};
            return this.host.acceleration;
        }
    }

    @Override
    public void resetHBSensor() throws RemoteException {
        // Outside state 2, or for any other device type, the call does nothing and raises nothing.
        if (this.host.connectionState == 2) {
            if (HummingBirdControllerService.deviceType == 1) {
                HummingBirdControllerService.ResetHBSensor();
            } else if (HummingBirdControllerService.deviceType == 2) {
                HummingBirdControllerService.ResetHBSensor2();
            }
        }
    }

    @Override
    public int getConnectionState() {
        return this.host.connectionState;
    }

    @Override
    public int getScanState() {
        return this.host.scanState;
    }

    @Override
    public String getConnectDeviceMac() {
        // Returns null whenever the state is not 2, even if connectedAddress is set.
        return this.host.connectionState != 2 ? null : this.host.connectedAddress;
    }

    @Override
    public void scanBleDevice(boolean enable) {
        // The request is dropped when isHbSwitchEnabled is false or the handler is null. Otherwise
        // message 113 carries the Boolean to the handler thread, so this call returns before any
        // scan starts.
        if(!HummingBirdControllerService.isHbSwitchEnabled) {
            return;
        }

        if (this.host.handler != null) {
            Log.d("HummingBirdControllerService", "scanBleDevice remote " + enable);
            Message message = this.host.handler.obtainMessage();
            message.what = 113;
            message.obj = enable;
            this.host.handler.sendMessage(message);
        }
    }

    @Override
    public int getServicePID() {
        Log.d("HummingBirdControllerService", "getServicePID " + this.host.processId);
        return this.host.processId;
    }

    @Override
    public void connectHummingBird(String str) throws RemoteException {
        // Uses the same gating as scanBleDevice. Message 116 carries the address, and the handler
        // decides whether a connect is actually needed.
        if(!HummingBirdControllerService.isHbSwitchEnabled) {
            return;
        }

        if (this.host.handler != null) {
            Log.d("HummingBirdControllerService", "connectBleDevice remote");
            Message obtainMessage = this.host.handler.obtainMessage();
            obtainMessage.what = 116;
            obtainMessage.obj = str;
            this.host.handler.sendMessage(obtainMessage);
        }
    }

    @Override
    public void disconnectHummingBird() throws RemoteException {
        if (this.host.handler != null) {
            Log.d("HummingBirdControllerService", "disconnectBleDevice remote");
            Message obtainMessage = this.host.handler.obtainMessage();
            obtainMessage.what = 117;
            // The manual flag is set only from state 2, then cleared again if the adapter or the
            // GATT object is null. The clearing check runs last, so it wins when both apply.
            if (this.host.connectionState == 2) {
                HummingBirdControllerService.isDisconnectManually = true;
            }
            if (this.host.bluetoothAdapter == null || this.host.bluetoothGatt == null) {
                HummingBirdControllerService.isDisconnectManually = false;
            }
            this.host.handler.sendMessage(obtainMessage);
        }
    }

    @Override
    public String getHBServiceVersion() {
        return this.host.libVersion;
    }

    @Override
    public int getHBServiceVersionCode() {
        return this.host.serviceVersionCode;
    }

    /**
     * These no-op setters exist only to satisfy the interface: the platform setters here and the
     * key-enable setters below change nothing.
     */
    @Override
    public void setPlatformType(int i) {
    }

    @Override
    public void setPlatformAbility(int platformType, int paramInt2) {
    }

    @Override
    public void setBinPath(String path, boolean setFor2) throws RemoteException {
        // deviceType 1 stores the path and flag on the host and loads the file at once. deviceType
        // 2 passes only the path to BleOTA and ignores setFor2. Other types do nothing.
        if (HummingBirdControllerService.deviceType == 1) {
            this.host.filePath = path;
            this.host.binPathFlag = setFor2;
            this.host.loadFirmwareFile(this.host.filePath, this.host.binPathFlag);
        } else if (HummingBirdControllerService.deviceType == 2) {
            BleOTA.setFilePath(path);
        }
    }

    @Override
    public boolean startUpgrade() throws RemoteException {
        boolean bool = false;
        if (HummingBirdControllerService.deviceType == 1) {
            // deviceType 1 refuses while programming is running or before the block characteristic
            // is known. Otherwise it schedules message 120 for 10,000 ms later and returns true
            // before programming has begun.
            if (this.host.programming || HummingBirdControllerService.mCharBlock == null) {
                String str = "HummingBirdControllerService";
                String str2 = "OTA is running or mCharBlock is null";
                Log.e(str, str2);
            } else {
                Handler handler = this.host.handler;
                int msgBleTest = 120;
                handler.sendEmptyMessageDelayed(msgBleTest, 10000);
                bool = true;
            }
        } else if (HummingBirdControllerService.deviceType == 2) {
            // deviceType 2 starts BleOTA directly, but only in status 2 and when no OTA is
            // running. Any device type other than 1 or 2 returns false.
            if (HummingBirdControllerService.CONNECT_STATUS == 2 && !BleOTA.mProgramming) {
                BleOTA.startOTA();
                Log.i("HummingBirdControllerService", "startUpgrade true");
                bool = true;
            } else {
                Log.i("HummingBirdControllerService", "startUpgrade false");
            }
        }
        return bool;
    }

    @Override
    public String getBLEImageType() {
        return this.host.bleImageType;
    }

    @Override
    public long getBLEVersion() {
        // Only deviceType 1 reports a version here; every other type gets 0.
        if (HummingBirdControllerService.deviceType == 1) {
            Log.i("HummingBirdControllerService", "mHummingBirdVersion = " + this.host.hummingbirdVersion);
            return this.host.hummingbirdVersion;
        }
        return 0;
    }

    @Override
    public String getFileImageType() throws RemoteException {
        return this.host.firmwareImage.imageType.toString();
    }

    @Override
    public long getFileVersion() throws RemoteException {
        // Shifting right by one halves the stored value, so 6 becomes 3. FirmwareImageInfo's start
        // value of -1 stays -1, because >> keeps the sign.
        return this.host.firmwareImage.version >> 1;
    }

    @Override
    public boolean stopUpgrade() throws RemoteException {
        if (HummingBirdControllerService.deviceType == 1) {
            this.host.stopProgramming();
        } else if (HummingBirdControllerService.deviceType == 2) {
            BleOTA.stopProgramming();
        }
        // Returns true for every device type, including types for which nothing is stopped.
        return true;
    }


    public String getHummingBird2SN() {
        String finch2SN = null;
        // Returns null unless CONNECT_STATUS is 2 and deviceType is 2.
        if (HummingBirdControllerService.CONNECT_STATUS == 2 && HummingBirdControllerService.deviceType == 2) {
            finch2SN = HummingBirdControllerService.finch2SN;
        }
        return finch2SN;
    }

    @Override
    public String getControllerVersion() {
        // The result always has two comma-separated parts. deviceType 1 gives "0.0," plus
        // hummingbirdVersion, so version 5 gives "0.0,5". deviceType 2 in status 2 with both
        // strings set gives the stack and app versions. Every other case gives "0.0,0.0".
        String str = "0.0,0.0";
        if (HummingBirdControllerService.deviceType == 1) {
            Log.i("HummingBirdControllerService", "mHummingBirdVersion = " + this.host.hummingbirdVersion);
            str = "0.0," + this.host.hummingbirdVersion;
        } else if (HummingBirdControllerService.deviceType == 2 && HummingBirdControllerService.CONNECT_STATUS == 2 && HummingBirdControllerService.stackVersion != null && HummingBirdControllerService.appVersion != null) {
            str = HummingBirdControllerService.stackVersion + "," + HummingBirdControllerService.appVersion;
        }
        return str;
    }

    public void setcalibrationIsEnable(boolean isble) {
        byte[] bArr;
        // Picks one of two fixed five-byte frames by the flag and queues it with enqueueWrite.
        if (isble) {
            bArr = new byte[]{(byte) -118, (byte) 2, (byte) -16, (byte) 1, (byte) 74};
        } else {
            bArr = new byte[]{(byte) -118, (byte) 2, (byte) -16, (byte) 0, (byte) 20};
        }
        this.host.enqueueWrite(bArr);
    }

    public int getHbHandness() {
        // Reads the global pvr_handness setting and returns -1 when it is unset. This value is
        // separate from the one stored by setHbHandednessInSharedPref.
        return Settings.Global.getInt(this.host.getContentResolver(), "pvr_handness", -1);
    }

    public void registerCallback(IHBAIDLServiceCallback iHBAIDLServiceCallback) throws RemoteException {
        // Null callbacks are ignored here and in unregisterCallback.
        if (iHBAIDLServiceCallback != null) {
            this.host.callbacks.register(iHBAIDLServiceCallback);
        }
    }

    public void unregisterCallback(IHBAIDLServiceCallback iHBAIDLServiceCallback) throws RemoteException {
        if (iHBAIDLServiceCallback != null) {
            this.host.callbacks.unregister(iHBAIDLServiceCallback);
        }
    }

    public void setDisconnectManuallyFlag(boolean manually) {
        HummingBirdControllerService.isDisconnectManually = manually;
    }

    @Override
    public void setIsEnbleHomeKey(boolean isLongHome) {
    }

    @Override
    public int getHbHandednessBySharedPref() {
        // -1 until a handedness has been stored, as for an absent pvr_handness.
        return this.host.getSharedPreferences("HbServiceData", Context.MODE_PRIVATE).getInt("Handedness", -1);
    }

    @Override
    public void setHbHandednessInSharedPref(int hand) {
        // commit() finishes the write before notifyCallbacks runs, so a callback that reads
        // getHbHandednessBySharedPref gets the new value.
        this.host.getSharedPreferences("HbServiceData", Context.MODE_PRIVATE).edit().putInt("Handedness", hand).commit();
        this.host.notifyCallbacks(callback -> callback.feedbackControllerHandness(hand));
    }

    @Override
    public void setIsEnbleBackKey(boolean enbleBackKey) {
    }

    @Override
    public void setIsEnbleConfirmKey(boolean enbleConfirmKey) {
    }

    @Override
    public void setIsEnbleTriggerKey(boolean enbleTriggerKey) {
    }

    @Override
    public void setIsEnbleVolumeUpKey(boolean enbleVolumeUpKey) {
    }

    @Override
    public void setIsEnbleVolumeDownKey(boolean enbleVolumeDownKey) {
    }

    @Override
    public void setEnbleTouchPadKey(boolean enbleTouchPadKey) {
    }
}
