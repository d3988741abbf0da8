package com.dalverix.library.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravolin.app.Room;
import com.bravolin.app.pack_age.app.impl.IX5UserImpl;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.dalverix.library.health.callback.IMeasureResult;
import com.dalverix.library.health.device.bean.DynamicMeasureResult;
import com.dalverix.library.health.device.bean.MeasureResultInfo;
import com.dalverix.library.health.device.bean.StartMeasureInfo;
import com.dalverix.library.health.widget.TopSnackBarsView;
import com.dalverix.library.x5webview.manager.X5WebViewManager;
import com.dalverix.library.x5webview.x5.X5Activity;
import com.dalverix.library.x5webview.x5.X5WebFragment;
import com.dalverix.library.x5webview.x5.X5WebView;
import com.quanolin.vtble.ble.BleTransport;
import com.quanolin.vtble.ble.StandInScale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.ScaleEndpoints;
import stubserver.StubServer;

/**
 * H2: weighing on a bound broadcast scale. With a weigh pending (JS "weigh"), the settled weight, computed by
 * the scale's body-composition calculator for the profile, is the live result; a weighing with none pending is
 * kept in HEALTH_OFFLINE_DATA_FILE and uploaded to weight/silentUpload for the chosen member, which the top
 * snack bar on the screen in front tells; its 查看 opens the weight history page of the web host.
 */
@RunWith(RobolectricTestRunner.class)
public class JobH2WeighTest {

    private static final String MAC = "A4:C1:38:00:30:03";
    private Application app;

    @Before
    public void setUp() {
        app = ScaleTestSupport.start();
        // the user the H5 storage belongs to, as the app's start gives it (VtnApplicationLike)
        X5WebViewManager.getInstance().initX5Core(app, new IX5UserImpl());
        ScaleTestSupport.chooseMember(app, "m-77");
    }

    @Test
    public void weighGivesLiveResultAndKeepsAndUploadsTheNextOne() throws Exception {
        HealthDeviceManager manager = HealthDeviceManager.getInstance();
        boolean[] inited = {false};
        manager.init(() -> inited[0] = true);
        ScaleTestSupport.waitFor(() -> inited[0]);

        StandInScale scale = ScaleTestSupport.broadcastScale(MAC);
        BleTransport.get().addScale(scale);
        StartMeasureInfo info = GsonUtils.fromJson("{\"triggerType\":30,\"bindDevices\":[{\"model\":\"BT983\","
                + "\"macAddress\":\"" + MAC + "\",\"sdkSource\":\"2\",\"deviceType\":1002}]}", StartMeasureInfo.class);
        AtomicReference<MeasureResultInfo> live = new AtomicReference<>();
        manager.startMeasure(info, new IMeasureResult() {
            @Override
            public void measureResult(MeasureResultInfo result) {
                live.set(result);
            }

            @Override
            public void dynamicMeasureResult(DynamicMeasureResult result) {
            }

            @Override
            public void offlineMeasureResult(List<MeasureResultInfo> list) {
            }
        });
        ScaleTestSupport.waitFor(() -> Integer.valueOf(1).equals(manager.getDeviceStatusList().get(MAC)));

        scale.weigh(72.4, 520);
        ScaleTestSupport.waitFor(() -> live.get() != null);
        assertEquals("72.40", live.get().weight);
        assertEquals(MAC, live.get().macAddress);
        assertEquals("2", live.get().sdkSource);
        assertEquals(520.0, live.get().resistance, 0.0);

        // a screen in front: the upload of the kept record is told in the top snack bar there
        Activity front = Robolectric.buildActivity(Activity.class).setup().get();
        scale.weigh(70.1, 530);
        ScaleTestSupport.waitFor(() -> !ScaleEndpoints.records("m-77").isEmpty());
        assertEquals(70.1, ScaleEndpoints.records("m-77").get(0).weight, 0.001);
        ScaleTestSupport.waitFor(() -> SPUtils.getInstance(HealthDataManager.FILE_NAME).getAll().isEmpty());
        ViewGroup content = front.findViewById(android.R.id.content);
        ScaleTestSupport.waitFor(() -> content.getChildAt(content.getChildCount() - 1) instanceof TopSnackBarsView);
        assertEquals("1条体重数据已上传", ((TextView) content.getChildAt(content.getChildCount() - 1)
                .findViewById(R.id.content)).getText().toString());
        assertTrue(ScaleEndpoints.records("m-77").stream().noneMatch(r -> r.weight == 72.4));

        // 查看 on the bar (once it has slid in) opens the weight history page, which the web host serves
        View look = content.getChildAt(content.getChildCount() - 1).findViewById(R.id.action);
        ScaleTestSupport.waitFor(() -> Room.has(look));
        Room.check("查看", look);
        look.performClick();
        Intent[] opened = new Intent[1];
        ScaleTestSupport.waitFor(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        X5Activity page = Robolectric.buildActivity(X5Activity.class, opened[0]).setup().get();
        X5WebView web = ((X5WebFragment) page.getSupportFragmentManager().getFragments().get(0)).getX5WebView();
        String history = StubServer.get().base("wap-vtn") + "intl/weight/history?fullScreen=1";
        ScaleTestSupport.waitFor(() -> String.valueOf(web.getFormatUrl()).startsWith(history));
        HttpURLConnection served = (HttpURLConnection) new URL(web.getFormatUrl()).openConnection();
        assertEquals(200, served.getResponseCode());
        assertTrue(new String(served.getInputStream().readAllBytes(), StandardCharsets.UTF_8)
                .contains("<title>体重记录</title>"));
    }

    @Test
    public void offlineRecordOfAConnectedScaleIsUploaded() throws Exception {
        ScaleTestSupport.chooseMember(app, "m-78");
        HealthDeviceManager manager = HealthDeviceManager.getInstance();
        boolean[] inited = {false};
        manager.init(() -> inited[0] = true);
        ScaleTestSupport.waitFor(() -> inited[0]);

        // weighed two days ago, at a second whose two low bytes (bytes 1 and 2 of the record frame) are CA 01
        long utc = ((System.currentTimeMillis() / 1000L - 2 * 86400) & ~0xFFFFL) | 0x01CA;
        BleTransport.get().addScale(ScaleTestSupport.gattScale(MAC).addOfflineRecord(68.25, 480, utc));
        manager.startMeasure(GsonUtils.fromJson("{\"triggerType\":30,\"bindDevices\":[{\"model\":\"BT983\","
                + "\"macAddress\":\"" + MAC + "\",\"sdkSource\":\"2\",\"deviceType\":1002}]}", StartMeasureInfo.class),
                null);
        ScaleTestSupport.waitFor(() -> !ScaleEndpoints.records("m-78").isEmpty());
        assertEquals(68.25, ScaleEndpoints.records("m-78").get(0).weight, 0.001);
        // the app has the server's answer (the kept record leaves the file), so no upload is left in flight
        ScaleTestSupport.waitFor(() -> SPUtils.getInstance(HealthDataManager.FILE_NAME).getAll().isEmpty());
    }
}
