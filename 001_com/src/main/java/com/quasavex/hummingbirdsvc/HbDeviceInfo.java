/*
 * Holds one scanned controller's name, MAC and RSSI, plus a running RSSI sum and scan count so
 * that repeated scans of the same MAC can be averaged into deviceRssi.
 */
package com.quasavex.hummingbirdsvc;

import android.util.Log;

public class HbDeviceInfo {
    private String logTag = "HbDeviceInfo";
    private String deviceName;
    private String deviceMacAddress;
    private int deviceRssi;
    /**
     * Starts at 0, so earlier scans count toward the average only if a caller seeds this and
     * scanCount through the setters.
     */
    private int sumDeviceRssi;
    private int scanCount;

    // Folds another scan of the same device into the running RSSI average.
    public void updateExistDeviceRssi(HbDeviceInfo deviceInfo) {
        // Matching is by MAC string only, so a different name with the same MAC still merges.
        if (deviceInfo.getDeviceMacAddress().equals(deviceMacAddress)) {
            scanCount++;
            sumDeviceRssi += deviceInfo.getDeviceRssi();

            if (scanCount != 0) {
                // Integer division truncates toward zero. For example, with a seeded sum of -60
                // and count 1, a new scan at -71 gives count 2, sum -131 and deviceRssi -65.
                deviceRssi = sumDeviceRssi / scanCount;
            }
        } else {
            Log.w(logTag, "Not the same MAC address.");
        }

    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceMacAddress(String macAddress) {
        this.deviceMacAddress = macAddress;
    }

    public String getDeviceMacAddress() {
        return deviceMacAddress;
    }

    public void setDeviceRssi(int deviceRssi) {
        this.deviceRssi = deviceRssi;
    }

    public int getDeviceRssi() {
        return deviceRssi;
    }

    public void setSumDeviceRssi(int sumDeviceRssi) {
        this.sumDeviceRssi = sumDeviceRssi;
    }

    public int getSumDeviceRssi() {
        return sumDeviceRssi;
    }

    public void setScanCount(int scanCount) {
        this.scanCount = scanCount;
    }

    public int getScanCount() {
        return scanCount;
    }
}
