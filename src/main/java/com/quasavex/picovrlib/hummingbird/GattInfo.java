/*
 * Holds the UUIDs used to find the descriptor, the update service and its two characteristics on a
 * connected controller.
 */
package com.quasavex.picovrlib.hummingbird;

import java.util.UUID;

/**
 * The GATT UUIDs that the service looks up: the client characteristic configuration descriptor
 * (0x2902) and the firmware-update service f000ffc0 with its identify (ffc1) and block (ffc2)
 * characteristics.
 */
final class GattInfo {
    /**
     * Parsed at class load from a BleConst string, so a malformed string there makes class
     * initialization fail.
     */
    static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString(BleConst.UUID_RX_CHARACTERISTIC_DESCRIPTOR);
    static final UUID UUID_OTA_SERVICE = UUID.fromString("f000ffc0-0451-4000-b000-000000000000");
    static final UUID UUID_IDENTFY = UUID.fromString("f000ffc1-0451-4000-b000-000000000000");
    static final UUID UUID_BLOCK = UUID.fromString("f000ffc2-0451-4000-b000-000000000000");
}
