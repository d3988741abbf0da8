package com.dalverix.community.publish.listener;

/**
 * description 素材编辑 媒体编辑页面 *保存按钮点击回调接口
 */
public interface ISaveClickCallBack {
    void onSaveClick(String path);
}
