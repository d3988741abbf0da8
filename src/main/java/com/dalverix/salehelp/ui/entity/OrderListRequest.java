/*
 * Asks for one page of a user's orders in one warehouse. Every field is a plain int, so a field
 * left unset goes out as 0, not absent.
 */
package com.dalverix.salehelp.ui.entity;

/**
 * Body of bill/invoice/search/orderList: one page of a user's orders in one warehouse.
 */
public class OrderListRequest {
    private int depotId;
    /**
     * pageNum and pageSize together pick which slice of the orders comes back.
     */
    private int pageNum;
    private int pageSize;
    private int userId;

    public int getDepotId() {
        return depotId;
    }

    public void setDepotId(int depotId) {
        this.depotId = depotId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
