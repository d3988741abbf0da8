package com.dalverix.library.httpcache.bean;

/**
 * One cached HTTP answer (or cached config file) of the offline cache: its key, the user it belongs
 * to, the content and when it was saved.
 */
public class HttpCacheBean {
    private Long id;
    private String key;
    private String userId;
    private String content;
    private long saveTime;

    public HttpCacheBean() {
    }

    public HttpCacheBean(Long id, String key, String userId, String content, long saveTime) {
        this.id = id;
        this.key = key;
        this.userId = userId;
        this.content = content;
        this.saveTime = saveTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }
}
