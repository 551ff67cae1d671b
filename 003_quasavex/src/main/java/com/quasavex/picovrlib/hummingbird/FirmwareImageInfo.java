package com.quasavex.picovrlib.hummingbird;

class FirmwareImageInfo {
    long length;
    byte[] uid;
    Character imageType;
    long version;

    private FirmwareImageInfo(HummingBirdControllerService hummingBirdControllerService) {
        this.version = -1;
        this.length = -1;
        // Versions start at -1 to mean not yet known, and the uid is a fixed four-byte buffer.
        this.uid = new byte[4];
    }

    FirmwareImageInfo(HummingBirdControllerService hummingBirdControllerService, byte unused) {
        this(hummingBirdControllerService);
    }
}
