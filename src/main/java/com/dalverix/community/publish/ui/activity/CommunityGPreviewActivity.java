package com.dalverix.community.publish.ui.activity;

import com.lib.preview.activity.GPreviewActivity2;

/**
 * 社区图片预览页（AbmPhotoFragment 逐页显示，保存/删除回调走 GPreviewActivity2.mListener）
 */
public class CommunityGPreviewActivity extends GPreviewActivity2 {
}
