/*
 * Supplies a page id and a page name as strings.
 */
package com.dalverix.library.bigdata.buriedpoint.inter;

public interface OldPageApi {

    String getPageId();

    String getPageName();
}
