package com.dc.cache;

import android.content.SharedPreferences;

import com.dalverix.library.framework.base.sp.BaseSharedPreferences;

/**
 * Plain key-value preferences (the "data" and "other" files of SPFactory).
 */
public class CommonSharedPreferences extends BaseSharedPreferences {

    public CommonSharedPreferences(SharedPreferences sp) {
        super(sp);
    }
}
