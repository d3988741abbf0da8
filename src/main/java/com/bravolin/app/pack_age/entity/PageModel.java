package com.bravolin.app.pack_age.entity;

import java.io.Serializable;

/**
 * Paging of a legacy list whose answer carries the total count (data_total): page starts at 1, and a
 * next page is asked only while fewer than data_total rows have been asked for.
 */
public class PageModel implements Serializable {
    private int page = 1;
    private int size = 10;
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
    }

    /**
     * Moves to the next page while the total is not reached; false when there is nothing more.
     */
    public boolean increment() {
        if (page * size >= data_total) {
            return false;
        }
        page++;
        return true;
    }
}
