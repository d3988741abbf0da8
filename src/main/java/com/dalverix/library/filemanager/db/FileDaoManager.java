/*
 * Keeps the download record table in step with the files on external storage; each FileTable row
 * ties a fileId to a local file path, a download status and a download time. Writes go through the
 * greenDAO FileTableDao, and the delete paths remove the disk file, or the root folder named by
 * DownFolderManager, after the rows. The list queries treat status 0 as a finished download and
 * any other status as unfinished, newest DownTime first. The DAO is fetched when the singleton is
 * built, so LibFileManager.init must run first.
 */
package com.dalverix.library.filemanager.db;

import android.app.Activity;
import android.os.Environment;

import com.dalverix.library.filemanager.db.table.FileTable;
import com.dalverix.library.filemanager.gen.FileTableDao;
import com.dalverix.library.filemanager.manager.DownFolderManager;
import com.dalverix.library.filemanager.permission.PermissionManager;
import com.dalverix.library.filemanager.utils.FileManagerLogger;
import com.dalverix.library.filemanager.utils.FileOperateUtil;
import com.dalverix.library.filemanager.utils.FileUtil;

import java.io.File;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * desc   : 对文件下载表进行增删改查
 */
public final class FileDaoManager {

    private static final String TAG = FileDaoManager.class.getSimpleName();

    /**
     * Runs during construction; if the database has not been created yet, GreenDaoManager's
     * session is null and building this manager throws.
     */
    private FileTableDao mDao = GreenDaoManager.getInstance().getFileBeanDao();

    private static volatile FileDaoManager sInstance;

