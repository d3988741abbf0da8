package com.dalverix.common.event;

/**
 * Progress of a community post being published, sent over EventBus: code 100 start (with the cover),
 * 101 uploading (progress 0..100), 102 published, 103 failed (msg says why). from = the page that
 * started it (104: order show), fileType 2 images / 3 video, url = the cover's local path.
 */
public class CommunityPublishEvent {
    public static final int CODE_START = 100;
    public static final int CODE_PUBLISHING = 101;
    public static final int CODE_SUCCESS = 102;
    public static final int CODE_FAIL = 103;

    private int code = -1;
    private int progress;
    private int from;
    private int fileType;
    private String url;
    private int action;
    private String msg;
    private String coverImgBase64;

    public CommunityPublishEvent() {
    }

    public CommunityPublishEvent(int code, int progress, int from, int fileType) {
        this(code, progress, from, fileType, null);
    }

    public CommunityPublishEvent(int code, int progress, int from, int fileType, String url) {
        this.code = code;
        this.progress = progress;
        this.from = from;
        this.fileType = fileType;
        this.url = url;
    }

    /** The state as the web pages know it: start, publishing, success or fail. */
    public String getPublishStateStr() {
        switch (code) {
            case CODE_START:
                return "start";
            case CODE_PUBLISHING:
                return "publishing";
            case CODE_SUCCESS:
                return "success";
            case CODE_FAIL:
                return "fail";
            default:
                return "";
        }
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCoverImgBase64() {
        return coverImgBase64;
    }

    public void setCoverImgBase64(String coverImgBase64) {
        this.coverImgBase64 = coverImgBase64;
    }
}
