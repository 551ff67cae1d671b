/*
 * Receives the Android GATT events for the controller link and applies them to the shared
 * HummingBirdControllerService held in service. A connect starts the queue thread and service
 * discovery. Discovery enables notifications on the fff1 characteristic, posts the headset init
 * commands on mHandler, gathers every characteristic and starts GattServiceConfigurer. Read, write
 * and descriptor completions release blocking calls and the request queue. Notifications carry
 * either OAD identify and block replies that drive the firmware update, or fff1 frames that are
 * parsed as A8-prefixed commands or as 20-byte sensor frames forwarded to native code.
 */
package com.quasavex.picovrlib.hummingbird;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Message;
import android.util.Log;

import java.util.List;
import java.util.UUID;

final class HummingBirdGattCallback extends BluetoothGattCallback {

    private static final String TAG = "HummingBirdControllerService";

    final HummingBirdControllerService service;

    HummingBirdGattCallback(HummingBirdControllerService service) {
        this.service = service;
    }

	@Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status,
                                        int newState) {
        Log.d(TAG, "onConnectionStateChange");

        // Events that arrive after mBluetoothGatt was cleared are ignored, including all the state
        // bookkeeping below.
        if (service.mBluetoothGatt == null) {
            return;
        }

        final BluetoothDevice device = gatt.getDevice();
        final String address = device.getAddress();

        try {
            switch (newState) {
                case BluetoothProfile.STATE_CONNECTED:
                    // The static QueueThread flag is set before the queue thread starts and is
                    // cleared again on disconnect.
                    HummingBirdControllerService.QueueThread = true;
                    new Thread(service.mQueueRunnable).start();
                    break;
                case BluetoothProfile.STATE_DISCONNECTED:
                    Log.e(TAG, "disconnect ooooooo");
                    // On disconnect, a running OTA is first ended through
                    // bleOtaExceptionFinishForV2(false); data transfer is then stopped and
                    // bleOtaFinishForV2 runs whether or not an OTA was active.
                    if (service.mOtaRunning) {
                        service.bleOtaExceptionFinishForV2(false);
                    }
                    HummingBirdControllerService.QueueThread = false;
                    service.stopDataTran(false);
                    service.bleOtaFinishForV2();
                    break;
            }
        } catch (NullPointerException e) {
            // A NullPointerException from the calls above is only printed, so
            // onGattConnectionChanged and the state handling below still run.
            e.printStackTrace();
        }

        service.onGattConnectionChanged();
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            Log.i(TAG, "Connected to GATT server. states = " + status);
            Log.d(TAG, "connect to " + service.mDeviceName + " " + service.mDeviceAddress);
            // Guards against handling the same connection twice
            if (service.mConnectionState != 2) {
                service.mConnectionState = 2;
                HummingBirdControllerService.SentCalibAbnormalCount = false;
                // Only on the first connected event: pending message 1024 is dropped, the
                // connected broadcast is sent, scanning stops and discovery starts, whose result
                // arrives in onServicesDiscovered.
                service.mHandler.removeMessages(1024);
                service.broadcastUpdate("com.quasavex.wing.ble.picobroadcast.connected", service.mDeviceAddress);
                service.scanBleDevice(false);
                service.mBluetoothGatt.discoverServices();
            }
            // LarkStatus is refreshed on every connected event, even a repeat that the guard
            // skipped.
            LarkStatus.connectStatus = 2;
            service.updateLarkStatus("larkStatus", 2);
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            Log.i(TAG, "Disconnected from GATT server. status = " + status);
            // All eight key values are passed to native code as zero on every disconnect event,
            // before the guard.
            HummingBirdControllerService.nativeLark2KeyEvent(0, 0, 0, 0, 0, 0, 0, 0);
            if (service.mConnectionState != 0) {
                service.mConnectionState = 0;
                HummingBirdControllerService.isBleConnected = false;
                service.broadcastUpdate("com.quasavex.wing.ble.picobroadcast.disconnected");
                if (service.mHandler != null) {
                    service.mHandler.sendEmptyMessage(117);
                }
                // Version, type and UUID fields are cleared so the next connection starts from
                // unknown values, and then service.close() runs.
                service.mHummingBirdVersion = 0;
                service.mHummingBirdType = null;
                service.mTxValue = null;
                service.mServiceUuid = null;
                service.mCharacteristicUuid = null;
                service.close();
            }
            LarkStatus.connectStatus = 0;
            service.updateLarkStatus("larkStatus", 0);
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        Log.d(TAG, "onServicesDiscovered");
        if (status == BluetoothGatt.GATT_SUCCESS) {
            if (service.mBluetoothGatt == null) {
                return;
            }
            List<BluetoothGattService> gattServices = service.mBluetoothGatt.getServices();
            // These early returns also skip clearing mCharacteristics and starting
            // GattServiceConfigurer below.
            if (gattServices == null) {
                return;
            }
            HummingBirdControllerService.isBleConnected = true;
            // Notification setup and the init commands need the ffe0 service; when it is absent,
            // the characteristic gathering below still runs.
            BluetoothGattService gattService = service.mBluetoothGatt.getService(UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"));
            if (gattService != null) {
                HummingBirdControllerService.lastCountTime = System.currentTimeMillis();
                BluetoothGattCharacteristic rxCharacteristic = gattService
                        .getCharacteristic(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"));
                if (rxCharacteristic != null) {
                    BluetoothGattDescriptor descriptor = rxCharacteristic
                            .getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
                    // Notifications are enabled both locally and on the device, by writing
                    // ENABLE_NOTIFICATION_VALUE to the standard client characteristic
                    // configuration descriptor 2902; the write completes in onDescriptorWrite.
                    service.mBluetoothGatt.setCharacteristicNotification(rxCharacteristic, true);
                    if (descriptor != null) {
                        descriptor
                                .setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        service.mBluetoothGatt.writeDescriptor(descriptor);
                        Log.w(TAG, "rxCharacteristic != null");
                    }
                }

                service.mTxCharacteristic = gattService
                        .getCharacteristic(UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb"));
                if (service.mTxCharacteristic != null) {
                    Log.w(TAG, "txCharacteristic != null");
                    // mDynamicCalibFlag is reset to false here, and case 0x09 below sets it from
                    // the device's reply. The init commands run on mHandler's thread at 100 ms
                    // steps in the order 1, 2, 3, 5, 6, 7, 8, 4, so command 4 runs at 800 ms, 100
                    // ms after command 8; changing the order means changing these delays.
                    service.mDynamicCalibFlag = false;
                    service.mHandler.postDelayed(new HeadsetInitCommand1(this), 100);
                    service.mHandler.postDelayed(new HeadsetInitCommand2(this), 200);
                    service.mHandler.postDelayed(new HeadsetInitCommand3(this), 300);
                    service.mHandler.postDelayed(new HeadsetInitCommand5(this), 400);
                    service.mHandler.postDelayed(new HeadsetInitCommand6(this), 500);
                    service.mHandler.postDelayed(new HeadsetInitCommand7(this), 600);
                    service.mHandler.postDelayed(new HeadsetInitCommand8(this), 700);
                    service.mHandler.postDelayed(new HeadsetInitCommand4(this), 800);
                }
            }
        } else {
            HummingBirdControllerService.isBleConnected = false;
            Log.w(TAG, "onServicesDiscovered received: " + status);
        }
        /*
         * Clear out the information we have on the services offered and the
         * characteristics
         */
        service.mCharacteristics.clear();

        // Runs whether or not ffe0 was found: resetService runs, mGattServices is refilled from
        // getSupportedGattServices, and every characteristic of every service is appended to
        // mCharacteristics. For example, services with 3 and 2 characteristics log a total of 5.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            service.resetService(gatt.getDevice());

            service.mGattServices = service.getSupportedGattServices();

            if (service.mGattServices.size() > 0) {
                for (int i = 0; i < service.mGattServices.size(); i++) {
                    BluetoothGattService gattService = (BluetoothGattService) service.mGattServices.get(i);

                    List<BluetoothGattCharacteristic> gattCharacteristics = gattService
                            .getCharacteristics();

                    if (gattCharacteristics.size() > 0) {
                        for (int j = 0; j < gattCharacteristics.size(); j++) {
                            BluetoothGattCharacteristic gattCharacteristic = gattCharacteristics
                                    .get(j);
                            service.mCharacteristics.add(gattCharacteristic);
                        }
                    }
                }
            }
            Log.e("DeviceActivity",
                    "Total characteristics " + service.mCharacteristics.size());

            // GattServiceConfigurer reads the mGattServices just assigned, on its own thread; this
            // callback returns without waiting for it.
            Thread thread = new Thread(
                    new GattServiceConfigurer(this));
            thread.start();

        } else {
            Log.e(TAG, "Service discovery failed");

        }
    }


    @Override
    public void onCharacteristicRead(BluetoothGatt gatt,
                                     BluetoothGattCharacteristic characteristic, int status) {
        Log.d(TAG, "onCharacteristicRead");
        // A pending blocking request receives the read status through blockReq.
        if (service.mIsBlocking) {
            service.blockReq(status);
        }

        // Removes only the first queued bleRequest whose characteristic is the same object and
        // marks it done; the size check is made before the lock is taken.
        if (service.mRequestQueue.size() > 0) {
            service.mRequestLock.lock();
            for (int i = 0; i < service.mRequestQueue.size(); i++) {
                if (((HummingBirdControllerService.bleRequest) service.mRequestQueue.get(i)).characteristic == characteristic) {
                    ((HummingBirdControllerService.bleRequest) service.mRequestQueue.get(i)).status = HummingBirdControllerService.bleRequestStatus.done;
                    service.mRequestQueue.remove(i);
                    break;
                }
            }
            service.mRequestLock.unlock();
        }

        characteristic.getValue();
        String uuidString = characteristic.getUuid().toString();
        for (int i = 0; i < service.mCharacteristics.size(); i++) {
            BluetoothGattCharacteristic c = (BluetoothGattCharacteristic) service.mCharacteristics.get(i);
            String q = c.getUuid().toString();
            if (q.equals(uuidString)) {
                break;
            }
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt,
                                      BluetoothGattCharacteristic characteristic, int status) {
        Log.d(TAG, "onCharacteristicWrite");
        // A write completion on the fff2 characteristic clears mOtaIsWriting and calls
        // otaWriteUnlockNotify before any other handling.
        if (characteristic.getUuid().equals(UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb"))) {
            service.mOtaIsWriting = false;
            service.otaWriteUnlockNotify();
        }

        // Unlike the read path, blockReq is called here while mBlockLock is held.
        service.mBlockLock.lock();
        if (service.mIsBlocking) {
            Log.d(TAG, "get back data blockReq unlock");
            service.blockReq(status);
        }
        service.mBlockLock.unlock();

        // Same queue release as in onCharacteristicRead.
        if (service.mRequestQueue.size() > 0) {
            service.mRequestLock.lock();
            for (int i = 0; i < service.mRequestQueue.size(); i++) {
                if (((HummingBirdControllerService.bleRequest) service.mRequestQueue.get(i)).characteristic == characteristic) {
                    ((HummingBirdControllerService.bleRequest) service.mRequestQueue.get(i)).status = HummingBirdControllerService.bleRequestStatus.done;
                    service.mRequestQueue.remove(i);
                    break;
                }
            }
            service.mRequestLock.unlock();
        }

        characteristic.getValue();
        String uuidString = characteristic.getUuid().toString();
        for (int i = 0; i < service.mCharacteristics.size(); i++) {
            BluetoothGattCharacteristic c = (BluetoothGattCharacteristic) service.mCharacteristics.get(i);
            String q = c.getUuid().toString();
            if (q.equals(uuidString)) {
                break;
            }
        }
        // A failed write is only logged, after the blocking call and the queue entry have already
        // been released.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            Log.e(TAG, "GATT error: status=" + status);
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt,
                                  BluetoothGattDescriptor descriptor, int status) {
        Log.d(TAG, "onDescriptorWrite");

        // Descriptor write completions, such as the notification setup in discovery, release a
        // blocking request the same way.
        if (service.mIsBlocking) {
            service.blockReq(status);
        }
    }

	@Override
    public void onCharacteristicChanged(BluetoothGatt gatt,
                                        BluetoothGattCharacteristic characteristic) {
        byte[] data = characteristic.getValue();
        String uuidString = characteristic.getUuid().toString();

        // mCharIdentify and mCharBlock are the static fields GattServiceConfigurer sets when the
        // TI OAD service has exactly two characteristics; the identify reply needs 4 bytes and the
        // block request 2.
        if (uuidString.equals(HummingBirdControllerService.mCharIdentify.getUuid().toString())
                && data != null && data.length >= 4) {
            service.mTargImgHdr.ver = Conversion.buildUint16(data[1], data[0]);
            // The image type depends only on bit 0 of ver, and the value passed on is ver shifted
            // right by one; for example, ver 5 gives type 'b' and SendFwUpdatePerc(2).
            service.mTargImgHdr.imgType = (service.mTargImgHdr.ver & 0x1) == 1 ? 'b' : 'a';
            service.mTargImgHdr.len = Conversion.buildUint16(data[3], data[2]);
            service.SendFwUpdatePerc(service.mTargImgHdr.ver >> 1);
        } else if (uuidString.equals(HummingBirdControllerService.mCharBlock.getUuid().toString())
                && data != null && data.length >= 2) {
            // Get OAD Block number
            long iBlocks = Conversion.buildUint16(data[1], data[0]);
            Log.e(TAG, "get back data blockReq: " + iBlocks + ", nBlocks:" + service.mProgInfo.nBlocks);

            // When the requested block equals nBlocks while OTA is running, the update is finished
            // instead of writing more.
            if (service.mProgInfo.nBlocks == iBlocks && service.mOtaRunning) {
                Log.e(TAG, "nBlock " + service.mProgInfo.nBlocks + " iBlock " + service.mProgInfo.iBlocks + "ready to stop OTA");
                service.bleOtaFinishForV2();
            } else {
                service.mOtaLock.lock();
                // A repeat request for the same block counts up mBlockRepeatCount and, from the
                // third repeat on, sets mResendBlock to the block before it; a new block index is
                // recorded and answered with bleOtaWriteForV2(0).
                if (iBlocks == service.mLastBlockReq) {
                    service.mBlockRepeatCount++;
                    if (service.mBlockRepeatCount >= 3) {
                        service.mResendBlock = (long) iBlocks - 1;
                    }
                } else {
                    service.mLastBlockReq = iBlocks;
                    service.bleOtaWriteForV2(0);
                }
                service.mOtaLock.unlock();

                // Rewinds one block when repeats have reached 3 and the request is past
                // mResendBlock, or when fewer than 3 blocks remain and any repeat was seen. For
                // example, request 40 with mResendBlock 39 sets iBlocks to 39 and iBytes to 39 <<
                // 4 = 624 (16 bytes per block). mResendBlock then becomes 40, so the same request
                // does not rewind again. Block 0 is not taken below zero.
                if ((service.mBlockRepeatCount >= 3 && iBlocks > service.mResendBlock) || (service.mProgInfo.nBlocks - iBlocks < 3 && service.mBlockRepeatCount > 0)) {
                    service.mOtaLock.lock();
                    if (iBlocks != 0) {
                        service.mProgInfo.iBlocks = (long) (iBlocks - 1);
                        service.mProgInfo.iBytes = (iBlocks - 1) << 4;
                    } else {
                        service.mProgInfo.iBlocks = (long) iBlocks;
                        service.mProgInfo.iBytes = iBlocks << 4;
                    }
                    service.mResendBlock = iBlocks;
                    service.bleOtaWriteForV2(0);
                    service.mOtaLock.unlock();
                }
            }
        }

        // Every fff1 notification updates lastPacketTime, command replies included, before the
        // frame is classified.
        if (characteristic.getUuid().equals(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"))) {
            HummingBirdControllerService.lastPacketTime = System.currentTimeMillis();
            data = characteristic.getValue();
            // Frames starting with 0xA8 are commands: byte 2 selects the handler, and byte 1 gives
            // a length whose payload of length minus 2 bytes starts at byte 3. Byte 1 is signed,
            // so values above 127 read as negative.
            if (data != null && data.length >= 3 && 0xA8 == (int) (data[0] & 0xFF)) {
                Log.d(TAG, "received commands from HB");
                switch (data[2]) {
                    case 0x01: {//hello
                        break;
                    }
                    case 0x02: {//gyro
                        int dataLength = data[1];
                        // Example: length 6 in a frame of 7 or more bytes copies bytes 3 to 6,
                        // four bytes; a length below 3, or one reaching past the frame, is
                        // ignored.
                        if (dataLength < 3 || dataLength >= data.length) {
                            break;
                        }
                        byte[] temp = new byte[dataLength - 2];
                        for (int i = 0; i < (dataLength - 2); i++) {
                            temp[i] = data[3 + i];
                        }
                        StringBuilder sb = new StringBuilder("");
                        for (int n = 0; n < data.length; n++) {
                            String stmp = Integer.toHexString(data[n] & 0xFF);
                            sb.append((stmp.length() < 2) ? "0" : "").append(stmp);
                        }
                        Log.d(TAG, sb.toString() + "");
                        // A payload whose first byte is 0xFF, read here as -1, is logged and not
                        // decoded.
                        if (-1 == temp[0]) {
                            Log.d(TAG, "gyro ff data");
                            break;
                        }
                        HummingBirdControllerService.DecodeGyroCoefficient(temp);
                        break;
                    }
                    case 0x03: {//acce-1/4
                        int dataLength1 = data[1];
                        // Cases 0x03 to 0x06 fill the shared mMagCalibData buffer at offsets 0,
                        // 16, 32 and 48; each part is checked by fitsCalibBlock before copying.
                        if (!fitsCalibBlock(data, dataLength1, 0)) {
                            break;
                        }
                        for (int i = 0; i < (dataLength1 - 2); i++) {
                            service.mMagCalibData[i + 0] = data[3 + i];
                        }
                        StringBuilder sb = new StringBuilder("");
                        for (int n = 0; n < data.length; n++) {
                            String stmp = Integer.toHexString(data[n] & 0xFF);
                            sb.append((stmp.length() < 2) ? "0" : "").append(stmp);
                        }
                        Log.d(TAG, sb.toString() + "");
                        break;
                    }
                    case 0x04: {//acce-2/4
                        int dataLength1 = data[1];
                        if (!fitsCalibBlock(data, dataLength1, 16)) {
                            break;
                        }
                        for (int i = 0; i < (dataLength1 - 2); i++) {
                            service.mMagCalibData[i + 16] = data[3 + i];
                        }
                        StringBuilder sb = new StringBuilder("");
                        for (int n = 0; n < data.length; n++) {
                            String stmp = Integer.toHexString(data[n] & 0xFF);
                            sb.append((stmp.length() < 2) ? "0" : "").append(stmp);
                        }
                        Log.d(TAG, sb.toString() + "");
                        break;
                    }
                    case 0x05: {//acce-3/4
                        int dataLength1 = data[1];
                        if (!fitsCalibBlock(data, dataLength1, 32)) {
                            break;
                        }
                        for (int i = 0; i < (dataLength1 - 2); i++) {
                            service.mMagCalibData[i + 32] = data[3 + i];
                        }
                        StringBuilder sb = new StringBuilder("");
                        for (int n = 0; n < data.length; n++) {
                            String stmp = Integer.toHexString(data[n] & 0xFF);
                            sb.append((stmp.length() < 2) ? "0" : "").append(stmp);
                        }
                        Log.d(TAG, sb.toString() + "");
                        break;
                    }
                    case 0x06: {//acce-4/4
                        int dataLength1 = data[1];
                        if (!fitsCalibBlock(data, dataLength1, 48)) {
                            break;
                        }
                        for (int i = 0; i < (dataLength1 - 2); i++) {
                            service.mMagCalibData[i + 48] = data[3 + i];
                        }
                        StringBuilder sbq = new StringBuilder("");
                        for (int n = 0; n < service.mMagCalibData.length; n++) {
                            String stmp = Integer.toHexString(service.mMagCalibData[n] & 0xFF);
                            sbq.append((stmp.length() < 2) ? "0" : "").append(stmp);
                        }
                        Log.d(TAG, sbq.toString() + "");
                        // Only the fourth part triggers decoding, over the whole buffer including
                        // whatever parts 1 to 3 wrote earlier. A buffer starting with 0xFF is
                        // skipped, and mode 1 or 0 follows mDynamicCalibFlag from case 0x09.
                        if ((byte) 0xFF == service.mMagCalibData[0]) {
                            Log.d("JJJJ6", "mag ff data");
                            break;
                        }
                        if (service.mDynamicCalibFlag) {
                            HummingBirdControllerService.DecodeMagCalibrationCoefficient(service.mMagCalibData, 1);
                        } else
                        {
                            HummingBirdControllerService.DecodeMagCalibrationCoefficient(service.mMagCalibData, 0);
                        }
                        break;
                    }
                    case 0x08: {
                        if (data.length < 5) {
                            break;
                        }
                        // The version is little-endian in bytes 3 and 4; the low bit picks the
                        // type and the rest is the version. For example, bytes 0B 00 give 11,
                        // which is version 5, type b.
                        int received_version = 0xFFFF & ((data[3] & 0xFF) + ((data[4]) << 8 & 0xFF00));
                        service.mHummingBirdVersion = received_version / 2;
                        if (0 == received_version % 2) {
                            service.mHummingBirdType = "a";
                        } else {
                            service.mHummingBirdType = "b";
                        }
                        if (service.mHandler != null) {
                            service.mHandler.sendEmptyMessage(119);
                            Log.d(TAG, "mHummingBirdVersion = " + service.mHummingBirdVersion + ",mHummingBirdType = " + service.mHummingBirdType);
                        }
                        break;
                    }
                    case 0x09: {
                        // dynamic calibration flag
                        if (data.length < 4) {
                            break;
                        }
                        int flagData = 0;
                        flagData = (data[3] & 0xFF);
                        // Only a value of exactly 1 in byte 3 sets the flag; any other value
                        // clears it.
                        if (flagData == 1) {
                            service.mDynamicCalibFlag = true;
                        } else {
                            service.mDynamicCalibFlag = false;
                        }
                        Log.d("JJJJ9", "flagData = " + flagData);
                        break;
                    }
                    default:
                        break;
                }
                // Command frames end here, so they never reach the sensor path below.
                return;
            }
            // Non-command frames are compared as hex text with the previous one, and an identical
            // frame is dropped. mLastDataHex is updated before the length check, so a short frame
            // still becomes the reference.
            StringBuilder sb = new StringBuilder("");
            for (int n = 0; n < data.length; n++) {
                String stmp = Integer.toHexString(data[n] & 0xFF);
                sb.append((stmp.length() < 2) ? "0" : "").append(stmp);
            }
            if ((null != service.mLastDataHex) && sb.toString().equalsIgnoreCase(service.mLastDataHex)) {
                Log.e(TAG, "data duplicate!");
                return;
            }
            service.mLastDataHex = sb.toString();
            // Sensor frames must be exactly 20 bytes.
            if (null == data || data.length != 20) {
                Log.e(TAG, "data missed!");
                return;
            }
            // crc8_xCal covers the first 19 bytes, leaving out the last byte.
            service.crc8_xCal(data, data.length - 1);
            service.parseSensorData(data);
            service.mPackageCount++;
            // Packets are counted per window starting at lastCountTime, which is set at discovery.
            // Once a packet arrives more than 5000 ms later (for example 15001 against 10000), the
            // count goes out as message 115 in arg1, the window restarts and
            // refreshPackageCount(0) runs.
            long second = (HummingBirdControllerService.lastPacketTime - HummingBirdControllerService.lastCountTime);
            if (second > 5000) {
                HummingBirdControllerService.lastCountTime = HummingBirdControllerService.lastPacketTime;
                Log.d("BLE", "5s receive package number : " + service.mPackageCount);

                Message message = service.mHandler.obtainMessage();
                message.what = 115;
                message.arg1 = service.mPackageCount;
                service.mHandler.sendMessage(message);
                service.refreshPackageCount(0);
            }

            /*Write data to native layer*/
            HummingBirdControllerService.nativeSensorEvent(characteristic.getValue());
            // The key fields are passed in their current state after every sensor frame.
            HummingBirdControllerService.nativeLark2KeyEvent(service.mKeyTouchX, service.mKeyTouchY, service.mKeyHome, service.mKeyApp,
                    service.mKeyClick, service.mKeyVolumeUp, service.mKeyVolumeDown, service.mKeyBattery);
        }
    }

    /**
     * The copy reads data[3] up to data[dataLength], so dataLength must be below data.length. It
     * writes offset up to offset + dataLength - 3, so that end plus one must fit mMagCalibData.
     * For example, a 20-byte frame with length 18 at offset 48 needs a buffer of 64 or more bytes.
     */
    private boolean fitsCalibBlock(byte[] data, int dataLength, int offset) {
        return dataLength < data.length
                && offset + dataLength - 2 <= service.mMagCalibData.length;
    }
}
