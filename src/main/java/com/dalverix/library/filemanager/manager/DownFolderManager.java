/*
 * Holds one process-wide root folder name through a lazily created singleton; configRootFolder
 * sets it and getRootFolder reads it.
 */
package com.dalverix.library.filemanager.manager;

public class DownFolderManager {
    private volatile static DownFolderManager sInstance;

    public static DownFolderManager getInstance() {
        if (sInstance == null) {
            synchronized (DownFolderManager.class) {
                // The second null check inside the lock stops two racing threads from each
                // creating an instance.
                if (sInstance == null)
                    sInstance = new DownFolderManager();
            }
        }
        return sInstance;
    }

    /**
     * Stays null until configRootFolder runs, so getRootFolder returns null before then.
     */
    private String mRootFolder;

    /**
     * 配置根目录路径
     *
     * @param folder 根目录名称
     */
    public void configRootFolder(String folder) {
        mRootFolder = folder;
    }

    /**
     * 获取根目录名称
     *
     * @return 根目录路径
     */
    public String getRootFolder() {
        return mRootFolder;
    }
}
