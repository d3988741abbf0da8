/*
 * Carries one material row and, through setContentIntro(Context, String), works out how its text
 * is shown: the text as a CharSequence, and whether it runs past six lines at the screen width.
 * The plain setter stores the text only, while the Context overload also fills contentSpan and
 * showCheckAll, which getContentSpan() and isShowCheckAll() read back. Those two fields are
 * transient, so after Java serialization they return to null and false, while expanded keeps its
 * value.
 */
package com.bravolin.app.pack_age.entity;

import android.content.Context;
import android.graphics.Paint;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.io.Serializable;
import java.util.List;

/**
 * A goods material (public praise): author, text, pictures or video and counts.
 */
public class MaterialBean implements Serializable {
    /**
     * Folding starts at seven lines: 7 > 6 sets the flag, while text of exactly six lines stays
     * unfolded.
     */
    private static final int FOLDED_LINES = 6;
    /**
     * Text size and side margin used only for measuring; if the displayed text uses another size
     * or width, the fold flag and the drawn lines can disagree.
     */
    private static final float CONTENT_TEXT_SP = 14f;
    private static final float CONTENT_MARGIN_DP = 30f;

    private long materialId;
    private String nickName;
    private String headPicUrl;
    private String createTime;
    private String contentIntro;
    /** 1 and 4 are shared as a picture */
    private int contentType;
    private int isShare;
    private int shareCountTotal;
    private int downloadCountTotal;
    private List<MaterialImgBean> imageUrls;
    private List<AttachmentVoListBean> attachmentVoList;
    /**
     * Not transient, unlike the two fields below, so the open or folded state survives
     * serialization.
     */
    private boolean expanded;
    private transient CharSequence contentSpan;
    private transient boolean showCheckAll;

    public long getMaterialId() {
        return materialId;
    }

    public void setMaterialId(long materialId) {
        this.materialId = materialId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public void setHeadPicUrl(String headPicUrl) {
        this.headPicUrl = headPicUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContentIntro() {
        return contentIntro;
    }

    /**
     * Stores the text only; contentSpan and showCheckAll keep whatever the Context overload last
     * computed.
     */
    public void setContentIntro(String contentIntro) {
        this.contentIntro = contentIntro;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public int getShareCountTotal() {
        return shareCountTotal;
    }

    public void setShareCountTotal(int shareCountTotal) {
        this.shareCountTotal = shareCountTotal;
    }

    public int getDownloadCountTotal() {
        return downloadCountTotal;
    }

    public void setDownloadCountTotal(int downloadCountTotal) {
        this.downloadCountTotal = downloadCountTotal;
    }

    public List<MaterialImgBean> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<MaterialImgBean> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public List<AttachmentVoListBean> getAttachmentVoList() {
        return attachmentVoList;
    }

    public void setAttachmentVoList(List<AttachmentVoListBean> attachmentVoList) {
        this.attachmentVoList = attachmentVoList;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Sets the intro and works out how the list shows it: the text, and whether it runs over six
     * lines at the screen's width (then it is folded behind a "check all" switch).
     */
    public void setContentIntro(Context context, String contentIntro) {
        this.contentIntro = contentIntro;
        // Null becomes empty text, which lays out as one line, so showCheckAll ends up false.
        contentSpan = new SpannableString(contentIntro == null ? "" : contentIntro);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // The SP unit scales with the user's font size setting, so the same text can fold on one
        // device and not on another.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, CONTENT_TEXT_SP, metrics));
        // Example: widthPixels 1080 at density 3 turns the 30 dp margin into 90 px, leaving a
        // width of 990 px.
        int width = metrics.widthPixels - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CONTENT_MARGIN_DP, metrics);
        // Math.max keeps the width at least 1 when the margin is wider than the screen, since
        // StaticLayout rejects a negative width; spacing 1 and 0 and no padding leave the line
        // count, the only value read, unchanged.
        StaticLayout layout = new StaticLayout(contentSpan, paint, Math.max(width, 1), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        // Only the count is kept; the layout itself is dropped once this method returns.
        showCheckAll = layout.getLineCount() > FOLDED_LINES;
    }

    /**
     * The intro as the list shows it; the plain intro until setContentIntro(Context, String) ran.
     */
    public CharSequence getContentSpan() {
        // Never returns null, so the result can be handed to a view as it is.
        return contentSpan != null ? contentSpan : (contentIntro == null ? "" : contentIntro);
    }

    public boolean isShowCheckAll() {
        return showCheckAll;
    }

    /**
     * An attachment row; materialId and goodsId are longs that default to 0, and width and height
     * are 0 when absent, so a ratio from them needs a zero check.
     */
    public static class AttachmentVoListBean implements Serializable {
        private long materialId;
        private long goodsId;
        private String fileUrl;
        private String filePreviewUrl;
        private int width;
        private int height;

        public long getMaterialId() {
            return materialId;
        }

        public void setMaterialId(long materialId) {
            this.materialId = materialId;
        }

        public long getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(long goodsId) {
            this.goodsId = goodsId;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public String getFilePreviewUrl() {
            return filePreviewUrl;
        }

        public void setFilePreviewUrl(String filePreviewUrl) {
            this.filePreviewUrl = filePreviewUrl;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
