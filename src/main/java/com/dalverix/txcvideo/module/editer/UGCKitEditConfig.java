package com.dalverix.txcvideo.module.editer;

import com.tencent.ugc.TXVideoEditConstants;

/**
 * 视频编辑配置
 */
public class UGCKitEditConfig {
    /** 生成视频的分辨率 */
    public int resolution = TXVideoEditConstants.VIDEO_COMPRESSED_720P;
    /** 是否生成封面 */
    public boolean isCoverGenerate = true;
}
