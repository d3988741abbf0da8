package com.dalverix.sdk.unionpay;

import android.content.Context;

/**
 * Makes the UnionPay manager of a pay channel or module (its constructor is package-private).
 */
public class UnionPayFactory {

    private UnionPayFactory() {
    }

    public static UnionPayManager createUnionPay(Context context) {
        return new UnionPayManager(context);
    }
}
