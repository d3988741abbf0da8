/*
 * Gson-mapped response whose content sits three lists deep: niche entries, each holding
 * pit-position entries, each holding content entries. getContentInfo walks down to the first
 * content entry, and getContentStr reads that entry's content string. A null or empty list, or a
 * null element, at any level yields null rather than an exception.
 */
package com.bravolin.app.pack_age.entity.splash;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResResp {
    @SerializedName("nicheList")
    public List<NicheListBean> nicheList;

    /**
     * Relies on getContentInfo for the walk, so null here means either that no first content entry
     * exists or that its content field is null.
     */
    public String getContentStr() {
        final NicheListBean.PitPositionListBean.PitPositionContentsBean contentsBean = getContentInfo();
        if (contentsBean == null) {
            return null;
        }
        return contentsBean.content;
    }

    public NicheListBean.PitPositionListBean.PitPositionContentsBean getContentInfo() {
        if (nicheList == null || nicheList.isEmpty()) {
            return null;
        }
        // Only index 0 is examined at every level; later niches, positions or contents are ignored
        // even when the first one is null or empty.
        final NicheListBean nicheListBean = nicheList.get(0);
        if (nicheListBean == null || nicheListBean.pitPositionList == null || nicheListBean.pitPositionList.isEmpty()) {
            return null;
        }
        final NicheListBean.PitPositionListBean pitPositionListBean = nicheListBean.pitPositionList.get(0);
        if (pitPositionListBean == null || pitPositionListBean.pitPositionContents == null
                || pitPositionListBean.pitPositionContents.isEmpty()) {
            return null;
        }
        return pitPositionListBean.pitPositionContents.get(0);
    }

    public static class NicheListBean {
        @SerializedName("nicheId")
        public int nicheId;
        @SerializedName("pitPositionList")
        public List<PitPositionListBean> pitPositionList;

        public static class PitPositionListBean {
            //广告位置id
            @SerializedName("pitPositionId")
            public int pitPositionId;
            //广告物料信息
            @SerializedName("pitPositionContents")
            public List<PitPositionContentsBean> pitPositionContents;

            public static class PitPositionContentsBean {
                @SerializedName("nichelineId")
                public String nichelineId;
                @SerializedName("content")
                public String content;

            }
        }
    }
}
