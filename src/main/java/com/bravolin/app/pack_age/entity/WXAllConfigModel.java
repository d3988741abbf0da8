/*
 * Holds a config version, a download count and a list of WXConfigEntity items.
 */
package com.bravolin.app.pack_age.entity;

import com.dalverix.library.weex.entity.WXConfigEntity;

import java.util.Collections;
import java.util.List;

public class WXAllConfigModel {
    public String version;
    private int maxDownloadCount;
    private List<WXConfigEntity> list;
    public int getMaxDownloadCount() {
        // A count of 0 falls back to getList().size(), which is 0 for a null list; for example,
        // five items with a count of 0 give 5.
        return maxDownloadCount==0?getList().size():maxDownloadCount;
    }

    public List<WXConfigEntity> getList() {
        return list==null? Collections.emptyList():list;
    }
}
