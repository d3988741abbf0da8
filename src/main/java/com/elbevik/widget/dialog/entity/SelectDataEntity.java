package com.elbevik.widget.dialog.entity;

/**
 * One row of VTNSelectDialog: the text it shows. Subclasses may supply the title from their own
 * fields by overriding getTitle.
 */
public class SelectDataEntity {

    private String title;

    /**
     * True for a row that shows a text input while it is the selected one.
     */
    public boolean hasInput;

    public SelectDataEntity() {
    }

    public SelectDataEntity(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
