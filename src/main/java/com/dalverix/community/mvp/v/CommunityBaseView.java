package com.dalverix.community.mvp.v;

import com.dalverix.library.framework.base.IView;

/**
 * <pre>
 *
 * desc   : 爱定制
 * </pre>
 */
public interface CommunityBaseView extends IView {
}
