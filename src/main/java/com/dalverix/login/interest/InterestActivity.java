/*
 * Shows a two-column grid of interests and a birthday picker, then submits the user's choices
 * through InterestPresenter. initData reads the "type" extra and asks the presenter for data, and
 * getInterestData fills the adapter and the stored birthday. The confirm button is enabled once at
 * least one interest is checked and either a birthday is known or the type is "interest". On
 * confirm, the birthday is sent first when needed, and updateBirthdaySuccess chains the interest
 * update. The screen closes when updateInterestResult arrives, whether or not the update
 * succeeded.
 */
package com.dalverix.login.interest;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalverix.buriedpoint.ui.BaseBuriedPointLinkActivity;
import com.dalverix.library.core.util.ACGSystemBarUtils;
import com.dalverix.library.framework.widgets.AppToolBar;
import com.dalverix.login.R;
import com.dalverix.login.entity.InterestResponse;
import com.dalverix.login.mvp.p.InterestPresenter;
import com.dalverix.login.mvp.v.InterestView;
import com.dalverix.login.widgets.CommonButton;
import com.dalverix.login.widgets.dialog.TimerPickerDialog;
import com.jakewharton.rxbinding2.view.RxView;
import com.elbevik.widget.toast.VTNToast;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Describe:选择喜好
 */
public class InterestActivity extends BaseBuriedPointLinkActivity<InterestPresenter> implements InterestView {

    private TextView mTVBirthday;
    private CommonButton mConfirmBtn;
    /**
     * Created on the first tap of the birthday text and reused on later taps, so its listener is
     * attached only once.
     */
    private TimerPickerDialog dialog;
    private InterestAdapter interestAdapter;
    /**
     * 为 true 时确认按钮只提交兴趣，不提交生日
     */
    private boolean isHasBirthday = false;
    private String birthday;
    private static final String TYPE_INTEREST = "interest";
    private static final String TYPE_MEMBER = "member";

    /**
     * Stays empty when the intent has no extras, so neither the member nor the interest branch
     * applies.
     */
    private String type = "";

    private AppToolBar appToolBar;
    private Group group_birthday;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // cl_container must already exist here, so this call stays after super.onCreate.
        ACGSystemBarUtils.setContentViewArea(findViewById(R.id.cl_container),false,false);
    }

    @Override
    public void initView() {
        appToolBar = findViewById(R.id.toolbar);
        appToolBar.setOnMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Tapping navigation does nothing by default, so the screen cannot be closed from there;
        // initData swaps this for a back action on the member and interest types.
        appToolBar.setOnNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //不做处理，不允许关闭
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recycler_interest);
        mTVBirthday = findViewById(R.id.tv_birthday);
        mConfirmBtn = findViewById(R.id.btn_confirm);
        group_birthday = findViewById(R.id.group_birthday);


        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        interestAdapter = new InterestAdapter();
        interestAdapter.setOnCheckListener(new InterestAdapter.OnCheckListener() {
            @Override
            public void onCheck(List<String> checkData) {
                // Being in the "interest" type counts as having a birthday, because that type
                // never submits one.
                mConfirmBtn.isCanClick(!interestAdapter.getCheckData().isEmpty()
                        && (!TextUtils.isEmpty(birthday) || TextUtils.equals(type, TYPE_INTEREST)));
            }
        });
        recyclerView.setAdapter(interestAdapter);

        mTVBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog == null) {
                    dialog = new TimerPickerDialog(InterestActivity.this);
                    dialog.setOnSelectTimerListener(new TimerPickerDialog.OnSelectTimerListener() {
                        @Override
                        public void onSelected(String year, String month, String day) {
                            mTVBirthday.setText(year + "年" + month + "月" + day + "日");
                            // The parts are joined with no separators for submission, while the
                            // text view shows them with the 年/月/日 characters.
                            birthday = year + month + day;
                            mConfirmBtn.isCanClick(!interestAdapter.getCheckData().isEmpty()
                                    && (!TextUtils.isEmpty(birthday) || TextUtils.equals(type, TYPE_INTEREST)));
                        }
                    });
                }
                dialog.show();

            }
        });

        // Because of throttleFirst, only the first tap in any 2-second window is handled, which
        // keeps repeated taps from sending duplicate requests.
        bindDisposable(RxView.clicks(mConfirmBtn)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (isHasBirthday) {
                            getPresenter().updateInterest(interestAdapter.getData());
                        } else {
                            // When the birthday is saved, updateBirthdaySuccess sends the
                            // interests, so both updates go out in that order.
                            getPresenter().updateBirthday(birthday);
                        }
                    }
                })
        );

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A bundle without the key gives "all", which matches neither constant and keeps the
            // default toolbar behaviour.
            type = bundle.getString("type", "all");
        }
        if (TextUtils.equals(type, TYPE_MEMBER) || TextUtils.equals(type, TYPE_INTEREST)) {
            appToolBar.setNavigation(R.drawable.module_framework_ic_back);
            appToolBar.setMenu(R.color.module_user_white);

            // The menu loses its close action and navigation becomes back instead, so these two
            // types can leave the screen normally.
            appToolBar.setOnMenuClickListener(null);
            appToolBar.setOnNavigationClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            if (TextUtils.equals(type, TYPE_INTEREST)) {
                appToolBar.setTitle("选择兴趣类别");
            }
        }
        getPresenter().requestInterestData();
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.module_user_activity_interest;
    }

    @Override
    public InterestPresenter initPresenter() {
        return new InterestPresenter(this);
    }

    @Override
    public void getInterestData(InterestResponse.Entity data) {
        interestAdapter.setData(data.list);
        // The birthday from the server is stored here, which lets the enable check pass without
        // opening the picker.
        birthday = data.birthday;
        if (TextUtils.equals(type, TYPE_INTEREST)) {
            group_birthday.setVisibility(View.GONE);
            // Only the interest type skips the birthday request on confirm.
            isHasBirthday = true;
        } else {
            group_birthday.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateBirthdaySuccess() {
        getPresenter().updateInterest(interestAdapter.getData());
    }

    @Override
    public void updateInterestResult(boolean isSuccess) {
        // Closes the screen whether the result is a success or a failure.
        onBackPressed();


    }

    @Override
    public void showToast(String msg) {
        // Skips the toast once the activity is finishing.
        if (!isFinishing()) {
            VTNToast.showToast(msg);
        }
    }

}
