package com.dalverix.sdk.overseaspay.stripe.mvp.v;

import com.dalverix.library.framework.base.IView;

/**
 * A Stripe pay screen: told the publishable key (null when the back end gave none).
 */
public interface StripeView extends IView {
    void getClientPublishableKey(String publishableKey);
}
