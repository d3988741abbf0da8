package com.dalverix.library.filemanager.db.table.abm;

/**
 * An anniversary post draft of one user (at most 20 kept per user), with its content as JSON.
 * Table ANNIVERSARY_DRAFT; its DAO is com.dalverix.library.filemanager.gen.AnniversaryDraftDao.
 */
public class AnniversaryDraft {

    private Long id;
    private Long userId;
    private String content;
    private long createTime;

    public AnniversaryDraft() {
    }

    public AnniversaryDraft(Long id, Long userId, String content, long createTime) {
        this.id = id;
        this.userId = userId;
        this.content = content;
        this.createTime = createTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
