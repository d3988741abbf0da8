package com.dalverix.library.cloud.callback;

import com.dalverix.library.cloud.bean.CloudFileBean;

import java.util.List;

/**
 * From CloudTransManager, both lists given to finish are non-null, and empty when no file fell in
 * that group.
 */
public interface CloudCallBack {

    /**
     * 上传进度
     * <p>
     * ******该方法在任务进度改变时会被执行多次，请确保该方法中不会执行太耗时的操作。******
     *
     * @param progress 当前进度
     */
    void progress(int progress);

    /**
     * 上传结束
     *
     * @param successFiles 成功的文件
     * @param errorFiles   失败的文件
     */
    void finish(List<CloudFileBean> successFiles, List<CloudFileBean> errorFiles);
}
