/*
 * Sets up the download library for one host app: init maps an app index to a root folder name and
 * a database name, then starts FileDownloader, points DownFolderManager at that folder and opens
 * the greenDAO database. init must run before any DAO manager in this library is first used,
 * because those managers fetch their DAOs from GreenDaoManager when they are built.
 */
package com.dalverix.library.filemanager;

import android.content.Context;
import android.text.TextUtils;

import com.dalverix.library.filemanager.db.GreenDaoManager;
import com.dalverix.library.filemanager.manager.DownFolderManager;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * desc   : 文件下载器
 */
public class LibFileManager {

    /**
     * 项目索引：
     * 业务端：1
     * ABM端：2
     * 数据树端：3
     * 业务模块端：4
     */
    public interface APP_INDEX {
        /**
         * Values accepted by init; each selects one ACCESS_* folder and one *-fileManager-db
         * database below.
         */
        byte DC = 1;
        byte ABM = 2;
        byte DT = 3;
        byte MODULE = 4;
    }

    private static final String TAG = LibFileManager.class.getSimpleName();
    //项目文件根路径
    private static final String DC = "ACCESS_DC";
    private static final String ABM = "ACCESS_ABM";
    private static final String DT = "ACCESS_DT";
    private static final String MODULE = "ACCESS_MODULE";
    //当前端数据库名称
    private static final String DB_DC = "dc-fileManager-db";
    private static final String DB_ABM = "abm-fileManager-db";
    private static final String DB_DT = "dt-fileManager-db";
    private static final String DB_MODULE = "module-fileManager-db";
    private static boolean sDebug;

    public static void init(Context context, int appIndex, boolean debug) {
        // Index 0 passes this range check but matches no case, so both names stay empty and the
        // check after the switch throws instead.
        if (appIndex < 0 || appIndex > 4) {
            throw new IllegalArgumentException("项目索引不能 < 1 | > 4，传值请查看注释");
        }
        String rootFolder = "";
        String dbName = "";
        switch (appIndex) {
            case APP_INDEX.DC:
                rootFolder = DC;
                dbName = DB_DC;
                break;
            case APP_INDEX.ABM:
                rootFolder = ABM;
                dbName = DB_ABM;
                break;
            case APP_INDEX.DT:
                rootFolder = DT;
                dbName = DB_DT;
                break;
            case APP_INDEX.MODULE:
                rootFolder = MODULE;
                dbName = DB_MODULE;
                break;
        }
        if (TextUtils.isEmpty(rootFolder) || TextUtils.isEmpty(dbName)) {
            throw new IllegalArgumentException("appIndex value of error");
        }
        // Nothing is configured until the index has proved valid, so a bad index leaves any
        // earlier setup untouched.
        sDebug = debug;
        FileDownloader.setup(context);
        DownFolderManager.getInstance().configRootFolder(rootFolder);
        GreenDaoManager.getInstance().createDB(context, dbName, debug);
    }

    public static boolean isDebug() {
        return sDebug;
    }
}
