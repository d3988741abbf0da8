package com.dalverix.login.mvp.v;

import com.dalverix.library.framework.base.IView;
import com.dalverix.login.entity.InterestResponse;

/**
 * View callbacks for loaded interest data, the result of an interest update, and a successful
 * birthday update.
 */
public interface InterestView extends IView {
    void getInterestData(InterestResponse.Entity entity);

    void updateInterestResult(boolean isSuccess);

    void updateBirthdaySuccess();
}
