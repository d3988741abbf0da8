/*
 * Serializable value object that pairs a user id with serve and privacy protocol version strings,
 * read and written through plain getters and setters.
 */
package com.bravolin.app.pack_age.policy;

import java.io.Serializable;

public class ProtocolVersion implements Serializable {
    /**
     * All three fields are Strings that start null and are stored as given, with no checks.
     */
    private String userId;
    private String serveProtocolVersion;
    private String privacyProtocolVersion;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getServeProtocolVersion() {
        return serveProtocolVersion;
    }

    public void setServeProtocolVersion(String serveProtocolVersion) {
        this.serveProtocolVersion = serveProtocolVersion;
    }

    public String getPrivacyProtocolVersion() {
        return privacyProtocolVersion;
    }

    public void setPrivacyProtocolVersion(String privacyProtocolVersion) {
        this.privacyProtocolVersion = privacyProtocolVersion;
    }
}
