/*
 * Adds no methods to IView, so implementers need only IView's members.
 */
package com.dalverix.community.publish.mvp.v;

import com.dalverix.library.framework.base.IView;

public interface CommunityPublishView extends IView {
}
