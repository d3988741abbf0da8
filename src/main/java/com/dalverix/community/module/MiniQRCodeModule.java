/*
 * Holds a single String payload in data, whereas the other modules here wrap their data in a
 * nested object.
 */
package com.dalverix.community.module;

import com.dalverix.community.model.CommunitySubBaseBean;
import java.io.Serializable;

public class MiniQRCodeModule extends CommunitySubBaseBean implements Serializable {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
