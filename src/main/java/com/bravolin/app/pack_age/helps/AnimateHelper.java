/*
 * Declares a show and hide contract for animated views, with two state constants that getState is
 * meant to report.
 */
package com.bravolin.app.pack_age.helps;

public interface AnimateHelper {


    /***********************************
     * 常量头
     **********************************/

    int STATE_HIDE = 0;
    int STATE_SHOW = 1;

    /***********************************
     * 接口方法定义
     **********************************/

    void show();

    void hide();

    int getState();

    void setStartY(float startY);

    void setMode(int mode);
}
