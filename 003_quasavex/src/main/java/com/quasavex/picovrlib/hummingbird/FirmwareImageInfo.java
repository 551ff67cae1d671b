package com.quasavex.picovrlib.hummingbird;

class FirmwareImageInfo {
    long bootVersion;
    byte[] header;
    Character imageType;
    long version;

    private FirmwareImageInfo(HummingBirdControllerService hummingBirdControllerService) {
        this.version = -1;
        this.bootVersion = -1;
        // Versions start at -1 to mean not yet known, and the header is a fixed four-byte buffer.
        this.header = new byte[4];
    }

    FirmwareImageInfo(HummingBirdControllerService hummingBirdControllerService, byte unused) {
        this(hummingBirdControllerService);
    }
}
