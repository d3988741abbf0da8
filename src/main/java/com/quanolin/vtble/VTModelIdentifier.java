package com.quanolin.vtble;

import java.util.Arrays;

/**
 * The four identification bytes a scale advertises: protocol version, device type, device sub-type
 * and vendor. Two identifiers are equal when all four bytes are.
 */
public class VTModelIdentifier {
    private final byte protocolVersion;
    private final byte deviceType;
    private final byte deviceSubType;
    private final byte vendor;

    public VTModelIdentifier(byte protocolVersion, byte deviceType, byte deviceSubType, byte vendor) {
        this.protocolVersion = protocolVersion;
        this.deviceType = deviceType;
        this.deviceSubType = deviceSubType;
        this.vendor = vendor;
    }

    /** From the first four bytes of an advertisement; null when there are fewer. */
    public static VTModelIdentifier fromBytes(byte[] bytes) {
        if (bytes == null || bytes.length < 4) {
            return null;
        }
        return new VTModelIdentifier(bytes[0], bytes[1], bytes[2], bytes[3]);
    }

    public int getProtocolVersion() {
        return protocolVersion & 0xff;
    }

    public int getDeviceType() {
        return deviceType & 0xff;
    }

    public int getDeviceSubType() {
        return deviceSubType & 0xff;
    }

    public int getVendor() {
        return vendor & 0xff;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof VTModelIdentifier)) {
            return false;
        }
        VTModelIdentifier other = (VTModelIdentifier) o;
        return protocolVersion == other.protocolVersion && deviceType == other.deviceType
                && deviceSubType == other.deviceSubType && vendor == other.vendor;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new byte[]{protocolVersion, deviceType, deviceSubType, vendor});
    }

    @Override
    public String toString() {
        return String.format("%02X%02X%02X%02X", protocolVersion, deviceType, deviceSubType, vendor);
    }
}
