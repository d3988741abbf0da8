/*
 * Holds one process-wide root folder name, "ACCESS_DC" until configRootFolder replaces it. The
 * instance is created lazily, with double-checked locking on the volatile field.
 */
package com.dalverix.library.x5webview.utils.filemanager;

public class DownFolderManager {
    private static volatile DownFolderManager sInstance;

    public static DownFolderManager getInstance(){
        if (sInstance == null){
            synchronized (DownFolderManager.class){
                if (sInstance == null){
                    sInstance = new DownFolderManager();
                }
            }
        }
        return sInstance;
    }

    private String mRootFolder = "ACCESS_DC";

    public void configRootFolder(String rootFolder){
        mRootFolder = rootFolder;
    }

    public String getRootFolder(){
        return mRootFolder;
    }
}
