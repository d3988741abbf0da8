/* Stand-in for the Weex SDK (com.taobao.weex, not served; its JS engine and layout core are native): only the members the app calls. */
package com.taobao.weex.common;

public interface Destroyable {
    void destroy();
}
