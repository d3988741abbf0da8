package com.bravolin.app.pack_age;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.Spinner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bravolin.app.R;
import com.bravolin.app.Room;
import com.bravolin.app.pack_age.activitys.ConsoleToolActivity;
import com.bravolin.app.pack_age.activitys.HomeActivity;
import com.bravolin.app.pack_age.app.ApkConstant;
import com.dalverix.library.framework.dialog.serverconfig.ServerConfigDialog;
import com.dalverix.library.hostconfig.HostConfigManager;
import com.dalverix.library.hostconfig.cache.SPHostFactory;
import com.dalverix.library.hostconfig.config.ServerUtil;
import com.dalverix.library.hostconfig.constants.EnvMode;
import com.dalverix.library.permission.activity.PermissionActivity;
import com.dalverix.library.x5webview.FreshProcess;
import com.dc.cache.SPFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A10: the dev console (/console/show) and the server-config dialog a shake opens on the home. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobA10ConsoleTest {

    @Before
    public void freshProcess() {
        FreshProcess.begin();
    }

    /** The host configuration's store outlives a test here (a process-wide cache): the next test starts in release. */
    @After
    public void backToRelease() {
        SPHostFactory.createServerApiSP().setServerType(EnvMode.RELEASE);
    }

    @Test
    public void consoleScanAsksForTheCamera() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/console/show").navigation(from);
        Intent opened = StartSupport.nextStarted(2000);
        assertEquals(ConsoleToolActivity.class.getName(), opened.getComponent().getClassName());
        ConsoleToolActivity console = Robolectric.buildActivity(ConsoleToolActivity.class, opened).setup().get();

        console.findViewById(R.id.tv_scan).performClick();
        Intent asked = StartSupport.nextStarted(2000);
        assertEquals(PermissionActivity.class.getName(), asked.getComponent().getClassName());
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, asked.getStringArrayExtra("data"));
    }

    /**
     * A shake on the home opens the dialog; the environment confirmed there is the one the host configuration
     * reads: its host config (the path of that environment in assets/appConfig.json) and the Weex folders on
     * the config host the stand-in's host config names. The user's session of the old server is dropped.
     */
    @Test
    public void shakeSwitchesTheEnvironmentTheHostConfigReads() throws Exception {
        StartSupport.signIn("13800000001");
        String weexHost = HostConfigManager.getInstance().getHostMap().get("weex-config");
        assertEquals(weexHost + "module-weexSource_weex/js/", ApkConstant.weexApi());

        ServerConfigDialog dialog = shakeOnHomeAndChoose(ServerConfigDialog.SERVER_TYPE.PRE);
        assertFalse(dialog.isShowing());
        assertEquals(EnvMode.PRE, ServerUtil.getInstance().getNativeEvnType());
        assertEquals("apphost_json_pre/vtn.json", HostConfigManager.getInstance().getmAppEnvConfigInfo().getHostConfigHttpPath());
        assertEquals(weexHost + "module-weexSource_weex_release/js/", ApkConstant.weexApi());
        assertFalse(SPFactory.createUserSP().isLogin());
    }

    /** On a new install the dialog opens on the environment the app runs on (release); choosing test switches. */
    @Test
    public void dialogOpensOnTheRunningEnvironment() throws Exception {
        assertEquals(EnvMode.RELEASE, ServerUtil.getInstance().getNativeEvnType());
        ServerConfigDialog dialog = shakeOnHomeAndChoose(ServerConfigDialog.SERVER_TYPE.TEST);
        assertFalse("the test environment was taken", dialog.isShowing());
        assertEquals(EnvMode.TEST, ServerUtil.getInstance().getNativeEvnType());
    }

    /** Shakes the home; the dialog shows the environment the host configuration runs on; picks one and confirms. */
    private static ServerConfigDialog shakeOnHomeAndChoose(int environment) {
        int running = ServerUtil.getInstance().getNativeEvnType();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).create();
        SensorManager sensors = (SensorManager) home.get().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        home.start().postCreate(null).resume().visible();

        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setTimestamp(System.nanoTime()).setValues(new float[] {30f, 0f, 0f}).build());
        ServerConfigDialog dialog = (ServerConfigDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Spinner environments = dialog.findViewById(R.id.sel_config_spinner);
        assertEquals(running, environments.getSelectedItemPosition());
        environments.setSelection(environment);
        ShadowLooper.idleMainLooper();
        View confirm = dialog.findViewById(R.id.config_btn_positive);
        Room.check("the dialog's confirm", confirm);
        confirm.performClick();
        // the user leaves the home: the calls it still waits for are dropped, not answered into the next test
        home.pause().stop().destroy();
        return dialog;
    }
}
