/*
 * UUID strings for a GATT service and its receive and transmit characteristics, in two sets: an
 * unsuffixed set and a LARK2 set.
 */
package com.quasavex.picovrlib.hummingbird;

public class BleConst {
    public static final String UUID_NORDIC_UART_SERVICE = "6e400001-b5a3-f393-e0a9-e50e24dcca9e";
    public static final String UUID_NORDIC_UART_SERVICE_LARK2 = "0000ffe0-0000-1000-8000-00805f9b34fb";
    public static final String UUID_RX_CHARACTERISTIC = "6e400003-b5a3-f393-e0a9-e50e24dcca9e";
    /**
     * Both descriptor constants hold the standard 0x2902 Client Characteristic Configuration
     * Descriptor UUID, which is written to turn on notifications.
     */
    public static final String UUID_RX_CHARACTERISTIC_DESCRIPTOR = "00002902-0000-1000-8000-00805f9b34fb";
    public static final String UUID_RX_CHARACTERISTIC_DESCRIPTOR_LARK2 = "00002902-0000-1000-8000-00805f9b34fb";
    public static final String UUID_RX_CHARACTERISTIC_LARK2 = "0000fff1-0000-1000-8000-00805f9b34fb";
    public static final String UUID_TX_CHARACTERISTIC = "6e400002-b5a3-f393-e0a9-e50e24dcca9e";
    public static final String UUID_TX_CHARACTERISTIC_LARK2 = "0000fff2-0000-1000-8000-00805f9b34fb";
}
