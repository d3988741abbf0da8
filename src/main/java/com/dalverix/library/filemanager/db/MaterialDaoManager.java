/*
 * Keeps per-user upload material drafts in the greenDAO table, capped near twenty per user. Once a
 * user reaches the cap, insert removes one stored row before adding a new draft, and it replaces a
 * draft whose id is set. The DAO comes from GreenDaoManager when the singleton is first built, so
 * the database must exist by then. The query and delete-by-id helpers catch exceptions and return
 * null or do nothing.
 */
package com.dalverix.library.filemanager.db;

import com.dalverix.library.filemanager.db.table.abm.MaterialDraft;
import com.dalverix.library.filemanager.gen.MaterialDraftDao;

import java.util.List;

/**
 * 上传文件草稿箱数据表的DAO管理类
 */
public class MaterialDaoManager {

    //草稿箱缓存数据最大存储数量
    private static final int LIMIT = 20;

    private static volatile MaterialDaoManager sInstance;

    private MaterialDraftDao materialDraftDao;

    private MaterialDaoManager() {
        materialDraftDao = GreenDaoManager.getInstance().getMaterialDraftDao();
    }

    public static MaterialDaoManager getInstance() {
        if (sInstance == null) {
            synchronized (MaterialDaoManager.class) {
                if (sInstance == null) {
                    sInstance = new MaterialDaoManager();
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
    public void insert(MaterialDraft bean) {
        if (materialDraftDao == null || bean == null) {
            return;
        }
        //数据先排序，再判断是否在20条内
        Long userId = bean.getUserId();
        bean.getId();
        if (userId != null) {
            List<MaterialDraft> list = queryListByUserId(userId);
            // For example, when a user with 20 drafts adds one with a null id, one row is deleted
            // and the count stays at 20; at 19, nothing is deleted and the count becomes 20.
            if (list != null && !list.isEmpty() && list.size() >= LIMIT) {
                //超过20条，而且是新增操作
                if (bean.getId() == null) {
                    //删除第一条数据
                    deleteFirstBeanByUserId(userId);
                }
            }
        }
        //插入、修改
        materialDraftDao.insertOrReplace(bean);
    }

    /**
     * 根据草稿箱ID进行删除
     *
     * @param id
     */
    public void deleteById(Long id) {
        try {
            if (materialDraftDao != null) {
                materialDraftDao.deleteByKey(id);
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
    public MaterialDraft queryBeanById(Long id) {
        MaterialDraft draft = null;
        try {
            if (materialDraftDao != null) {
                draft = materialDraftDao.queryBuilder().where(MaterialDraftDao.Properties.Id.eq(id)).unique();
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
    public List<MaterialDraft> queryListByUserId(Long userId) {
        // Returns null, not an empty list, when the DAO is missing or the query fails; results are
        // sorted newest CreateTime first.
        List<MaterialDraft> list = null;
        try {
            if (materialDraftDao != null) {
                list = materialDraftDao.queryBuilder()
                        .where(MaterialDraftDao.Properties.UserId.eq(userId))
                        .orderDesc(MaterialDraftDao.Properties.CreateTime)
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
    public void deleteFirstBeanByUserId(Long userId) {
        if (userId == null) {
            return;
        }
        if (materialDraftDao == null) {
            return;
        }
        // No order is applied, so the row removed is whatever the database yields first for this
        // user; errors from this query propagate to insert.
        MaterialDraft bean = materialDraftDao.queryBuilder()
                .where(MaterialDraftDao.Properties.UserId.eq(userId))
                .limit(1)
                .unique();
        // deleteById swallows its own failures, so insert still goes on to add the new row after a
        // failed delete.
        if (bean != null && bean.getUserId() != null) {
            deleteById(bean.getId());
        }
    }
}
