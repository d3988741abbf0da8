/*
 * Extends the shared community base bean with one string data field, which stays null until
 * setData is called.
 */
package com.dalverix.community.publish.model;

import com.dalverix.community.model.CommunitySubBaseBean;
import java.io.Serializable;

public class AttentionInfoBean extends CommunitySubBaseBean implements Serializable {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
