/* Stand-in for the Weex SDK (com.taobao.weex, not served; its JS engine and layout core are native): only the members the app calls. */
package com.taobao.weex.dom;

import com.taobao.weex.ui.action.BasicComponentData;

/** The node type of Weex before 0.19 (one app file still builds on it): it carries the same data. */
public class WXDomObject extends BasicComponentData {
    public WXDomObject(String ref, String componentType, String parentRef) {
        super(ref, componentType, parentRef);
    }
}
