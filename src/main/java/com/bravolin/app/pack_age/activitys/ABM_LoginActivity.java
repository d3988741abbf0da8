/*
 * Shows an entry screen with a looping banner of four bundled images and login and register
 * buttons. Each button opens WXActivity with a URL built from the weex API base plus a string
 * resource, passes is_hide=true, and slides the new page in from the bottom. Swipe-back is
 * disabled. Leaving the app requires a second back press within two seconds, and the banner runs
 * only between onStart and onStop.
 */
package com.bravolin.app.pack_age.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.app.ApkConstant;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.entity.BannerModel;
import com.youth.banner.adapter.BannerImageAdapter;
import com.bravolin.app.pack_age.utils.SDToast;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.youth.banner.holder.BannerImageHolder;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.bravolin.app.pack_age.weex.WXActivity;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录页
 *
 */
public class ABM_LoginActivity extends BaseActivity {

    TextView btn_login;
    TextView btn_register;

    Banner mConvenientBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abm_act_abm_login);
        // Disables swipe-back so this page cannot be dismissed by swiping.
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
        init();
    }

    private void init() {
        btn_login = findViewById(R.id.btn_login);
        btn_register = findViewById(R.id.btn_register);
        mConvenientBanner = findViewById(R.id.banner);
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Regular, btn_register, btn_login);
        startAdv();
        btn_login.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The login and register handlers differ only in the string resource appended to
                // the weex base URL.
                Intent intent = new Intent(ABM_LoginActivity.this, WXActivity.class);
                intent.putExtra("url", ApkConstant.weexApi() +
                        getResources().getString(R.string.login));
                intent.putExtra("is_hide",true);
                startActivity(intent);
                overridePendingTransition(R.anim.dialog_enter_sliding_from_bottom, 0);
            }
        });
        btn_register.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(ABM_LoginActivity.this, WXActivity.class);
                intent.putExtra("url",ApkConstant.weexApi() +
                        getResources().getString(R.string.register));
                intent.putExtra("is_hide",true);
                startActivity(intent);
                overridePendingTransition(R.anim.dialog_enter_sliding_from_bottom, 0);
            }
        });

    }
    /**
     * Time of the previous back press in milliseconds; its starting value of 0 makes the first
     * press always show the hint.
     */
    private long exitTime = 0;

    @Override
    public void onBackPressed() {
        exitApp();
    }


    private void exitApp() {
        // 判断2次点击事件时间
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            SDToast.showToastShort("再按一次退出");
        } else {
            ZXApplication.getInstance().exitApp(true);
        }
        // Updated on every press, so a press more than two seconds after the previous one starts
        // over with the hint.
        exitTime = System.currentTimeMillis();
    }

    private void startAdv() {

        List<BannerModel> lists = new ArrayList<>();

        // Builds four resource-backed banner items, with indices 0 to 3 mapped to the four splash
        // drawables in order.
        for (int i = 0; i < 4; i++) {
            BannerModel model = new BannerModel();
            model.setIsres(true);
            if (i == 0) {
                model.setResId(R.drawable.icon_splash_one);
            }
            if (i == 1) {
                model.setResId(R.drawable.icon_splash_two);
            }
            if (i == 2) {
                model.setResId(R.drawable.icon_splash_three);
            }
            if (i == 3) {
                model.setResId(R.drawable.icon_splash_four);
            }
            lists.add(model);
        }
        // The adapter sets each item's drawable resource on the image view, and start begins the
        // banner loop right away.
        mConvenientBanner.setAdapter(new BannerImageAdapter<BannerModel>(lists) {
            @Override
            public void onBindView(BannerImageHolder holder, BannerModel data, int position, int size) {
                holder.imageView.setImageResource(data.getResId());
            }
        }).start();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restarts the banner loop whenever the page becomes visible; onStop halts it while the
        // page is hidden.
        mConvenientBanner.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mConvenientBanner.stop();
    }
}
