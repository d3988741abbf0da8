/*
 * Supplies one page business value of unspecified type.
 */
package com.dalverix.library.bigdata.buriedpoint.inter;

public interface PageBusinessApi {

    Object getPageBusiness();
}
