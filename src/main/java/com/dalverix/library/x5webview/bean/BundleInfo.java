/*
 * Plain model of an offline bundle manifest: a project, a version and a map of string entries.
 */
package com.dalverix.library.x5webview.bean;

import java.util.HashMap;

/*离线包清单文件的模型*/
public class BundleInfo {
    public String project;
    public String version;
    public HashMap<String, String> items;
}
