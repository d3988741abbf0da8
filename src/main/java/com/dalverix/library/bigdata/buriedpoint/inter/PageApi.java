/*
 * Supplies a page id and name; the page type defaults to empty.
 */
package com.dalverix.library.bigdata.buriedpoint.inter;

public interface PageApi {

    String getBpPageId();

    String getBpPageName();

    default String getPageType() {
        return "";
    }
}
