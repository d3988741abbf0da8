package com.dalverix.library.filemanager.db.table.abm;

/**
 * A material post draft of one user (at most 20 kept per user), with its content as JSON.
 * Table MATERIAL_DRAFT; its DAO is com.dalverix.library.filemanager.gen.MaterialDraftDao.
 */
public class MaterialDraft {

    private Long id;
    private Long userId;
    private String content;
    private long createTime;

    public MaterialDraft() {
    }

    public MaterialDraft(Long id, Long userId, String content, long createTime) {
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
