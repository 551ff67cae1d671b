/*
 * Turns Android Bluetooth GATT events for one connected controller into updates of
 * HummingBirdControllerService's instance and static state, branching on the static deviceType
 * that a connect sets from the device name. A connect starts service discovery.
 * onServicesDiscovered then turns on notifications for fff1, keeps fff2 as the write target and
 * schedules timed setup tasks on service.handler or a Timer. Read, write and descriptor
 * completions release a blocked request and advance the service's write queue. Notifications on
 * fff1 are decoded either as key reports or as command packets whose first byte is 168, filling
 * calibration, serial and version buffers and passing results to static service methods. Identify
 * and block traffic goes to BleOTA for deviceType 2 and to the service's block programming for
 * deviceType 1.
 */
package com.quasavex.picovrlib.hummingbird;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Message;
import android.util.Log;

import java.util.List;
import java.util.Timer;
import java.util.UUID;

/**
 * GATT callback for HummingBirdControllerService. Work is split by
 * HummingBirdControllerService.deviceType. It is set to 1 when the device name matches
 * picoControllerName, to 2 for finchControllerName or pico2ControllerName, and to 0 on disconnect.
 * Delayed steps go through service.handler or a Timer.
 */
final class HummingBirdGattCallback extends BluetoothGattCallback {

    /**
     * The tag is the service's class name, so this callback logs under the same tag as the
     * service. Some branches below log under other tags.
     */
    private static final String TAG = "HummingBirdControllerService";

    /**
     * Owning service. Every callback reads and writes its fields and statics, and each posted task
     * is built with this callback so it can reach the same service.
     */
    final HummingBirdControllerService service;

    /**
     * The callback keeps no state of its own beyond this reference, so all connection state lives
     * in the service and its statics.
     */
    HummingBirdGattCallback(HummingBirdControllerService service) {
        this.service = service;
    }

