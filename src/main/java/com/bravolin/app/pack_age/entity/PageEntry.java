package com.bravolin.app.pack_age.entity;

import java.io.Serializable;

/**
 * Paging of a legacy list that counts what each page brought: page starts at 1, and a next page is
 * asked only while the last page came back full (current_size == size).
 */
public class PageEntry implements Serializable {
    private int page = 1;
    private int size = 10;
    private int current_size;
    private int data_total;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getCurrent_size() {
        return current_size;
    }

    public void setCurrent_size(int current_size) {
        this.current_size = current_size;
    }

    public int getData_total() {
        return data_total;
    }

    public void setData_total(int data_total) {
        this.data_total = data_total;
    }

    /**
     * Back to the first page.
     */
    public void resetPage() {
        page = 1;
        current_size = 0;
    }

    /**
     * Moves to the next page when the last one was full; false when there is nothing more.
     */
    public boolean increment() {
        if (current_size < size) {
            return false;
        }
        page++;
        return true;
    }
}
