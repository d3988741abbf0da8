package com.dalverix.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bravolin.app.Room;
import com.bravolin.app.pack_age.StubServerApp;
import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.library.framework.widgets.ImageEditText;
import com.dalverix.login.help.CodeHelpActivity;
import com.dalverix.login.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * D13: "didn't get the code?" on the SMS login page opens the code help page for the number typed; with voice
 * codes switched on in the app config, a mainland number is offered a voice call, which starts with the
 * captcha. (Sending the voice code stops there: CodeHelpPresenter first encrypts the number with the native
 * ConfigurationManager, which can't load here.) Other regions' numbers get no voice offer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobD13CodeHelpTest {

    @Before
    public void freshProcess() throws Exception {
        LoginTestSupport.freshProcess();
        // the app's utilities read the manifest's meta-data through this test's Application (the captcha's channel)
        com.blankj.utilcode.util.Utils.init(org.robolectric.RuntimeEnvironment.getApplication());
        // the app config as the config host sends it when voice codes are on
        DataCenterManager.getInstance().saveFeBaseConfig(Collections.singletonMap("voice_auth_code_enable", true));
    }

    @Test
    public void jobD13MainlandNumberIsOfferedAVoiceCode() throws Exception {
        ARouter.getInstance().build("/login/login").navigation();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, LoginTestSupport.nextStartedActivity())
                .setup().get();
        ((ImageEditText) login.findViewById(R.id.edit_mobile)).setText("13800000001");
        TextView guide = login.findViewById(R.id.tv_acquire_verification_failed_guide);
        // the guide reads as one sentence
        assertEquals("收不到验证码 可稍后重试或 获取语音验证码", guide.getText().toString());
        ((Spanned) guide.getText()).getSpans(0, guide.getText().length(), ClickableSpan.class)[0].onClick(guide);

        Intent started = LoginTestSupport.nextStartedActivity();
        assertEquals(CodeHelpActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("+86-13800000001", started.getStringExtra(CodeHelpActivity.MOBILE_KEY));
        CodeHelpActivity help = Robolectric.buildActivity(CodeHelpActivity.class, started).setup().get();
        // the help lines read 1 to 4, each shown
        List<String> lines = new ArrayList<>();
        for (TextView line : helpLines(help.findViewById(R.id.rl_container), new ArrayList<>())) {
            Room.check(line.getText().toString(), line);
            lines.add(line.getText().toString().substring(0, 2));
        }
        assertEquals(Arrays.asList("1.", "2.", "3.", "4."), lines);
        View voice = help.findViewById(R.id.tv_send_voice);
        assertEquals(View.VISIBLE, voice.getVisibility());
        Room.check("the voice code offer", voice);

        voice.performClick();
        View answer = ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the next frame lays the dialog out
        Room.check("answer", answer);
        answer.performClick();

        assertNotNull(LoginTestSupport.captcha(help));
    }

    /** The page's numbered lines ("1. ..."), in the order they stand. */
    private static List<TextView> helpLines(View view, List<TextView> found) {
        if (view instanceof TextView && ((TextView) view).getText().toString().matches("\\d\\. .*")) {
            found.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                helpLines(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    @Test
    public void otherRegionsGetNoVoiceOffer() {
        CodeHelpActivity help = Robolectric.buildActivity(CodeHelpActivity.class, new Intent()
                .putExtra(CodeHelpActivity.MOBILE_KEY, "+852-91234567")).setup().get();
        assertEquals(View.GONE, help.findViewById(R.id.tv_send_voice).getVisibility());
        assertEquals(View.GONE, help.findViewById(R.id.ll_bottom).getVisibility());
    }
}
