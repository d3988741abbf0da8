/*
 * Holds one process-wide ErrorPageUser. UploadLogUtils reads it before every upload, so until
 * initErrorPage is called, uploads return without logging anything.
 */
package com.dalverix.library.errpage.manager;

import com.dalverix.library.errpage.interfaces.ErrorPageUser;

public class ErrorPageManager {

    private static volatile ErrorPageManager manager;

    private ErrorPageUser mErrorPageUser;

    /**
     * The field is volatile, so a thread doing the unlocked first check sees a fully built
     * instance; the second check inside the lock keeps two threads from each creating one.
     */
    public static ErrorPageManager getInstance(){
        if(manager == null){
            synchronized (ErrorPageManager.class){
                if(manager == null){
                    manager = new ErrorPageManager();
                }
            }
        }
        return manager;
    }

    /**
     * 初始化 error page，需要与错误页面相关，必须初始化
     */
    public void initErrorPage(ErrorPageUser errorPageUser){
        mErrorPageUser = errorPageUser;
    }

    public ErrorPageUser getErrorPageUser() {
        return mErrorPageUser;
    }
}
