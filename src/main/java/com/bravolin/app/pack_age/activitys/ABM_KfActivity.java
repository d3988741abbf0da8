/*
 * Registers the current user with the Unicorn SDK and then lists the groups returned by
 * "get_service". init creates the Handler first, because initUserInfo posts to it. initUserInfo
 * initialises Unicorn, builds a YSFUserInfo from values saved through SharedPreferencesUtil, and
 * hands it to Unicorn.setUserInfo half a second later. getData runs only when that call succeeds,
 * and it fills the adapter; a failure or an exception starts initUserInfo over.
 */
package com.bravolin.app.pack_age.activitys;

import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.adapter.ABM_KfAdapter;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.kfActModel;
import com.bravolin.app.pack_age.helps.GlideImageLoader;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.SDPackageUtil;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.qiyukf.unicorn.api.RequestCallback;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ABM_KfActivity extends BaseActivity {

    @BindView(R.id.kf_rv)
    RecyclerView kfRv;
    private ABM_KfAdapter abm_KfAdapter;
    /**
     * Backing list passed to ABM_KfAdapter at creation; getData later swaps in the fetched rows
     * through setNewData.
     */
    private List<kfActModel.DataBean> listKf = new ArrayList<>();
    /**
     * Created in init before initUserInfo, which needs it for postDelayed.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmTitleType(Constant.TitleType.TITLE);
        setContentView(R.layout.abm_kf);
        // The swipe-back gesture is turned off for this screen.
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
        init();
    }

    private void init() {
        mHandler = new Handler();
        initTitle();
        initAdapter();
        initUserInfo();
    }

    private void initUserInfo() {
            // This also runs again on every retry, because onFailed re-enters initUserInfo from
            // the top.
            Unicorn.init(this, getResources().getString(R.string.Kf_app_key)
                    , StringUtils.options(), new GlideImageLoader(this));
        final YSFUserInfo userInfo = new YSFUserInfo();
        // With no saved "id", this becomes the string "-1".
        userInfo.userId = SharedPreferencesUtil.getInt("id", -1) + "";
        // Built from saved profile values with defaults of "" and -1, four null arguments and the
        // installed package's versionName, then stored as text through toString.
        userInfo.data = StringUtils.userInfoData(SharedPreferencesUtil.getString("user_name", ""),
                SharedPreferencesUtil.getString("mobile", ""),
                SharedPreferencesUtil.getInt("id", -1),
                SharedPreferencesUtil.getString("headimg", ""),
                SharedPreferencesUtil.getString("level_name", ""),
                null, null, null, null, SDPackageUtil.getCurrentPackageInfo().versionName).toString();
        // Each call to initUserInfo, first or retry, schedules setUserInfo 500 ms later rather
        // than at once.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Unicorn.setUserInfo(userInfo, new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        // The group list is requested only after the user info has been accepted.
                        getData();
                    }

                    @Override
                    public void onFailed(int code) {
                        // Retries the whole setup with no attempt limit, each time after another
                        // 500 ms, while the screen is open.
                        if (!isDeAttach()) initUserInfo();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        // Exceptions take the same retry path as failure codes.
                        onFailed(0);
                    }
                });
            }
        }, 500);

    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        kfRv.setLayoutManager(layoutManager);
        abm_KfAdapter = new ABM_KfAdapter(listKf, this);
        kfRv.setAdapter(abm_KfAdapter);
    }

    /*客服服务组*/
    private void getData() {
        RequestModel requestModel = new RequestModel();
        requestModel.put("token", SharedPreferencesUtil.gettoken());
        // Sends only the token, with no paging parameters.
        OkHttpHelper.requestInterface_GET("get_service", requestModel, new BaseCallBack<kfActModel>() {
            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onSuccess(String response, kfActModel actModel) {

                // No code check here: actModel.getData() goes straight to the adapter, while the
                // failure and error callbacks leave the list as it was.
                abm_KfAdapter.setNewData(actModel.getData());
            }

            @Override
            public void onError(Response response, int errorId, Exception e) {

            }
        });
    }

    private void initTitle() {
        mTitle.setCenterTextTop("请选择客服组");
    }

    @Override
    protected void onDestroy() {
        // A setUserInfo still waiting its 500 ms would otherwise run, and retry, for a closed screen.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
