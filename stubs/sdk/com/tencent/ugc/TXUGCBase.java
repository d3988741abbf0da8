// Stand-in for the Tencent LiteAV UGC SDK (com.tencent.ugc.TXUGCBase): the licence holder of the video engine.
// The licence check stays in force: a licence is only ever valid once verified by the vendor, which cannot
// happen here, so no editing operation that needs it passes.
package com.tencent.ugc;

import android.content.Context;

public class TXUGCBase {
    private static final TXUGCBase INSTANCE = new TXUGCBase();
    private String licenceUrl;
    private String key;

    public static TXUGCBase getInstance() {
        return INSTANCE;
    }

    public void setLicence(Context context, String url, String key) {
        this.licenceUrl = url;
        this.key = key;
    }

    public String getLicenceInfo(Context context) {
        return licenceUrl == null ? "" : licenceUrl;
    }

    /** The vendor's verification of the licence file: never reachable here, so never passed. */
    boolean isLicenceVerified() {
        return false;
    }
}
