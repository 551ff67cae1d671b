/*
 * Splits a 16-bit value into its low and high bytes and joins two bytes back into one unsigned
 * value.
 */
package com.quasavex.picovrlib.hummingbird;

/**
 * 16-bit values as the firmware images and the OTA characteristics carry them: two bytes, low
 * byte first on the wire.
 */
final class Conversion {
    /** The unsigned value of the two bytes: buildUint16(0x01, 0x02) is 0x0102. */
    static long buildUint16(byte hi, byte lo) {
        return ((hi & 0xFF) << 8) | (lo & 0xFF);
    }

    static byte loUint16(long value) {
        return (byte) (value & 0xFF);
    }

    /**
     * Bits above 16 are dropped: 0x10203 gives 0x02.
     */
    static byte hiUint16(long value) {
        return (byte) ((value >> 8) & 0xFF);
    }
}
