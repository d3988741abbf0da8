/* Stand-in for the Weex SDK (com.taobao.weex, not served; its JS engine and layout core are native): only the members the app calls. */
package com.taobao.weex.ui.action;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** What the page's layout sends for one node: its ref, tag name, parent and attributes, styles, events. */
public class BasicComponentData {
    public String mRef;
    public String mComponentType;
    public String mParentRef;
    private final Map<String, Object> attrs = new HashMap<>();
    private final Map<String, Object> styles = new HashMap<>();
    private final Set<String> events = new HashSet<>();

    public BasicComponentData(String ref, String componentType, String parentRef) {
        this.mRef = ref;
        this.mComponentType = componentType;
        this.mParentRef = parentRef;
    }

    public Map<String, Object> getAttrs() {
        return attrs;
    }

    public Map<String, Object> getStyles() {
        return styles;
    }

    public Set<String> getEvents() {
        return events;
    }

    public String getRef() {
        return mRef;
    }

    public String getComponentType() {
        return mComponentType;
    }
}
