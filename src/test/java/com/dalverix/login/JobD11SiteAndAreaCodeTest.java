package com.dalverix.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bravolin.app.Room;
import com.bravolin.app.pack_age.StubServerApp;
import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.library.datacenter.febase.bean.AppSiteInfo;
import com.dalverix.login.area.AreaSelectionActivity;
import com.dalverix.login.login.LoginActivity;
import com.dalverix.login.widgets.dialog.SettingChannelAndLangDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * D11: before a site is chosen, the login page (/login/login) asks for the site and language, offering the
 * tenant's sites that have a language the app speaks; the choice is kept as the app's site (currency from the
 * site). The area code picker lists the server's area codes and hands the picked one back to the login page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobD11SiteAndAreaCodeTest {

    @Before
    public void freshProcess() throws Exception {
        LoginTestSupport.freshProcess();
    }

    private static LoginActivity openLoginPage() throws Exception {
        ARouter.getInstance().build("/login/login").navigation();
        return Robolectric.buildActivity(LoginActivity.class, LoginTestSupport.nextStartedActivity()).setup().get();
    }

    /** Taps the row of a list whose text view (nameId) shows the name. */
    private static void tap(ViewGroup rows, int nameId, String name) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = rows.getChildAt(i).findViewById(nameId);
            if (text != null && name.contentEquals(text.getText())) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the next frame lays the rows out
                Room.check(name, rows.getChildAt(i));
                rows.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void jobD11ChosenSiteAndLanguageAreKept() throws Exception {
        assertTrue(DataCenterManager.getInstance().getAppSiteInfo().isDefaultValue);
        openLoginPage();
        LoginTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof SettingChannelAndLangDialog);
        SettingChannelAndLangDialog dialog = (SettingChannelAndLangDialog) ShadowDialog.getLatestDialog();
        assertTrue("the caller's region is asked", stubserver.StubServer.get().calls().stream().anyMatch(c -> c.status == 200
                && c.request.path.equals("api/ip-region/ipRegion/getRegionInfo")));
        ViewGroup sites = dialog.findViewById(R.id.channel_list);
        assertEquals(2, sites.getChildCount()); // the Thai site speaks no language of the app

        tap(sites, R.id.country_name, "Việt Nam");
        ViewGroup languages = dialog.findViewById(R.id.language_list);
        tap(languages, R.id.tv_language_name, "English");
        Room.check("confirm", dialog.findViewById(R.id.tv_confirm));
        dialog.findViewById(R.id.tv_confirm).performClick();

        AppSiteInfo site = DataCenterManager.getInstance().getAppSiteInfo();
        assertFalse(site.isDefaultValue);
        assertEquals("VN", site.channel);
        assertEquals("en-US", site.lang);
        assertEquals("VND", site.currency);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pickedAreaCodeReachesTheLoginPage() throws Exception {
        LoginActivity page = openLoginPage();
        TextView areaCode = page.findViewById(R.id.tv_area_code);
        Room.check("the area code", areaCode);
        areaCode.performClick();
        Intent started = LoginTestSupport.nextStartedActivity();
        assertEquals(AreaSelectionActivity.class.getName(), started.getComponent().getClassName());
        AreaSelectionActivity picker = Robolectric.buildActivity(AreaSelectionActivity.class, started).setup().get();
        RecyclerView list = ((me.yokeyword.indexablerv.IndexableLayout) picker.findViewById(R.id.module_user_indexAbleLayout))
                .getRecyclerView();
        LoginTestSupport.await(() -> list.getAdapter().getItemCount() > 0);
        LoginTestSupport.layOut(list);

        tap(list, R.id.module_user_tv_countryName, "Hong Kong"); // a hot entry, at the top

        LoginTestSupport.await(picker::isFinishing);
        assertEquals("852", areaCode.getText().toString());
    }
}
