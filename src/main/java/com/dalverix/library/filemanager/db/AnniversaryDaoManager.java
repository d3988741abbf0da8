/*
 * Stores anniversary drafts per user in the greenDAO table and keeps about twenty per user: once a
 * user reaches the cap, insert removes one row before adding a new draft. The DAO is taken once
 * from GreenDaoManager when the singleton is first built, so the database must already be created.
 * The read and delete-by-id helpers swallow exceptions and return null or do nothing.
 */
package com.dalverix.library.filemanager.db;

import com.dalverix.library.filemanager.db.table.abm.AnniversaryDraft;
import com.dalverix.library.filemanager.gen.AnniversaryDraftDao;

import java.util.List;

/**
 * 纪念日草稿箱数据表的DAO管理类
 */
public class AnniversaryDaoManager {

    //草稿箱缓存数据最大存储数量
    private static final int LIMIT = 20;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile AnniversaryDaoManager sInstance;

    private AnniversaryDraftDao anniversaryDraftDao;

    private AnniversaryDaoManager() {
        anniversaryDraftDao = GreenDaoManager.getInstance().getAnniversaryDraftDao();
    }

    public static AnniversaryDaoManager getInstance() {
        if (sInstance == null) {
            synchronized (AnniversaryDaoManager.class) {
                if (sInstance == null) {
                    sInstance = new AnniversaryDaoManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 插入、修改
     *
     * @param bean
     */
    public void insert(AnniversaryDraft bean) {
        if (anniversaryDraftDao == null || bean == null) {
            return;
        }
        //数据先排序，再判断是否在20条内
        Long userId = bean.getUserId();
        if (userId != null) {
            List<AnniversaryDraft> list = queryListByUserId(userId);
            // With 20 drafts stored, a new draft (null id) causes one row to be deleted first, so
            // the count stays at 20. A draft that already has an id is replaced in place and
            // nothing is deleted. Drafts without a user id skip the cap.
            if (list != null && !list.isEmpty() && list.size() >= LIMIT) {
                //超过20条，而且是新增操作
                if (bean.getId() == null) {
                    //删除第一条数据
                    queryFirstBeanByUserId(userId);
                }
            }
        }
        //插入、修改
        anniversaryDraftDao.insertOrReplace(bean);
    }

    /**
     * 根据草稿箱ID进行删除
     *
     * @param id
     */
    public void deleteById(Long id) {
        try {
            if (anniversaryDraftDao != null) {
                anniversaryDraftDao.deleteByKey(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据草稿箱ID进行查询
     *
     * @param id
     * @return
     */
    public AnniversaryDraft queryBeanById(Long id) {
        AnniversaryDraft draft = null;
        try {
            if (anniversaryDraftDao != null) {
                draft = anniversaryDraftDao.queryBuilder().where(AnniversaryDraftDao.Properties.Id.eq(id)).unique();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return draft;
    }

    /**
     * 根据用户ID倒序排列
     *
     * @return
     */
    public List<AnniversaryDraft> queryListByUserId(Long userId) {
        // Returns null, not an empty list, when the DAO is missing or the query throws; results
        // come newest CreateTime first.
        List<AnniversaryDraft> list = null;
        try {
            if (anniversaryDraftDao != null) {
                list = anniversaryDraftDao.queryBuilder()
                        .where(AnniversaryDraftDao.Properties.UserId.eq(userId))
                        .orderDesc(AnniversaryDraftDao.Properties.CreateTime)
                        .list();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 根据用户ID找到第一条数据并删除
     */
    public void queryFirstBeanByUserId(Long userId) {
        if (userId == null) {
            return;
        }
        if (anniversaryDraftDao == null) {
            return;
        }
        // No ordering is set, so the row removed is whichever one the database returns first for
        // this user; unlike the other helpers, a query error here is not caught.
        AnniversaryDraft bean = anniversaryDraftDao.queryBuilder()
                .where(AnniversaryDraftDao.Properties.UserId.eq(userId))
                .limit(1)
                .unique();
        if (bean != null && bean.getUserId() != null) {
            deleteById(bean.getId());
        }
    }
}
