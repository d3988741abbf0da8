/*
 * Holds a single extra key name, SPAN_ID, as a shared string constant.
 */
package com.dalverix.library.bigdata.buriedpoint.constants;

public interface ExtraKey {
    String SPAN_ID = "span_id";
}
