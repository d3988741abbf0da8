/*
 * Common provider contract with a page-opening method that takes varargs bundles. Domain holds a
 * static set of route paths, filled with IM_ROUTER when Domain is first loaded.
 */
package com.dalverix.router.provider.module.common;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.HashSet;
import java.util.Set;

public interface ICommonProvider extends IProvider {
    String IM_ROUTER = "/ACGIM/openCustomerService";

    void goToNextPage(Context context, Bundle... bundles);

    public class Domain {
        public static Set<String> domains;

        static {
            domains = new HashSet<>();
            domains.add(IM_ROUTER);
        }
    }
}
