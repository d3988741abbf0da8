package com.bravolin.app;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The R classes that stand in src/main/java hold fixed numbers: res/values/public.xml must pin each. */
@RunWith(RobolectricTestRunner.class)
public class PinnedResourcesTest {

    @Test
    public void treeRNumbersNameTheirResources() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("com.bravolin.app:color/lib_tabbar_red_point",
                res.getResourceName(com.dalverix.library.tabbar.R.color.lib_tabbar_red_point));
        assertEquals("com.bravolin.app:id/view_tree_lifecycle_owner",
                res.getResourceName(androidx.lifecycle.runtime.R.id.view_tree_lifecycle_owner));
        // the error page under every web page and the scale's snack bar: a number each
        assertEquals("com.bravolin.app:layout/lib_errpage_container_layout",
                res.getResourceName(com.dalverix.library.errpage.R.layout.lib_errpage_container_layout));
        assertEquals("com.bravolin.app:layout/lib_health_top_snack_bar",
                res.getResourceName(com.dalverix.library.health.R.layout.lib_health_top_snack_bar));
    }
}
