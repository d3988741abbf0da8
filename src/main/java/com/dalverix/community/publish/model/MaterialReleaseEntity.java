/*
 * Request body sent when publishing material; MaterialPublishModel.addMaterial sets type to 1 or 2
 * and fills at most one of images or videoInfo.
 */
package com.dalverix.community.publish.model;

import java.util.List;

public class MaterialReleaseEntity {
    public int type;
    public String content;
    public UploadVideoFileBean videoInfo;
    public List<UploadImageFileBean> images;
    public List<Integer> topicIds;
    public List<UploadRelevanceGoodsBean> goodsInfoList;
}
