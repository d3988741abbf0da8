/*
 * Saves, loads and deletes the AccountBeans record through the JsonDbModelDaoX singleton, choosing
 * the record by class.
 */
package com.bravolin.app.pack_age.helps;

import com.bravolin.app.pack_age.entity.AccountBeans;

public class InitToggleDao {


    public static boolean insertOrUpdateModel(AccountBeans accountBeans){
        return JsonDbModelDaoX.getInstance().insertOrUpdateJsonDbModel(accountBeans);
    }

    public static AccountBeans queryModel(){
        return JsonDbModelDaoX.getInstance().queryJsonDbModel(AccountBeans.class);
    }

    /**
     * The store's boolean result is dropped, so callers can't tell whether a delete happened.
     */
    public static void deleteAllModel(){
         JsonDbModelDaoX.getInstance().deleteJsonDbModel(AccountBeans.class);
    }

}
