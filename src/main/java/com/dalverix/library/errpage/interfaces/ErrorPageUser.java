/*
 * Contract for the user data the error-page code needs: an id code, plus an optional CMS image
 * fill that does nothing by default.
 */
package com.dalverix.library.errpage.interfaces;

import android.widget.ImageView;

public interface ErrorPageUser {

    /**
     * 获取用户id code
     */
    String idCode();

    /**
     * 填充cms图片
     */
    default void fillCmsImg(ImageView iv){}
}