    public static FileDaoManager getInstance() {
        if (sInstance == null) {
            synchronized (FileDaoManager.class) {
                if (sInstance == null) {
                    sInstance = new FileDaoManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Throws NullPointerException with this message when table is null.
     */
    public void checkNotNull(FileTable table) {
        Objects.requireNonNull(table, "file bean is not null");
    }

    /**
     * 判断文件是否已存在
     *
     * @param tableBean {@link FileTable} 文件信息
     * @return boolean  是否已存在
     */
    public boolean fileIsExist(FileTable tableBean) {
        checkNotNull(tableBean);
        FileTable table = getFileBean(tableBean.getFileId());
        // A record counts only if a row exists for the fileId and its file is still on disk; a row
        // whose file is gone reports false.
        boolean isExist = table != null && table.getId() > 0;
        if (isExist) {
            boolean hasFile = FileUtil.isFileExists(table.getFilePath());
            if (!hasFile) {
                return false;
            }
            //记录与文件都存在，回填ID和路径
            tableBean.setId(table.getId());
            tableBean.setFilePath(table.getFilePath());
        }
        FileManagerLogger.w(TAG, "文件是否存在 = " + isExist);
        return isExist;
    }

    /**
     * 插入数据
     *
     * @param tableBean {@link FileTable} 文件信息
     * @return long 文件已存在返回1，否则返回插入的行ID
     */
    public long insert(FileTable tableBean) {
        checkNotNull(tableBean);
        // The 1 returned here is a marker, not the row id of the existing record; that id has been
        // placed in tableBean instead.
        if (fileIsExist(tableBean)) {
            return 1;
        }
        // Any row that reaches this point has no file behind it. Deleting it first keeps at most
        // one row per fileId, which getFileBean needs because its unique() lookup throws on more
        // than one match.
        FileTable stale = getFileBean(tableBean.getFileId());
        if (stale != null) {
            mDao.delete(stale);
        }
        return mDao.insert(tableBean);
    }

    /**
     * 删除数据
     *
     * @param tableBean {@link FileTable} 文件信息
     */
    public void delete(FileTable tableBean) {
        checkNotNull(tableBean);
        mDao.delete(tableBean);
        FileUtil.delFile(tableBean.getFilePath());
    }

    /**
     * 一次删除多个数据
     *
     * @param fileId 文件关联Id
     */
    public void deleteByFileId(long fileId) {
        QueryBuilder<FileTable> queryBuilder = mDao.queryBuilder();
        queryBuilder.where(FileTableDao.Properties.FileId.eq(fileId));
        // Deletes in SQL directly; entities already loaded into the session are not detached from
        // its cache.
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 批量删除数据
     *
     * @param fileList {@link FileTable} 文件信息
     */
    public void deleteMoreByFiles(List<FileTable> fileList) {
        if (fileList == null || fileList.isEmpty()) {
            return;
        }
        // All rows go in one transaction before any file is touched. If deleting a file throws,
        // the loop stops there, so later files stay on disk while their rows are already gone.
        mDao.deleteInTx(fileList);
        try {
            int size = fileList.size();
            for (int i = 0; i < size; i++) {
                FileUtil.delFile(fileList.get(i).getFilePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空表所有数据
     */
    public void clearTable() {
        // Deletes every row, then the root folder under external storage when a card is present.
        mDao.deleteAll();
        if (FileOperateUtil.hasSdcard()) {
            File dbDir = new File(Environment.getExternalStorageDirectory(),
                    DownFolderManager.getInstance().getRootFolder());
            FileUtil.deleteDirWithFile(dbDir);
        }
    }

    /**
     * 更新数据
     *
     * @param tableBean {@link FileTable} 文件信息
     */
    public void update(FileTable tableBean) {
        checkNotNull(tableBean);
        mDao.update(tableBean);
    }

    /**
     * 查询全部
     *
     * @return List<FileTable>集合
     */
    public List<FileTable> queryAll() {
        return mDao.loadAll();
    }

    public List<FileTable> queryList() {
        return mDao.queryBuilder().list();
    }

    /**
     * 获取文件信息
     *
     * @return FileTable 文件信息
     */
    public FileTable getFileBean(long fileId) {
        QueryBuilder<FileTable> queryBuilder = mDao.queryBuilder();
        queryBuilder.where(FileTableDao.Properties.FileId.eq(fileId));
        // Returns null when no row has this fileId.
        return queryBuilder.unique();
    }

    /**
     * 根据下载类型查询本地数据
     *
     * @param downloadType 下载类型
     * @return List<FileTable> 条件查询获取文件集合
     */
    public List<FileTable> queryRawDataList(int downloadType) {
        // The type is bound as a parameter, not spliced into the SQL text.
        return mDao.queryRaw(" where DOWN_TYPE = ?", String.valueOf(downloadType));
    }

    /**
     * 条件查询：已下载列表
     *
     * @return List<FileTable> 已下载文件集合
     */
    public List<FileTable> queryDownedList() {
        QueryBuilder<FileTable> queryBuilder = mDao.queryBuilder();
        // Status 0 is the finished state here. For example, status 2 lands in both the queue and
        // not-downloaded lists, while a negative status appears only in queryNotDownList.
        queryBuilder.where(FileTableDao.Properties.DownStatus
                        .eq(0))
                .orderDesc(FileTableDao.Properties.DownTime);
        return queryBuilder.list();
    }

    /**
     * 条件查询：已下载列表
     *
     * @return List<FileTable> 已下载文件集合
     */
    public List<FileTable> queryDownedList(long folderId) {
        QueryBuilder<FileTable> queryBuilder = mDao.queryBuilder();
        queryBuilder.where(FileTableDao.Properties.FolderId.eq(folderId),
                        FileTableDao.Properties.DownStatus
                                .eq(0))
                .orderDesc(FileTableDao.Properties.DownTime);
        return queryBuilder.list();
    }

    /**
     * 条件查询：下载队列列表
     *
     * @return List<FileTable> 下载队列文件集合
     */
    public List<FileTable> queryDownQueueList() {
        QueryBuilder<FileTable> queryBuilder = mDao.queryBuilder();
        queryBuilder.where(FileTableDao.Properties.DownStatus
                        .gt(0))
                .orderDesc(FileTableDao.Properties.DownTime);
        return queryBuilder.list();
    }

    /**
     * 条件查询：待下载列表
     *
     * @return List<FileTable> 下载队列文件集合
     */
    public List<FileTable> queryDownQueueList(long folderId) {
        QueryBuilder<FileTable> queryBuilder = mDao.queryBuilder();
        queryBuilder.where(FileTableDao.Properties.FolderId.eq(folderId),
                        FileTableDao.Properties.DownStatus
                                .gt(0))
                .orderDesc(FileTableDao.Properties.DownTime);
        return queryBuilder.list();
    }

    /**
     * 条件查询：未下载列表
     *
     * @return List<FileTable> 未下载列表
     */
    public List<FileTable> queryNotDownList() {
        QueryBuilder<FileTable> queryBuilder = mDao.queryBuilder();
        queryBuilder.where(FileTableDao.Properties.DownStatus
                        .notEq(0))
                .orderDesc(FileTableDao.Properties.DownTime);
        return queryBuilder.list();
    }

    /**
     * 条件查询：未下载列表
     *
     * @return List<FileTable> 未下载列表
     */
    public List<FileTable> queryNotDownList(long folderId) {
        QueryBuilder<FileTable> queryBuilder = mDao.queryBuilder();
        queryBuilder.where(FileTableDao.Properties.FolderId.eq(folderId),
                        FileTableDao.Properties.DownStatus
                                .notEq(0))
                .orderDesc(FileTableDao.Properties.DownTime);
        return queryBuilder.list();
    }

    /**
     * 根据文件名查询（模糊查询）
     *
     * @param fileName 文件名
     * @return List<FileTable>已下载文件列表数据
     */
    public List<FileTable> dimQueryByFileName(String fileName) {
        QueryBuilder<FileTable> queryBuilder = mDao.queryBuilder();
        // The name is wrapped in % on both sides, so % or _ inside it also act as wildcards, and a
        // null name searches for the text null. Only finished downloads match.
        queryBuilder.where(FileTableDao.Properties.FileName.like("%" + fileName + "%"),
                        FileTableDao.Properties.DownStatus
                                .eq(0))
                .orderDesc(FileTableDao.Properties.DownTime);
        return queryBuilder.list();
    }

    /**
     * 安全校验：数据表是否被全部清理
     *
     * @param activity 当前界面
     */
    public void safeCheckDataFull(Activity activity) {
        // A fresh single-thread executor on each call runs the permission check and cleanup off
        // the caller's thread; shutdown right after submitting still lets that one task finish.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() ->
                new PermissionManager(activity).storagePermissionIntercept(() -> {
                    List<FileTable> list = queryList();
                    // Only an empty table triggers the folder wipe, which removes files left on
                    // disk with no rows behind them; a null list skips it.
                    if (list != null && list.isEmpty()) {
                        if (FileOperateUtil.hasSdcard()) {
                            FileManagerLogger.w(TAG, "开始清理本地目录");
                            File dbDir = new File(Environment.getExternalStorageDirectory(),
                                    DownFolderManager.getInstance().getRootFolder());
                            FileManagerLogger.w(TAG, "目录：" + dbDir.getAbsolutePath());
                            FileUtil.deleteDirWithFile(dbDir);
                        }
                    }
                }));
        executor.shutdown();
    }
}
