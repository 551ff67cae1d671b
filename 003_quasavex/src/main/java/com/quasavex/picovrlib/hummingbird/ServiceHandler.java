/*
 * Runs host commands on the looper given to the constructor, one message at a time, branching on
 * message.what. Code 113 turns scanning on or off, 116 connects, 117 disconnects, 119 broadcasts
 * the version, 120 starts programming, 121 sets the MTU from arg1, 122 writes an OTA identify, and
 * 1024 times out the link. Unknown codes are ignored. The host methods called here run on this
 * handler's looper thread, not on the thread of whoever posted the message.
 */
package com.quasavex.picovrlib.hummingbird;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

final class ServiceHandler extends Handler {
    private HummingBirdControllerService host;

    ServiceHandler(HummingBirdControllerService host, Looper looper) {
        super(looper);
        this.host = host;
    }

    public final void handleMessage(Message message) {
        String mac;
        switch (message.what) {
            case 113:
                boolean obj = (Boolean) message.obj;
                StringBuilder stringBuilder = new StringBuilder("Scan enable = ");
                stringBuilder.append(obj);
                Log.d("HummingBirdControllerService", stringBuilder.toString());
                this.host.scanBleDevice(obj);
                Message obtainMessage;
                if (obj) {
                    Log.i("HummingBirdControllerService", "sendMessage MSG_RESTART_SCAN");
                    obtainMessage = this.host.handler.obtainMessage();
                    obtainMessage.what = 113;
                    obtainMessage.obj = Boolean.valueOf(true);
                    // While scanning is enabled, the message re-posts itself every 1,800,000 ms
                    // (30 minutes) to restart the scan. A false request removes any pending 113,
                    // which stops the cycle.
                    this.host.handler.sendMessageDelayed(obtainMessage, 1800000);
                    return;
                }
                this.host.handler.removeMessages(113);
                Log.i("HummingBirdControllerService", "removeMessages MSG_RESTART_SCAN");
                return;
            case 116:
                Log.d("HummingBirdControllerService", " MSG connect ble device");
                mac = (String) message.obj;
                // A null address never connects. A different address always connects. The current
                // address connects only from state 0, so a repeated request for the address
                // already in state 2 is ignored.
                if ((mac == null || mac.equals(this.host.connectedAddress)) ? (mac != null && mac.equals(this.host.connectedAddress) && this.host.connectionState == 0) ? true : false : true) {
                    this.host.connect(mac);
                    return;
                }
                return;
            case 117:
                Log.d("HummingBirdControllerService", "MSG disconnect ble device");
                this.host.disconnect();
                return;
            case 119:
                this.host.broadcastUpdate("com.quasavex.hummingbird.ble.device.version");
                if (!this.host.oadAvailable) {
                    Log.i("HummingBirdControllerService", "do not write setting========");
                    return;
                }
                return;
            case 120:
                Log.i("HummingBirdControllerService", "upgrade progress MSG_BLE_TEST");
                this.host.prepareProgramming();
                return;
            case 121:
                this.host.setMTU(message.arg1);
                return;
            case 122:
                // Writes a single zero byte as the identify value and only logs whether the write
                // call succeeded.
                boolean writeOTAIdentfy = this.host.writeOTAIdentfy(new byte[]{(byte) 0});
                StringBuilder stringBuilder2 = new StringBuilder("getBLEVersion writeOTAIdentfy ");
                stringBuilder2.append(writeOTAIdentfy);
                Log.i("HummingBirdControllerService", stringBuilder2.toString());
                return;
            case 1024:
                // State is set to 0 and isBleConnected cleared before the timeout broadcast, so
                // receivers already see the link as down. Disconnect and close then run after the
                // broadcast.
                if (this.host.connectionState != 0) {
                    this.host.connectionState = 0;
                    HummingBirdControllerService.isBleConnected = false;
                }
                this.host.broadcastUpdate("com.quasavex.wing.bluetooth.ble.broadcast.timeout");
                this.host.disconnect();
                this.host.close();
                return;
            default:
                return;
        }
    }
}
