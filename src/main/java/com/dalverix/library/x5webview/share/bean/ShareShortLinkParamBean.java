/*
 * Plain holder for short-link share parameters. Its getters and setters keep the snake_case field
 * names, so each accessor name mirrors its field exactly.
 */
package com.dalverix.library.x5webview.share.bean;

public class ShareShortLinkParamBean {

    /**
     * Both id-code fields are long rather than int, so values beyond the int range fit.
     */
    private long share_idcode;
    private long source_share_idcode;
    /**
     * Like s, this int field reads 0 when it was never set.
     */
    private int share_plat_from;
    private String apm;
    private String share_page_id;
    private int s;
    /**
     * The business type and id are both strings, so numeric ids must be converted before they are
     * stored here.
     */
    private String biz_type;
    private String biz_id;

    public long getShare_idcode() {
        return share_idcode;
    }

    public void setShare_idcode(long share_idcode) {
        this.share_idcode = share_idcode;
    }

    public long getSource_share_idcode() {
        return source_share_idcode;
    }

    public void setSource_share_idcode(long source_share_idcode) {
        this.source_share_idcode = source_share_idcode;
    }

    public int getShare_plat_from() {
        return share_plat_from;
    }

    public void setShare_plat_from(int share_plat_from) {
        this.share_plat_from = share_plat_from;
    }

    public String getApm() {
        return apm;
    }

    public void setApm(String apm) {
        this.apm = apm;
    }

    public String getShare_page_id() {
        return share_page_id;
    }

    public void setShare_page_id(String share_page_id) {
        this.share_page_id = share_page_id;
    }

    public int getS() {
        return s;
    }

    public void setS(int s) {
        this.s = s;
    }

    public String getBiz_type() {
        return biz_type;
    }

    public void setBiz_type(String biz_type) {
        this.biz_type = biz_type;
    }

    public String getBiz_id() {
        return biz_id;
    }

    public void setBiz_id(String biz_id) {
        this.biz_id = biz_id;
    }
}