    /**
     * Runs for every link state report. A per-type pass first updates the device-specific flags.
     * The write queue is then cleared. A second pass does the shared connect setup or disconnect
     * teardown, guarded by service.connectionState so a repeated report does not run it twice.
     */
    @Override
    public final void onConnectionStateChange(
        BluetoothGatt gatt, int status, int newState) {
        // While the service holds no BluetoothGatt the event is dropped: no flag, queue or status
        // changes.
        if (service.bluetoothGatt == null) {
            return;
        }
        BluetoothDevice device = gatt.getDevice();
        device.getAddress();
        // getName() may return null, and equals on null throws NullPointerException. The catch
        // absorbs it, deviceType keeps its old value, and the shared steps after the try still
        // run.
        try {
            switch (newState) {
                // Disconnect per type. Type 1 clears programming and connectionReady, sets
                // QueueThread false and calls stopProgramming. Type 2 reports the lost link
                // through SetConnectState, and if a BleOTA transfer is running it stops it and
                // broadcasts error code 3.
                case BluetoothProfile.STATE_DISCONNECTED: {
                    Log.e(TAG, "disconnect ooooooo");
                    HummingBirdControllerService.CONNECT_STATUS = BluetoothProfile.STATE_DISCONNECTED;
                    if (HummingBirdControllerService.deviceType == 1) {
                        if (service.programming) {
                            service.programming = false;
                        }
                        service.connectionReady = false;
                        HummingBirdControllerService.QueueThread = false;
                        service.stopProgramming();
                    } else if (HummingBirdControllerService.deviceType == 2) {
                        HummingBirdControllerService.SetConnectState(false);
                        if (BleOTA.mProgramming) {
                            BleOTA.stopProgramming();
                            BleOTA.broadcastOTAErrocode(3);
                        }
                    }
                    break;
                }
                // The device name picks the type. For type 1, QueueThread is set true before
                // queueRunnable starts on its new thread, so the flag is already on when that
                // thread runs. Any other name leaves deviceType unchanged.
                case BluetoothProfile.STATE_CONNECTED: {
                    HummingBirdControllerService.CONNECT_STATUS = BluetoothProfile.STATE_CONNECTED;
                    if (device.getName().equals(HummingBirdControllerService.picoControllerName)) {
                        Log.i(TAG, "device_type = 1");
                        HummingBirdControllerService.deviceType = 1;
                        HummingBirdControllerService.QueueThread = true;
                        new Thread(service.queueRunnable).start();
                    } else if (device.getName().equals(HummingBirdControllerService.finchControllerName)
                        || device.getName().equals(HummingBirdControllerService.pico2ControllerName)) {
                        HummingBirdControllerService.SetConnectState(true);
                        Log.i(TAG, "device_type = 2");
                        HummingBirdControllerService.deviceType = 2;
                    }
                    break;
                }
                default:
                    break;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // clearWriteQueue runs on every state report, connected or not, after the per-type pass
        // and before the shared setup or teardown.
        service.clearWriteQueue();
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            Log.i(TAG, "Connected to GATT server. states = " + status);
            Log.d(TAG, "connect to " + service.deviceName + " " + service.connectedAddress);
            // Only the first CONNECTED report after a non-connected state does the setup: it drops
            // handler message 1024, stops scanning and starts discoverServices, which leads to
            // onServicesDiscovered. A second CONNECTED report only refreshes the status below.
            if (service.connectionState != BluetoothProfile.STATE_CONNECTED) {
                service.connectionState = BluetoothProfile.STATE_CONNECTED;
                HummingBirdControllerService.isDisconnectManually = false;
                service.handler.removeMessages(1024);
                HummingBirdControllerService.isScanning = false;
                service.scanBleDevice(false);
                service.bluetoothGatt.discoverServices();
            }
            // CONNECT_STATUS and the larkStatus update are repeated on every CONNECTED report,
            // including repeats the guard above skipped.
            HummingBirdControllerService.CONNECT_STATUS = BluetoothProfile.STATE_CONNECTED;
            service.updateLarkStatus("larkStatus", BluetoothProfile.STATE_CONNECTED);
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            Log.i(TAG, "Disconnected from GATT server. status = " + status);
            // Zeros go out for all eight key and touch arguments on every disconnect report,
            // before the guard, so repeated reports send them again.
            HummingBirdControllerService.nativeLark2KeyEvent(0, 0, 0, 0, 0, 0, 0, 0);
            // Only the first DISCONNECTED report per link tears down. It broadcasts the disconnect
            // action, sends message 117, clears the version, image type, name, serial, battery and
            // both OTA characteristics, resets deviceType to 0 and closes. With deviceType 0,
            // later data callbacks match neither branch.
            if (service.connectionState != BluetoothProfile.STATE_DISCONNECTED) {
                service.connectionState = BluetoothProfile.STATE_DISCONNECTED;
                HummingBirdControllerService.isBleConnected = false;
                service.broadcastUpdate("com.quasavex.wing.ble.picobroadcast.disconnected");
                if (service.handler != null) {
                    service.handler.sendEmptyMessage(117);
                }
                service.hummingbirdVersion = 0;
                service.bleImageType = null;
                service.mFirmwareVersion = null;
                service.mHardwareVersion = null;
                service.deviceName = null;
                HummingBirdControllerService.deviceType = 0;
                HummingBirdControllerService.stackVersion = null;
                HummingBirdControllerService.appVersion = null;
                HummingBirdControllerService.finch2SN = null;
                service.mBatteryLevel = 0;
                service.identifyChar = null;
                service.blockChar = null;
                service.close();
            }
            HummingBirdControllerService.CONNECT_STATUS = BluetoothProfile.STATE_DISCONNECTED;
            service.updateLarkStatus("larkStatus", BluetoothProfile.STATE_DISCONNECTED);
        }
    }

    /**
     * Rebuilds the characteristic list, locates per-type characteristics and starts the per-type
     * setup. On failure it broadcasts the OTA fail action and returns. Setup steps are spaced in
     * time on the handler or on Timers, so their order depends on the delays chosen here.
     */
    @Override
    public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // The list is cleared before the status check, so a failed discovery also leaves it empty
        // rather than holding the previous link's entries.
        service.mCharacteristics.clear();
        if (status == BluetoothGatt.GATT_SUCCESS) {
            service.connectedDevice = gatt.getDevice();

            // Every characteristic of every supported service is appended in service order, so
            // mCharacteristics flattens the whole table.
            service.gattServices = service.getSupportedGattServices();
            if (service.gattServices.size() > 0) {
                for (int i = 0; i < service.gattServices.size(); i++) {
                    List<BluetoothGattCharacteristic> characteristics = service.gattServices.get(i).getCharacteristics();
                    if (characteristics.size() > 0) {
                        for (int j = 0; j < characteristics.size(); j++) {
                            service.mCharacteristics.add(characteristics.get(j));
                        }
                    }
                }
            }

            // Type 2 finds the identify and block characteristics by UUID string. If several
            // match, the last one scanned is kept. If none match, the fields keep their values,
            // which the disconnect teardown sets to null.
            if (HummingBirdControllerService.deviceType == 2) {
                for(BluetoothGattService serv : service.gattServices){
                    List<BluetoothGattCharacteristic> chars = serv.getCharacteristics();
                    for (BluetoothGattCharacteristic cha: chars){
                        String uuid = cha.getUuid().toString();
                        if (uuid.equals(GattInfo.UUID_IDENTFY.toString())){
                            service.identifyChar = cha;
                        } else if(uuid.equals(GattInfo.UUID_BLOCK.toString())) {
                            service.blockChar = cha;
                        }
                    }
                }
            }

            // Type 1 hands further discovery work to GattServiceDiscovery on its own thread, built
            // with this callback.
            if (HummingBirdControllerService.deviceType == 1) {
                Thread thread = new Thread(new GattServiceDiscovery(this));
                thread.start();
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (service.bluetoothGatt == null) {
                    return;
                }
                // ConnectedBroadcastTask is scheduled at 400 ms before the getServices check, so
                // it runs even when the method returns early below.
                Timer timer = new Timer();
                timer.schedule(new ConnectedBroadcastTask(this), 400);
                List<BluetoothGattService> services = service.bluetoothGatt.getServices();
                // isBleConnected turns true only once getServices returns a non-null list.
                if (services == null) {
                    return;
                }

                HummingBirdControllerService.isBleConnected = true;
                if (HummingBirdControllerService.deviceType == 1) {
                    // Type 1 setup on service ffe0. setCharacteristicNotification only enables
                    // local delivery for fff1. Writing ENABLE_NOTIFICATION_VALUE into its 2902
                    // descriptor, the standard Client Characteristic Configuration descriptor, is
                    // what asks the controller to send notifications.
                    BluetoothGattService Service = service.bluetoothGatt.getService(UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"));
                    if (Service != null) {
                        // lastPackageCountTime starts here, so the first 5000 ms packet count
                        // window opens at setup.
                        HummingBirdControllerService.lastPackageCountTime = System.currentTimeMillis();
                        BluetoothGattCharacteristic Rx = Service.getCharacteristic(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"));
                        if (Rx != null) {
                            BluetoothGattDescriptor Descr = Rx.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
                            service.bluetoothGatt.setCharacteristicNotification(Rx, true);
                            if (Descr != null) {
                                Descr.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                service.bluetoothGatt.writeDescriptor(Descr);
                                Log.w(TAG, "rxCharacteristic != null");
                            }
                        }
                        // fff2 becomes the write target, and the eight setup tasks are posted only
                        // when it exists. They are posted 100 ms apart, from 100 to 800 ms, so the
                        // handler runs them in that order. mCalibrationFlag is cleared first, so
                        // only a 0x09 reply on this link can set it again.
                        service.pendingCharacteristic = Service.getCharacteristic(UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb"));
                        if (service.pendingCharacteristic != null) {
                            Log.w(TAG, "txCharacteristic != null");
                            service.mCalibrationFlag = false;
                            service.handler.postDelayed(new SetModeCmdTask(this), 100);
                            service.handler.postDelayed(new ConfigCmdTask(this), 200);
                            service.handler.postDelayed(new ShortCmdTask(this), 300);
                            service.handler.postDelayed(new LarkInitStep4Task(this), 400);
                            service.handler.postDelayed(new LarkInitStep5Task(this), 500);
                            service.handler.postDelayed(new LarkInitStep6Task(this), 600);
                            service.handler.postDelayed(new LarkInitStep7Task(this), 700);
                            service.handler.postDelayed(new SendCommandRunnable(this), 800);
                        }
                    }
                } else if (HummingBirdControllerService.deviceType == 2) {
                    // Type 2 uses service fff0 with the same fff1 and 2902 notification setup.
                    // Without fff0 nothing further happens, though isBleConnected has already been
                    // set true.
                    BluetoothGattService Service = service.bluetoothGatt.getService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"));
                    if (Service == null) {
                        return;
                    }
                    HummingBirdControllerService.lastPackageCountTime = System.currentTimeMillis();
                    BluetoothGattCharacteristic Rx = Service.getCharacteristic(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"));
                    if (Rx != null) {
                        BluetoothGattDescriptor Descr = Rx.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
                        service.bluetoothGatt.setCharacteristicNotification(Rx, true);
                        if (Descr != null) {
                            Descr.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            service.bluetoothGatt.writeDescriptor(Descr);
                            Log.w(TAG, "rxCharacteristic != null");
                        }
                    }
                    service.pendingCharacteristic = Service.getCharacteristic(UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb"));
                    if (service.pendingCharacteristic != null) {
                        Log.w("boot", "txCharacteristic != null");
                        // Both info flags are cleared before the MTU request posted at 80 ms.
                        // doSomeCalibration sets them when F2 and F3 packets arrive. ScheduleTask
                        // runs at 600 ms on a separate Timer thread.
                        HummingBirdControllerService.infoPacketF2Received = false;
                        HummingBirdControllerService.infoPacketF3Received = false;
                        service.handler.postDelayed(new MtuRequestRunnable(this), 80);
                        Timer mConfigCmdTimer = new Timer();
                        mConfigCmdTimer.schedule(new ScheduleTask(this), 600);
                    }
                }
            }else
            {
                HummingBirdControllerService.isBleConnected = false;
                Log.w(TAG, "onServicesDiscovered received: " + status);
            }
            return;
        }

        // Reached only when discovery status is not GATT_SUCCESS. The fail action is broadcast
        // whatever the device type.
        Log.e(TAG, "Service discovery failed");
        Intent intent = new Intent("com.quasavex.wing.ble.broadcast.ota.fail");
        service.sendBroadcast(intent);
    }

    /**
     * mtuLength is static, so the last successful value stays set across later links until another
     * successful MTU change.
     */
    @Override
    public final void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        Log.d("boot", "onMtuChanged " + mtu);
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // mtuLength changes only on success. The follow-up queries go out only when exactly 131
            // was negotiated, at 80, 300 and 500 ms.
            HummingBirdControllerService.mtuLength = mtu;

            if (HummingBirdControllerService.mtuLength == 131) {
                service.handler.postDelayed(new Query0Task(this), 80);
                service.handler.postDelayed(new MtuDefaultTask(this), 300);
                service.handler.postDelayed(new MtuDefaultAltTask(this), 500);
            }
        }
    }

    /**
     * Completes a read. Type 1 releases any blocked request and drops the matching pending write
     * request. Type 2 hands successful identify and block reads to BleOTA. Failed type 2 reads are
     * ignored.
     */
    @Override
    public final void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        Log.d(TAG, "onCharacteristicRead");
        byte[] value = characteristic.getValue();
        String strUuid = characteristic.getUuid().toString();
        if (HummingBirdControllerService.deviceType == 1) {
            // A read completion releases a blocked request with the read's status. The pending
            // request is then matched by object identity, not by UUID, and only the first match is
            // removed. The list is walked under queueLock, and the loop stops after the removal so
            // no index is skipped.
            if (service.requestBlocked) {
                service.releaseBlockedRequest(status);
            }
            if (service.pendingWriteRequests.size() > 0) {
                service.queueLock.lock();

                for (int i = 0; i < service.pendingWriteRequests.size(); i++) {
                    HummingBirdControllerService.bleRequest req = service.pendingWriteRequests.get(i);
                    if (req.characteristic == characteristic) {
                        req.status = HummingBirdControllerService.bleRequestStatus.done;
                        service.pendingWriteRequests.remove(i);
                        break;
                    }
                }

                service.queueLock.unlock();
            }
            for (int i = 0; i < service.mCharacteristics.size(); i++) {
                BluetoothGattCharacteristic known = service.mCharacteristics.get(i);
                if (known.getUuid().toString().equals(strUuid)) {
                    break;
                }
            }
        }
        // For type 2, a block read goes to getOTANotifyData and returns at once. An identify read
        // goes to getDeviceVersion.
        if (HummingBirdControllerService.deviceType == 2 && status == BluetoothGatt.GATT_SUCCESS) {
            if (strUuid.equals(GattInfo.UUID_BLOCK.toString())) {
                BleOTA.getOTANotifyData(value);
                return;
            }

            if (strUuid.equals(GattInfo.UUID_IDENTFY.toString())){
                BleOTA.getDeviceVersion(value);
            }
        }
    }

    /**
     * For both device types, a completed write to fff2 clears writeInProgress and calls
     * writeNextFromQueue, so each fff2 completion starts the next queued write.
     */
    @Override
    public final void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (HummingBirdControllerService.deviceType == 1) {
            if (characteristic.getUuid().equals(UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb"))) {
                service.writeInProgress = false;
                service.writeNextFromQueue();
            }
        } else if (HummingBirdControllerService.deviceType == 2) {
            if (characteristic.getUuid().equals(UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb"))) {
                service.writeInProgress = false;
                service.writeNextFromQueue();
            }
            // Only block writes sent without response are reported: setBlockIndex(1) on success,
            // setBlockIndex(2) on failure. Block writes of other write types report nothing here.
            if (characteristic.getWriteType() == BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
                    && status == BluetoothGatt.GATT_SUCCESS
                    && characteristic.getUuid().equals(GattInfo.UUID_BLOCK)) {
                BleOTA.setBlockIndex(1);
            } else if (characteristic.getWriteType() == BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
                    && status != BluetoothGatt.GATT_SUCCESS
                    && characteristic.getUuid().equals(GattInfo.UUID_BLOCK)) {
                BleOTA.setBlockIndex(2);
            }
        }
        // Type 1 checks and releases the blocked request under requestLock, then removes the
        // pending request exactly as the read path does.
        if (HummingBirdControllerService.deviceType == 1) {
            service.requestLock.lock();
            if (service.requestBlocked) {
                Log.d(TAG, "get back data blockReq unlock");
                service.releaseBlockedRequest(status);
            }
            service.requestLock.unlock();
            if (service.pendingWriteRequests.size() > 0) {
                service.queueLock.lock();

                for (int i = 0; i < service.pendingWriteRequests.size(); i++) {
                    HummingBirdControllerService.bleRequest req = service.pendingWriteRequests.get(i);
                    if (req.characteristic == characteristic) {
                        req.status = HummingBirdControllerService.bleRequestStatus.done;
                        service.pendingWriteRequests.remove(i);
                        break;
                    }
                }

                service.queueLock.unlock();
            }

            characteristic.getValue();
            String strUuid = characteristic.getUuid().toString();

            for (int i = 0; i < service.mCharacteristics.size(); i++) {
                BluetoothGattCharacteristic known = service.mCharacteristics.get(i);
                if (known.getUuid().toString().equals(strUuid)) {
                    break;
                }
            }

            // A failed type 1 write is only logged. Nothing is retried from this callback.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                Log.e(TAG, "GATT error: status=" + status);
            }
        }
    }

    /**
     * Runs for either device type, for example after the 2902 writes made during setup. Its only
     * effect is releasing a blocked request with the write's status.
     */
    @Override
    public final void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        Log.d(TAG, "onDescriptorWrite");
        if (service.requestBlocked) {
            service.releaseBlockedRequest(status);
        }
    }

    /**
     * Decodes every notification. For type 2, identify and block packets go to BleOTA, and fff1
     * packets are counted and passed to doSomeCalibration. For type 1, OTA replies drive block
     * programming, and fff1 packets are either commands or key reports.
     */
    @Override
    public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        byte[] value = characteristic.getValue();
        String strUuid = characteristic.getUuid().toString();
        // The fff1 check is separate from the two OTA checks, so a packet can match an OTA
        // characteristic and still be tested against fff1.
        if(HummingBirdControllerService.deviceType == 2) {
            if(strUuid.equals(GattInfo.UUID_BLOCK.toString())){
                BleOTA.getOTANotifyData(value);
            }else if(strUuid.equals(GattInfo.UUID_IDENTFY.toString())){
                BleOTA.getDeviceVersion(value);
            }
            if(strUuid.equals("0000fff1-0000-1000-8000-00805f9b34fb")){
                service.packageCount++;
                HummingBirdControllerService.currentReceiveTime = System.currentTimeMillis();
                // Every fff1 notification counts. Once more than 5000 ms have passed since
                // lastPackageCountTime, the count is logged, packageCount is reset and the
                // window restarts. Example: last 1000, now 6200; 5200 > 5000, so last becomes
                // 6200.
                if ((HummingBirdControllerService.currentReceiveTime - HummingBirdControllerService.lastPackageCountTime) > 5000) {
                    HummingBirdControllerService.lastPackageCountTime = HummingBirdControllerService.currentReceiveTime;
                    Log.d("BLE", "5s receive package number : " + service.packageCount);
                    service.packageCount = 0;
                }
                doSomeCalibration(characteristic);
            }
        }
        if (HummingBirdControllerService.deviceType == 1) {
            // mCharIdentify and mCharBlock are set only when the controller offers the OAD
            // service; without it, no packet is taken for an OTA reply.
            if (HummingBirdControllerService.mCharIdentify != null && strUuid.equals(HummingBirdControllerService.mCharIdentify.getUuid().toString())) {
                // The identify reply gives a version from bytes 1 and 0 and a length from bytes 3
                // and 2. The version's low bit picks image 'b' when set and 'a' when clear, and
                // imageVersion drops that bit. Example: a version of 261 gives 'b' and
                // imageVersion 130.
                service.mTargImgHdr.version =  Conversion.buildUint16(value[1], value[0]);
                service.mTargImgHdr.imageType = ((service.mTargImgHdr.version & 0x01) == 0x01) ? 'b' : 'a';
                service.mTargImgHdr.length = Conversion.buildUint16(value[3], value[2]);
                service.imageVersion = service.mTargImgHdr.version >> 1;
            } else if (HummingBirdControllerService.mCharBlock != null && strUuid.equals(HummingBirdControllerService.mCharBlock.getUuid().toString())) {
                // The block reply carries the number of the block the controller asks for next,
                // built from bytes 1 and 0.
                long iBlocks = Conversion.buildUint16(value[1], value[0]);
                Log.e(TAG, "get back data blockReq: " + iBlocks + ", nBlocks:" + service.programState.totalBlocks);

                // The transfer ends when the requested number equals totalBlocks while programming
                // is on.
                if(service.programState.totalBlocks == iBlocks && service.programming){
                    Log.e(TAG, "nBlock " + service.programState.totalBlocks +" iBlock " + service.programState.blockIndex + "ready to stop OTA");
                    service.stopProgramming();
                }else{
                    // Under programLock a repeated request number only raises mBlockRepeatCount,
                    // and at three or more repeats mResendBlock is set one below the request. A
                    // new number is stored, resets the count to 0 and sends the next block through
                    // programBlock.
                    service.programLock.lock();
                    if (iBlocks == service.mLastBlockReq) {
                        service.mBlockRepeatCount++;
                        if (service.mBlockRepeatCount >= 3) {
                            service.mResendBlock = iBlocks - 1;
                        }
                    } else {
                        service.mLastBlockReq = iBlocks;
                        service.mBlockRepeatCount = 0;
                        service.programBlock();
                    }
                    service.programLock.unlock();

                    // A resend happens once a request has repeated three times, or after one
                    // repeat when fewer than 3 blocks remain. It rewinds to the block before the
                    // request, at 16 bytes per block; request 0 rewinds to 0. Example: request 10
                    // arrives a fourth time, so the count is 3, mResendBlock is 9 and 10 > 9.
                    // blockIndex becomes 9, byteOffset 144 and mResendBlock 10.
                    if ((service.mBlockRepeatCount >= 3 && iBlocks > service.mResendBlock) || ((service.programState.totalBlocks - iBlocks) < 3 && service.mBlockRepeatCount > 0)) {
                        service.programLock.lock();

                        if(iBlocks != 0){
                            service.programState.blockIndex = iBlocks - 1;
                            service.programState.byteOffset = (iBlocks-1) << 4;
                        }else{
                            service.programState.blockIndex = iBlocks;
                            service.programState.byteOffset = iBlocks << 4;
                        }

                        service.mResendBlock = iBlocks;
                        service.programBlock();

                        service.programLock.unlock();
                    }
                }
            }

            // For type 1, currentReceiveTime is stamped for every fff1 packet, command or key
            // report, before the header is read.
            if (characteristic.getUuid().equals(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"))) {
                HummingBirdControllerService.currentReceiveTime = System.currentTimeMillis();

                value = characteristic.getValue();
                int nHead = (0xFF & value[0]);

                if (nHead == 168) {
                    Log.d(TAG, "received commands from HB");
                    // Byte 2 picks the command, and command 0x01 is ignored. Payloads start at
                    // index 3, and byte 1 holds the payload length plus 2.
                    switch (value[2]) {
                        case 0x01:
                            return;
                        case 0x02:
                            // Example: byte 1 is 14 in a 20-byte packet, so the length is min(12,
                            // 17) = 12, copying indices 3 to 14. A byte 1 below 2 gives an empty
                            // payload. An empty payload, or a first byte of 0xFF (-1 as a Java
                            // byte), skips DecodeGyroCoefficient.
                            byte[] payload = new byte[Math.max(0, Math.min(value[1] - 2, value.length - 3))];
                            for (int i = 0; i < payload.length; i++) {
                                payload[i] = value[i + 3];
                            }

                            StringBuilder sb2 = new StringBuilder("");
                            for (int i = 0; i < value.length; i++) {
                                String str = Integer.toHexString(value[i] & 0xFF);
                                if (str.length() < 2) {
                                    sb2.append(0);
                                }
                                sb2.append(str);
                            }
                            Log.d(TAG, sb2.toString());

                            if (payload.length == 0 || payload[0] == -1) {
                                Log.d(TAG, "gyro ff data");
                                return;
                            }
                            HummingBirdControllerService.DecodeGyroCoefficient(payload);
                            return;
                        case 0x03:
                            // Commands 0x03 to 0x06 fill magCalibrationData in 16-byte slots at
                            // offsets 0, 16, 32 and 48. Each copy is capped by copyLength, and
                            // each whole packet is logged as hex.
                            for (int i = 0; i < copyLength(value[1], value, service.magCalibrationData, 0); i++) {
                                service.magCalibrationData[i] = value[i + 3];
                            }

                            StringBuilder sb3 = new StringBuilder("");
                            for (int i = 0; i < value.length; i++) {
                                String str = Integer.toHexString(value[i] & 0xFF);
                                if (str.length() < 2) {
                                    sb3.append(0);
                                }
                                sb3.append(str);
                            }
                            Log.d(TAG, sb3.toString());

                            return;
                        case 0x04:
                            for (int i = 0; i < copyLength(value[1], value, service.magCalibrationData, 16); i++) {
                                service.magCalibrationData[i + 16] = value[i + 3];
                            }

                            StringBuilder sb4 = new StringBuilder("");
                            for (int i = 0; i < value.length; i++) {
                                String str = Integer.toHexString(value[i] & 0xFF);
                                if (str.length() < 2) {
                                    sb4.append(0);
                                }
                                sb4.append(str);
                            }
                            Log.d(TAG, sb4.toString());

                            return;
                        case 0x05:
                            for (int i = 0; i < copyLength(value[1], value, service.magCalibrationData, 32); i++) {
                                service.magCalibrationData[i + 32] = value[i + 3];
                            }

                            StringBuilder sb5 = new StringBuilder("");
                            for (int i = 0; i < value.length; i++) {
                                String str = Integer.toHexString(value[i] & 0xFF);
                                if (str.length() < 2) {
                                    sb5.append(0);
                                }
                                sb5.append(str);
                            }
                            Log.d(TAG, sb5.toString());

                            return;
                        case 0x06:
                            // Pick up the packet SD/MD 64 byte mag calibrate data
                            for (int i = 0; i < copyLength(value[1], value, service.magCalibrationData, 48); i++) {
                                service.magCalibrationData[i + 48] = value[i + 3];
                            }
                            StringBuilder sb52 = new StringBuilder("");
                            for (int j = 0; j < service.magCalibrationData.length; j++) {
                                String hex = Integer.toHexString(service.magCalibrationData[j] & 0xFF);
                                if (hex.length() < 2) {
                                    sb52.append(0);
                                }
                                sb52.append(hex);
                            }
                            Log.d(TAG, sb52.toString());
                            // Command 0x06 completes the buffer. The buffer is never cleared, so a
                            // slot whose packet did not arrive keeps its older bytes. Unless byte
                            // 0 is 0xFF, the buffer is decoded with mode 1 when mCalibrationFlag
                            // is set and mode 0 otherwise.
                            if(service.magCalibrationData[0] == (byte)0xFF){
                                Log.d("JJJJ6", "mag ff data");
                                return;
                            }
                            if (service.mCalibrationFlag) {
                                HummingBirdControllerService.DecodeMagCalibrationCoefficient(service.magCalibrationData, 1);
                                return;
                            }
                            HummingBirdControllerService.DecodeMagCalibrationCoefficient(service.magCalibrationData, 0);
                            return;
                        case 0x08:
                            // Command 0x08 reads the version with byte 3 as the low byte and byte
                            // 4 as the high byte, then halves it; the parity picks the image.
                            // Example: bytes 0x05 and 0x01 give 261, so hummingbirdVersion is 130
                            // and the odd value gives "b". Message 119 is sent only when a handler
                            // exists.
                            int versionData = (value[3] & 0xFF) + ((value[4] & 0xFF) << 8);
                            service.hummingbirdVersion = versionData / 2;
                            if (versionData % 2 == 0) {
                                service.bleImageType = "a";
                            } else {
                                service.bleImageType = "b";
                            }
                            if (service.handler != null) {
                                service.handler.sendEmptyMessage(119);
                                Log.d("HummingBirdControllerService", "mHummingBirdVersion = " + service.hummingbirdVersion + ",mHummingBirdType = " + service.bleImageType);
                                return;
                            }
                            break;
                        case 0x09:
                            // Command 0x09 sets mCalibrationFlag only when byte 3 equals 1; any
                            // other value clears it. Case 0x06 reads this flag to pick its decode
                            // mode.
                            int flagData = (value[3] & 0xFF);
                            if (flagData == 0x01) {
                                service.mCalibrationFlag = true;
                            } else {
                                service.mCalibrationFlag = false;
                            }
                            Log.d("JJJJ9", "flagData = " + flagData);
                            break;
                        default:
                            break;
                    }
                } else {
                    // Key reports are turned into two-digit hex per byte and compared
                    // case-insensitively with the previous report, so an identical packet right
                    // after the last one is dropped. The string is stored before the length check,
                    // so a short packet also becomes the new reference.
                    StringBuilder sb = new StringBuilder("");
                    for (int i = 0; i < value.length; i++) {
                        String str = Integer.toHexString(value[i] & 0xFF);
                        if (str.length() < 2) {
                            sb.append(0);
                        }
                        sb.append(str);
                    }

                    if (service.mLastData != null) {
                        if (sb.toString().equalsIgnoreCase(service.mLastData)) {
                            Log.e(TAG, "data duplicate!");
                            return;
                        }
                    }
                    service.mLastData = sb.toString();

                    // 验证校验是否正确
                    if (value == null || value.length != 20) {
                        Log.e(TAG, "data missed!");
                        return;
                    }

                    // Only 20-byte packets reach this point. crc8_xCal gets the packet and the
                    // length of its first 19 bytes, then parseKeyReport fills the key, d-pad and
                    // touch fields that are sent to nativeLark2KeyEvent below.
                    service.crc8_xCal(value, value.length - 1);
                    service.parseKeyReport(value);

                    // Only packets that passed the duplicate and length checks are counted.
                    service.packageCount++;

                    // Same 5000 ms window as the Finch 2 path. The count is also sent to the
                    // handler as message 115.
                    if ((HummingBirdControllerService.currentReceiveTime - HummingBirdControllerService.lastPackageCountTime) > 5000) {
                        HummingBirdControllerService.lastPackageCountTime = HummingBirdControllerService.currentReceiveTime;
                        Log.d("BLE", "5s receive package number : " + service.packageCount);
                        Message msg = service.handler.obtainMessage();
                        msg.what = 115;
                        msg.arg1 = service.packageCount;
                        service.handler.sendMessage(msg);
                        service.packageCount = 0;
                    }

                    // The native layer gets the raw value, then the key and motion fields filled
                    // by parseKeyReport.
                    HummingBirdControllerService.nativeSensorEvent(characteristic.getValue());
                    HummingBirdControllerService.nativeLark2KeyEvent(service.keyAux, service.keyApp, service.keyVolume, service.keyMenu, service.keyBack, service.dpadState, service.touchX, service.touchY);
                }
            }
        }
    }

    // Handles command packets received from a Finch 2 controller
    private void doSomeCalibration(final BluetoothGattCharacteristic characteristic) {
        // Packets shorter than 20 bytes are dropped before the command switch and never reach
        // nativeBleData. Every longer packet reaches nativeBleData at the end, whatever its header
        // or command.
        byte[] value = characteristic.getValue();
        int nHead = (0xFF & value[0]);

        if (value == null || value.length < 20) {
            Log.e(TAG, "data missed!");
            return;
        }

        // Only packets whose first byte is 168 go through the command switch. All others go
        // straight to nativeBleData.
        if (nHead == 168) {
            switch (value[2]) {
                // F0 and F1 replies are only logged.
                case (byte) 0xF0:
                    Log.i("boot", " 0xF0");
                    int calibrationEnabledret = value[3];
                    Log.i("boot", "calibrationEnabledret = " + calibrationEnabledret);
                    break;
                case (byte) 0xF1:
                    Log.i("boot", " 0xF1");
                    int calibrationIsEnabled = value[3];
                    Log.i("boot", "calibrationIsEnabled = " + calibrationIsEnabled);
                    break;
                // The F3 info packet posts MtuDefaultForcedTask at 10 ms and sets its flag. It is
                // parsed with opcode 1 only when longer than 120 bytes, and that parse reads up to
                // index 67.
                case (byte) 0xF3:
                    Log.i("boot", "0xF3");
                    service.handler.postDelayed(new MtuDefaultForcedTask(this),10);
                    HummingBirdControllerService.infoPacketF3Received = true;

                    if (value.length > 120){
                        parseInfoPacket(value, 1);
                    }

                    break;
                // The F2 info packet posts Query1Task at 10 ms. It is parsed with opcode 0 only at
                // 124 bytes or more, since that parse reads through index 123.
                case (byte) 0xF2:
                    Log.i("boot", "0xF2");

                    HummingBirdControllerService.infoPacketF2Received = true;
                    service.handler.postDelayed(new Query1Task(this), 10);

                    if (value.length >= 124){
                        parseInfoPacket(value, 0);
                    }

                    break;
                // Byte 3 reports the controller type. On this path deviceType is 2, so any other
                // value disconnects, closes, clears connectedDevice and sets deviceType to 0, and
                // later callbacks then match no branch.
                case (byte) 0x01:
                    Log.i("boot", " 0x01 = " + value[3]);
                    int currentType = value[3];
                    if (HummingBirdControllerService.deviceType != currentType) {
                        service.disconnect();
                        service.close();
                        service.connectedDevice = null;
                        HummingBirdControllerService.deviceType = 0;
                    }
                    break;
                // Commands 0x02 to 0x05 fill magCalibrationData at slots 0, 16, 32 and 48, each
                // copy capped by copyLength.
                case (byte) 0x02:
                    Log.i("boot", " 0x02 ");
                    int gyrovalue = value[1];

                    for (int i = 0; i < copyLength(gyrovalue, value, service.magCalibrationData, 0); i++) {
                        service.magCalibrationData[i] = value[i + 3];
                    }
                    StringBuilder sb2 = new StringBuilder("");
                    for (int i = 0; i < value.length; i++) {
                        String str = Integer.toHexString(value[i] & 0xFF);
                        if (str.length() < 2) {
                            sb2.append(0);
                        }
                        sb2.append(str);
                    }
                    Log.d("boot", sb2.toString());

                    break;

                case (byte) 0x03:
                    Log.i("boot", " 0x03");
                    byte accSize = value[1];

                    for (int i = 0; i < copyLength(accSize, value, service.magCalibrationData, 16); i++) {
                        service.magCalibrationData[16 + i] = value[i + 3];
                    }
                    StringBuilder sb3 = new StringBuilder("");
                    for (int i = 0; i < value.length; i++) {
                        String str = Integer.toHexString(value[i] & 0xFF);
                        if (str.length() < 2) {
                            sb3.append(0);
                        }
                        sb3.append(str);
                    }
                    Log.d("boot", sb3.toString());

                    break;
                case (byte) 0x04:
                    Log.i("boot", " 0x04");
                    byte magSize = value[1];

                    for (int i = 0; i < copyLength(magSize, value, service.magCalibrationData, 32); i++) {
                        service.magCalibrationData[32 + i] = value[i + 3];
                    }
                    StringBuilder sb4 = new StringBuilder("");
                    for (int i = 0; i < value.length; i++) {
                        String str = Integer.toHexString(value[i] & 0xFF);
                        if (str.length() < 2) {
                            sb4.append(0);
                        }
                        sb4.append(str);
                    }
                    Log.d("boot", sb4.toString());

                    break;
                case (byte) 0x05:
                    Log.i("boot", " 0x05");
                    byte magSize2 = value[1];

                    for (int i = 0; i < copyLength(magSize2, value, service.magCalibrationData, 48); i++) {
                        service.magCalibrationData[48 + i] = value[i + 3];
                    }
                    StringBuilder sb5 = new StringBuilder("");
                    for (int i = 0; i < value.length; i++) {
                        String str = Integer.toHexString(value[i] & 0xFF);
                        if (str.length() < 2) {
                            sb5.append(0);
                        }
                        sb5.append(str);
                    }
                    Log.d("boot", sb5.toString());

                    StringBuilder sb6 = new StringBuilder("");
                    for (int i = 0; i < service.magCalibrationData.length; i++) {
                        String str = Integer.toHexString(service.magCalibrationData[i] & 0xFF);
                        if (str.length() < 2) {
                            sb6.append(0);
                        }
                        sb6.append(str);
                    }
                    Log.d("boot", "magData = " + sb6.toString());
                    // After 0x05, unless byte 0 is 0xFF, byte2float reads 16 floats at byte
                    // offsets 0, 4 and so on up to 60, covering all 64 bytes, and the result goes
                    // to DecodeMagCalibrationCoefficient2.
                    if(service.magCalibrationData[0] == (byte)0xFF){
                        Log.d("JJJJ6", "mag ff data");
                        break;
                    }
                    float[] demoArr2 = new float[16];
                    for(int i = 0; i < 16; i++){
                        demoArr2[i] = HummingBirdControllerService.byte2float(service.magCalibrationData, i<<2);
                    }

                    HummingBirdControllerService.DecodeMagCalibrationCoefficient2(demoArr2);

                    break;
                // Command 0x06 is only logged on this path.
                case (byte) 0x06:
                    Log.i("boot", " 0x06");

                    break;
                // Commands 0x07 to 0x09 fill gyroCalibrationData at slots 0, 16 and 32.
                case (byte) 0x07:
                    Log.i("boot", " 0x07");
                    int gyroSize = value[1];

                    for (int i = 0; i < copyLength(gyroSize, value, service.gyroCalibrationData, 0); i++) {
                        service.gyroCalibrationData[i] = value[i + 3];
                    }
                    break;
                case (byte) 0x08:
                    Log.i("boot", " 0x08");
                    int accSize2 = value[1];

                    for (int i = 0; i < copyLength(accSize2, value, service.gyroCalibrationData, 16); i++) {
                        service.gyroCalibrationData[16 + i] = value[i + 3];
                    }
                    break;
                case (byte) 0x09:
                    Log.i("boot", " 0x09");
                    int magSize3 = value[1];

                    for (int i = 0; i < copyLength(magSize3, value, service.gyroCalibrationData, 32); i++) {
                        service.gyroCalibrationData[32 + i] = value[i + 3];
                    }
                    StringBuilder sb7 = new StringBuilder("");
                    for (int i = 0; i < service.gyroCalibrationData.length; i++) {
                        String str = Integer.toHexString(service.gyroCalibrationData[i] & 0xFF);
                        if (str.length() < 2) {
                            sb7.append(0);
                        }
                        sb7.append(str);
                    }
                    Log.d("boot", "mgsensor = " + sb7.toString());
                    // After 0x09, unless byte 0 is 0xFF, 9 floats at offsets 0 to 32 cover bytes 0
                    // to 35 and go to DecodeGyroCoefficient2.
                    if(service.gyroCalibrationData[0] == (byte)0xFF){
                        Log.d("JJJJ6", "mgsensor ff data");
                        break;
                    }
                    float[] demoArr22 = new float[9];
                    for(int i = 0; i < 9; i++){
                        demoArr22[i] = HummingBirdControllerService.byte2float(service.gyroCalibrationData, i<<2);
                    }

                    HummingBirdControllerService.DecodeGyroCoefficient2(demoArr22);
                    break;
                // Command 0x0D copies its payload the same way as the type 1 gyro case. It logs
                // the bytes in reverse order, last byte first, and stores nothing.
                case (byte) 0x0D:
                    Log.i("boot", " 0x0D");
                    int MacSize = value[1];
                    byte[] payload = new byte[Math.max(0, Math.min(MacSize - 2, value.length - 3))];
                    for (int i = 0; i < payload.length; i++) {
                        payload[i] = value[i + 3];
                    }

                    StringBuilder sb = new StringBuilder("");
                    for (int i = payload.length - 1; i >= 0; i--) {
                        String str = Integer.toHexString(payload[i] & 0xFF);
                        if (str.length() < 2) {
                            sb.append(0);
                        }
                        sb.append(str);
                    }
                    Log.d("boot", "Mac" + sb.toString());

                    break;
                case (byte) 0x0E:
                    Log.i("boot", " 0x0E");
                    // Command 0x0E stores the first part of the serial from index 0. Command 0x0F
                    // then puts byte 3 at index 16.
                    int snSize = value[1];

                    for (int i = 0; i < copyLength(snSize, value, service.snData, 0); i++) {
                        service.snData[i] = value[i + 3];
                    }
                    break;
                case (byte) 0x0F:
                    Log.i("boot", " 0x0F");
                    service.snData[16] = value[3];
                    boolean calibrationSn = true;

                    StringBuilder sb8 = new StringBuilder("");
                    // Every byte of snData must be an ASCII digit or letter (48–57, 65–90,
                    // 97–122). The first byte outside those ranges stops the scan and the fixed
                    // fallback string is used instead. Either result goes to setFinch2SN.
                    for (int i = 0; i < service.snData.length; i++) {
                        int decisn = service.snData[i] & 0xFF;
                        if ((48 <= decisn && decisn <= 57) || (65 <= decisn && decisn <= 90) || (97 <= decisn && decisn <= 122)) {
                            sb8.append(Character.toString((char) decisn));
                        } else {
                            calibrationSn = false;
                            break;
                        }
                    }

                    if (calibrationSn) {
                        HummingBirdControllerService.finch2SN = sb8.toString();
                        Log.d("boot", "SN" + HummingBirdControllerService.finch2SN);
                    } else {
                        HummingBirdControllerService.finch2SN = "0123456789";
                        Log.d("boot", "SN is null");
                    }
                    HummingBirdControllerService.setFinch2SN(HummingBirdControllerService.finch2SN);

                    break;
                // Byte 3 equal to 1 reports true to FactoryCalibrationFlag; any other value
                // reports false.
                case (byte) 0x10:
                    Log.i("boot", " 0x10");
                    boolean calibrationFlag = false;
                    int dataflag = value[3] & 0xFF;
                    if (dataflag == 0x01) {
                        calibrationFlag = true;
                    }
                    HummingBirdControllerService.FactoryCalibrationFlag(calibrationFlag);
                    Log.i("boot", "calibrationFlag =" + calibrationFlag);

                    break;

                case (byte) 0x11:
                    Log.i("boot", " 0x11");
                    // Byte 3 is the high byte and byte 4 the low byte of an unsigned value.
                    // Example: 0x01 and 0x46 give 326, and 326 / 326.8 + 25 ≈ 25.998. The result
                    // is only logged.
                    float temperature = ((value[3] & 0xFF) << 8 | (value[4] & 0xFF)) / 326.8f + 25.0f;

                    Log.i("boot", "temperature =" + temperature);
                    break;

                // Command 0x12 stores text at slot 0 of versionData, and 0x13 stores text at slot
                // 16.
                case (byte) 0x12:
                    Log.i("boot", " 0x12");
                    int stackVersion = value[1];
                    for (int i = 0; i < copyLength(stackVersion, value, service.versionData, 0); i++) {
                        service.versionData[i] = value[i + 3];
                    }
                    break;
                case (byte) 0x13:
                    Log.i("boot", " 0x13");
                    // The string covers the first 16 plus n characters, where n is the number of
                    // 0x13 bytes copied. When it reaches 29 characters, stackVersion is taken from
                    // characters 18 to 21 and appVersion from 25 to 28. Example: n = 13 gives
                    // exactly 29.
                    int appVersion = value[1];
                    int appVersionLength = copyLength(appVersion, value, service.versionData, 16);
                    for (int i = 0; i < appVersionLength; i++) {
                        service.versionData[16 + i] = value[i + 3];
                    }

                    StringBuilder sb9 = new StringBuilder("");
                    for (int i = 0; i < 16 + appVersionLength; i++) {
                        int decisn = service.versionData[i] & 0xFF;
                        sb9.append(Character.toString((char) decisn));
                    }
                    if (sb9.length() >= 29) {
                        HummingBirdControllerService.stackVersion = sb9.substring(18, 22);
                        HummingBirdControllerService.appVersion = sb9.substring(25, 29);
                    }
                    Log.d("boot", "version" + sb9.toString());
                    break;
                // Command 0x14 is only logged.
                case (byte) 0x14:
                    Log.i("boot", " 0x14");
                    int dof = value[3] & 0xFF;
                    Log.i("boot", "dof =" + dof);
                    break;

                // Commands 0x15 and 0x16 are skipped when byte 3 is 0xFF. Temperature uses byte 4
                // as the high byte and byte 3 as the low byte. Each offset joins a sign-extended
                // high byte with an unsigned low byte. Example: bytes 12 = 0xFF and 11 = 0xF0 give
                // -16, and -16 × 0.061035156 = -0.9765625.
                case (byte) 0x15:
                    Log.i("boot", " 0x15");
                    if(value[3] == (byte)0xFF){
                        Log.d("boot", "mag ff data");
                        break;
                    }
                    float temperature1 = ((value[4] & 0xFF) << 8 | (value[3] & 0xFF)) / 326.8f + 25.0f;
                    float GyrooffSetX = (float) (value[12] << 8 | value[11] & 0xFF) * 0.061035156f;
                    float GyrooffSetY = (float) (value[14] << 8 | value[13] & 0xFF) * 0.061035156f;
                    float GyrooffSetZ = (float) (value[16] << 8 | value[15] & 0xFF) * 0.061035156f;
                    HummingBirdControllerService.SetGyroYoffSet(temperature1, GyrooffSetX, GyrooffSetY, GyrooffSetZ);

                    Log.i("boot", "temperature1 = " + temperature1 + ",GyrooffSet =" + GyrooffSetX + "," + GyrooffSetY + "," + GyrooffSetZ);
                    break;
                case (byte) 0x16:
                    Log.i("boot", " 0x16");
                    if(value[3] == (byte)0xFF){
                        Log.d("boot", "mag ff data");
                        break;
                    }
                    float temperature2 = ((value[4] & 0xFF) << 8 | (value[3] & 0xFF)) / 326.8f + 25.0f;
                    float GyrooffSetX2 = (float) (value[12] << 8 | value[11] & 0xFF) * 0.061035156f;
                    float GyrooffSetY2 = (float) (value[14] << 8 | value[13] & 0xFF) * 0.061035156f;
                    float GyrooffSetZ2 = (float) (value[16] << 8 | value[15] & 0xFF) * 0.061035156f;
                    HummingBirdControllerService.SetGyroYoffSet(temperature2, GyrooffSetX2, GyrooffSetY2, GyrooffSetZ2);

                    Log.i("boot", "temperature2 = " + temperature2 + ",GyrooffSet2 =" + GyrooffSetX2 + "," + GyrooffSetY2 + "," + GyrooffSetZ2);
                    break;
                // Byte 3 is logged as the hardware version, and bytes 4 to 8 are logged as five
                // characters.
                case (byte) 0x17:
                    Log.i("boot", " 0x17");
                    int hardWareVersion = value[3];
                    Log.i("boot", "HardWareVersion = " + hardWareVersion);
                    StringBuilder sbProduct = new StringBuilder("");
                    for (int i = 0; i < 5; i++) {
                        sbProduct.append(Character.toString((char) (value[i + 4] & 0xFF)));
                    }
                    Log.i("boot", "Product = " + sbProduct);
                    break;
                default:
                    break;
            }
        }
        // The raw packet goes to nativeBleData after any handled command too, so commands reach
        // the native layer as well.
        HummingBirdControllerService.nativeBleData(characteristic.getValue());
    }

    /**
     * Returns how many payload bytes to copy: byte 1's size minus 2, capped by the source bytes
     * after index 3 and by the room left in dst after dstOffset, and never below 0. Examples: size
     * 18, a 20-byte source and a 64-byte dst at offset 48 give min(16, 17, 16) = 16. Size 1 gives
     * 0.
     */
    private static int copyLength(int size, byte[] src, byte[] dst, int dstOffset) {
        return Math.max(0, Math.min(size - 2, Math.min(src.length - 3, dst.length - dstOffset)));
    }

    /**
     * Parses the long info packets at fixed offsets: opcode 0 is used for F2 packets and opcode 1
     * for F3 packets. The callers check the packet length beforehand.
     */
    private void parseInfoPacket(byte[] packet, int opcode){
        if (opcode == 0){
            // In opcode 0, bytes 7 to 70 fill the whole mag buffer, which is decoded at once as 16
            // floats. Bytes 71 to 106 fill the gyro buffer but are not decoded here. Bytes 107 to
            // 123 fill the 17-byte serial, which is checked the same way as in command 0x0F.
            for (int i = 0; i < 64; i++) {
                service.magCalibrationData[i] = packet[i + 7];
            }

            float[] packetfloat = new float[16];
            for (int i = 0; i < 16; i++) {
                packetfloat[i] = HummingBirdControllerService.byte2float(service.magCalibrationData, i << 2);
            }

            HummingBirdControllerService.DecodeMagCalibrationCoefficient2(packetfloat);

            for (int i = 0; i < 36; i++){
                service.gyroCalibrationData[i] = packet[i + 71];
            }

            boolean calibrationSn = true;
            for (int i = 0; i < 17; i++){
                service.snData[i] = packet[i + 107];
            }

            StringBuilder sb = new StringBuilder("");

            for (int i = 0; i < service.snData.length; i++){
                int decisn = service.snData[i] & 0xFF;
                if ((48 <= decisn && decisn <= 57) || (65 <= decisn && decisn <= 90) || (97 <= decisn && decisn <= 122)){
                    sb.append(Character.toString((char) decisn));
                }else{
                    calibrationSn = false;
                    break;
                }
            }

            if (calibrationSn){
                HummingBirdControllerService.finch2SN = sb.toString();
                Log.d("boot", "SN" + HummingBirdControllerService.finch2SN);
            }else{
                HummingBirdControllerService.finch2SN = "0123456789";
                Log.d("boot", "SN is null");
            }
            HummingBirdControllerService.setFinch2SN(HummingBirdControllerService.finch2SN);
        } else if (opcode == 1){
            // In opcode 1, bytes 3 to 31 are 29 characters, so the two substring ranges are always
            // present.
            for (int i = 0; i < 29; i ++){
                service.versionData[i] = packet[i + 3];
            }

            StringBuilder sb = new StringBuilder("");
            for (int i = 0; i < 29; i++){
                int decisn = service.versionData[i] & 0xFF;
                sb.append(Character.toString((char) decisn));
            }

            HummingBirdControllerService.stackVersion = sb.substring(18, 22);
            HummingBirdControllerService.appVersion = sb.substring(25, 29);
            Log.d("boot", "version" + sb.toString());

            // Two temperature and offset sets are read. The first uses temperature bytes 33 (high)
            // and 32 (low) with offsets at 40 to 45. The second uses bytes 47 and 46 with offsets
            // at 54 to 59. Offsets are read the same way as in commands 0x15 and 0x16, and both
            // sets go to SetGyroYoffSet in that order.
            float gyrooffsetX = ((packet[33] & 0xFF) << 8 | packet[32] & 0xFF) / 326.8f + 25.0f;
            float gyroX = (float) ((packet[41]) << 8 | packet[40] & 0xFF) * 0.061035156f;
            float gyroY = (float) ((packet[43]) << 8 | packet[42] & 0xFF) * 0.061035156f;
            float gyroZ = (float) ((packet[45]) << 8 | packet[44] & 0xFF) * 0.061035156f;
            HummingBirdControllerService.SetGyroYoffSet(gyrooffsetX, gyroX, gyroY, gyroZ);
            Log.i("boot", "temperature1 = " + gyrooffsetX + ",GyrooffSet =" + gyroX + "," + gyroY + "," + gyroZ);

            float accX = (float) ((packet[47] & 0xFF) << 8 | packet[46] & 0xFF) / 326.8f + 25.0f;
            float accX2 = (float) ((packet[55]) << 8 | packet[54] & 0xFF) * 0.061035156f;
            float accY2 = (float) ((packet[57]) << 8 | packet[56] & 0xFF) * 0.061035156f;
            float accZ2 = (float) ((packet[59]) << 8 | packet[58] & 0xFF) * 0.061035156f;
            HummingBirdControllerService.SetGyroYoffSet(accX, accX2, accY2, accZ2);
            Log.i("boot", "temperature2 = " + accX + ",GyrooffSet =" + accX2 + "," + accY2 + "," + accZ2);

            // Byte 67 equal to 1 reports true to FactoryCalibrationFlag, the same rule as command
            // 0x10.
            boolean calibrationFlag = false;
            int dataflag = packet[67] & 0xFF;
            if (dataflag == 0x01) {
                calibrationFlag = true;
            }
            HummingBirdControllerService.FactoryCalibrationFlag(calibrationFlag);
            Log.i("boot", "calibrationFlag =" + calibrationFlag);

            // The gyro buffer decoded here was filled earlier, by an F2 packet or by commands 0x07
            // to 0x09. An F3 packet that arrives before any of them decodes whatever bytes the
            // buffer already holds.
            float[] gyroAccPacketfloat = new float[9];
            for (int i = 0; i < 9; i++) {
                gyroAccPacketfloat[i] = HummingBirdControllerService.byte2float(service.gyroCalibrationData, i << 2);
            }

            HummingBirdControllerService.DecodeGyroCoefficient2(gyroAccPacketfloat);
        }
    }
}
