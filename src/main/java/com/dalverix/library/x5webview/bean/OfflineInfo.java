/*
 * Models an offline package list: an overall version plus items, each with its own project,
 * version and download URL.
 */
package com.dalverix.library.x5webview.bean;

import java.util.List;

/*离线包清单文件的模型*/
public class OfflineInfo {
    public String version;
    public static class OfflineItem{
        public String project;
        public String version;
        public String url;
    }
    public List<OfflineItem> h5Offlines;
}
