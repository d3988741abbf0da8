/*
 * Static helpers that save, load and delete a TagsBeans and a GoodsTagsBeans through the
 * JsonDbModelDaoX singleton; loads and deletes pass only the class, so a record is picked by its
 * type alone.
 */
package com.bravolin.app.pack_age.helps;

import com.bravolin.app.pack_age.entity.GoodsTagsBeans;
import com.bravolin.app.pack_age.entity.TagsBeans;

public class InitActModelDao {
    public static boolean insertOrUpdateModel(TagsBeans tagsBeans){
        return JsonDbModelDaoX.getInstance().insertOrUpdateJsonDbModel(tagsBeans);
    }

    public static TagsBeans queryTagsModel(){
       return JsonDbModelDaoX.getInstance().queryJsonDbModel(TagsBeans.class);
    }
    public static boolean deleteTagsModel(){
        return JsonDbModelDaoX.getInstance().deleteJsonDbModel(TagsBeans.class);
    }


    /**
     * Overloaded on the bean type, so the argument's static type picks which save runs.
     */
    public static boolean insertOrUpdateModel(GoodsTagsBeans beans){
        return JsonDbModelDaoX.getInstance().insertOrUpdateJsonDbModel(beans);
    }


    public static GoodsTagsBeans queryGoodsModel(){
        return JsonDbModelDaoX.getInstance().queryJsonDbModel(GoodsTagsBeans.class);
    }
    public static boolean deleteGoodsModel(){
        return JsonDbModelDaoX.getInstance().deleteJsonDbModel(GoodsTagsBeans.class);
    }
}
