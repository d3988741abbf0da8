/*
 * Static helpers that fetch three stored models through DAO queries and unwrap each into its list:
 * account entries, tags and goods tags. Each list getter calls its model getter once and returns
 * null when the query gives no model, so callers must check for null.
 */
package com.bravolin.app.pack_age.app;

import com.bravolin.app.pack_age.entity.AccountBeans;
import com.bravolin.app.pack_age.entity.AccountManageBean;
import com.bravolin.app.pack_age.entity.GoodsTagsBeans;
import com.bravolin.app.pack_age.entity.TagsBeans;
import com.bravolin.app.pack_age.entity.TagsEntity;
import com.bravolin.app.pack_age.helps.InitActModelDao;
import com.bravolin.app.pack_age.helps.InitToggleDao;

import java.util.List;

public class AppRuntimeWorker {

    public static AccountBeans getInitToggleModel() {
        return InitToggleDao.queryModel();
    }

    /**
     * Returns null, not an empty list, when no model is found; otherwise it returns the model's
     * list as is, which may itself be null.
     */
    public static List<AccountManageBean> getAccounts() {
        AccountBeans initModel = getInitToggleModel();
        List<AccountManageBean> accounts = null;
        if (initModel != null) {
            accounts = initModel.getBeans();
        }
        return accounts;
    }

    public static TagsBeans getInitTagsModel() {
        return InitActModelDao.queryTagsModel();
    }

    public static List<TagsEntity> getTags() {
        TagsBeans initModel = getInitTagsModel();
        List<TagsEntity> tags = null;
        if (initModel != null) {
            tags = initModel.getData();
        }
        return tags;
    }

    public static GoodsTagsBeans getInitGoodsModel() {
        return InitActModelDao.queryGoodsModel();
    }

    /**
     * Goods tags share the TagsEntity type with getTags but come from a separate query on
     * InitActModelDao.
     */
    public static List<TagsEntity> getGoods() {
        GoodsTagsBeans initModel = getInitGoodsModel();
        List<TagsEntity> goodsTags = null;
        if (initModel != null) {
            goodsTags = initModel.getGoods();
        }
        return goodsTags;
    }
}
