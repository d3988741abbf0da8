/*
 * Shows the accounts stored on the device and lets the user add one, toggle an edit mode, and log
 * out of all of them. getData reads the stored account list, seeding it from preferences when it
 * is empty, then sends one get_user_message request per token. Each successful reply is appended
 * to the shared beans list, which is re-sorted by id and pushed to the adapter. The title's right
 * button switches edit mode and fades the add row. Logout sends every stored token, then wipes
 * login state and opens the splash screen, and a LOGIN_SUCCESS event reruns getData.
 */
package com.bravolin.app.pack_age.activitys;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.adapter.AccountLvsAdapter;
import com.bravolin.app.pack_age.app.ApkConstant;
import com.bravolin.app.pack_age.app.AppRuntimeWorker;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.AccountBeans;
import com.bravolin.app.pack_age.entity.AccountManageBean;
import com.bravolin.app.pack_age.entity.AccountManagerBean;
import com.bravolin.app.pack_age.entity.BaseEntity;
import com.dalverix.base.constant.EnumEventTag;
import com.bravolin.app.pack_age.helps.InitToggleDao;
import com.bravolin.app.pack_age.library.AccountConfig;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.bravolin.app.pack_age.weex.WXActivity;
import com.bravolin.app.pack_age.views.dialog.SDDialogConfirm;
import com.bravolin.app.pack_age.views.dialog.SDDialogCustom;
import com.dc.cache.SPFactory;
import com.qiyukf.unicorn.api.Unicorn;
import com.sunday.eventbus.SDBaseEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ABM_AccountManagerActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rl_add_account)
    RelativeLayout addAccountLayout;
    @BindView(R.id.add_account_title)
    TextView add_account_title;
    @BindView(R.id.btn_out_login)
    TextView btn_outLogin;
    /**
     * Backing list handed to the adapter in initAdapter and refilled by getData; it holds only
     * accounts whose profile request succeeded, so it can be shorter than the stored account list.
     */
    private List<AccountManagerBean> beans = new ArrayList<>();
    private AccountLvsAdapter accountLvsAdapter;
    /**
     * Created on the first logout click and reused on later clicks; onDestroy cancels and drops
     * it.
     */
    private SDDialogConfirm sdDialogConfirm;//退出登录的dialog

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmTitleType(Constant.TitleType.TITLE);
        setContentView(R.layout.abm_act_account_manager);
        init();
    }

    /**
     * Order matters: the adapter must exist before getData runs, because its reply callbacks call
     * accountLvsAdapter.setNewData.
     */
    private void init() {
        initTitle();
        initListener();
        initAdapter();
        getData();
    }

    private void getData() {
        List<AccountManageBean> list = AppRuntimeWorker.getAccounts();
        // With nothing stored, the current login becomes the only account: its id comes from
        // preferences (-1 if absent) and its token from the saved token, and the one-entry list is
        // persisted so later reads find it.
        if(null == list || isEmpty(list)){
            list = new ArrayList<>();
            AccountManageBean model = new AccountManageBean();
            model.setId(SharedPreferencesUtil.getInt("id", -1));
            model.setToken(SharedPreferencesUtil.gettoken());
            list.add(model);
            AccountBeans accountBeans = new AccountBeans();
            accountBeans.setBeans(list);
            InitToggleDao.insertOrUpdateModel(accountBeans);
        }
        // Cleared before any request is sent, so a rerun after LOGIN_SUCCESS rebuilds the list
        // instead of appending to the old entries.
        if(!isEmpty(beans)){
            beans.clear();
        }
        int count = list.size();
        for(int i=0; i<count; i++){
            String token = list.get(i).getToken();
            RequestModel requestModel = new RequestModel();
            requestModel.put("token", token);
            // Copied into a final local so the anonymous callback knows which stored position its
            // reply belongs to.
            final int finalI = i;
            OkHttpHelper.requestInterface_GET("get_user_message", requestModel, new BaseCallBack<AccountManagerBean>() {
                @Override
                public void onStart(Request request) {

                }

                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onSuccess(String response, AccountManagerBean actModel) {
                    // Only a code of 0 adds the account; the token used for this request is
                    // written onto the profile, and only the account at position 0 of the stored
                    // list is marked selected.
                    if(actModel.getCode() == 0){
                        actModel.getData().setToken(token);
                        if(finalI == 0){
                            actModel.getData().setSelected(true);
                        }
                        try {
                            beans.add(actModel);
                        }catch (IndexOutOfBoundsException e){
                        }
                        // Replies can arrive in any order, so the list is re-sorted after each one
                        // to keep it ascending by account id; for ids 7 and 3 the comparator
                        // returns 4, which puts 3 first.
                        Collections.sort(beans, new Comparator<AccountManagerBean>() {
                            @Override
                            public int compare(AccountManagerBean o1, AccountManagerBean o2) {
                                int id1 = StringUtils.toInt(Integer.valueOf(o1.getData().getId()));
                                int id2 = StringUtils.toInt(Integer.valueOf(o2.getData().getId()));
                                return id1 - id2;
                            }
                        });
                        accountLvsAdapter.setNewData(beans);
                    }else{
                        showErrToast(actModel.getMsg());
                    }
                }

                @Override
                public void onError(Response response, int code, Exception e) {

                }
            });
        }
    }

    /**
     * Nested scrolling is turned off, and the adapter is given the same beans list that getData
     * fills, along with the RecyclerView itself.
     */
    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        accountLvsAdapter = new AccountLvsAdapter(beans, this, recyclerView);
        recyclerView.setAdapter(accountLvsAdapter);
    }

    private void initListener() {
        addAccountLayout.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Adding an account opens WXActivity on the weex base URL plus the add_login
                // string, with is_hide passed as true.
                Intent intent = new Intent(ABM_AccountManagerActivity.this, WXActivity.class);
                intent.putExtra("url", ApkConstant.weexApi() + getResources().getString(R.string.add_login));
                intent.putExtra("is_hide", true);
                startActivity(intent);
            }
        });
        btn_outLogin.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (sdDialogConfirm == null) {
                    sdDialogConfirm = new SDDialogConfirm();
                }
                sdDialogConfirm.setTextContent("是否确定退出单创")
                        .setTextTitle("温馨提示")
                        .setTextConfirm("确定")
                        .setmListener(new SDDialogCustom.SDDialogCustomListener() {
                            @Override
                            public void onDismiss(SDDialogCustom dialog) {
                            }

                            @Override
                            public void onClickConfirm(View v, SDDialogCustom dialog) {
                                logoutLogin();
                            }

                            @Override
                            public void onClickCancel(View v, SDDialogCustom dialog) {
                            }
                        });
                sdDialogConfirm.show();
            }
        });
    }

    /**
     * Sends the current token as token and every stored account's token, comma-joined by
     * getTokens, as user_token.
     */
    private void logoutLogin() {
        RequestModel model = new RequestModel();
        model.put("token", SharedPreferencesUtil.gettoken());
        model.put("user_token", getTokens());
        OkHttpHelper.requestInterface_POST("logout", model, new BaseCallBack<BaseEntity>() {
            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onSuccess(String response, BaseEntity actModel) {
                // Only a code of 0 clears local state, in this order: the customer-service
                // session, the saved login fields (the mobile value read from preferences is
                // passed back in), the user preference store and the account table. The splash
                // screen then opens with out_login set.
                if(actModel.getCode() == 0){
                    Unicorn.logout();//退出登录，客服也退出了
                    AccountConfig.saveLoginData(false, -1, "", "", "", "", 0, "", SharedPreferencesUtil.getString("mobile", ""), "", "");
                    SPFactory.createUserSP().clearAll();// the store AccountConfig.isLogin() reads
                    InitToggleDao.deleteAllModel();//清除登录管理数据库
                    Intent intent = new Intent(ABM_AccountManagerActivity.this, SplashActivity.class);
                    intent.putExtra("out_login", true);
                    startActivity(intent);
                }else {
                    showErrToast(actModel.getMsg());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Joins the token of every stored account with commas. Each token is followed by a comma and
     * the last comma is then removed, so tokens a and b give "a,b". A null or empty list gives an
     * empty string.
     */
    public String getTokens() {
        StringBuilder sb = new StringBuilder();
        List<AccountManageBean> list = AppRuntimeWorker.getAccounts();
        if (list != null && !list.isEmpty()) {
            for (AccountManageBean model : list) {
                sb.append(model.getToken());
                sb.append(",");
            }

            if (sb.toString().length() > 0) {
                sb.deleteCharAt(sb.toString().length() - 1);
            }
        }

        return sb.toString();
    }

    private void initTitle() {
        mTitle.setCenterTextTop("账号管理");
        mTitle.setTextTitleRight("编辑");
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Regular, btn_outLogin, add_account_title);

    }

    @Override
    public void onCLickRight_SDTitleSimple(View v, int index) {
        super.onCLickRight_SDTitleSimple(v, index);
        // Edit mode is offered only when at least one account has loaded. The current right-hand
        // text sets the direction: while it reads 编辑 the screen enters edit mode and the label
        // becomes 完成, and the next tap reverses both.
        if (!isEmpty(beans)) {
            boolean isEdit = mTitle.getTextTitleRight().equals("编辑") ? true : false;
            mTitle.setTextTitleRight(isEdit ? "完成" : "编辑");
            accountLvsAdapter.editViewHolder(isEdit);
            startAnimation(isEdit);
        }
    }

    private void startAnimation(boolean isEdit) {
        // Entering edit mode makes the add-account row unclickable at once and fades it from full
        // to half opacity over one second; leaving restores clickability immediately and fades the
        // row back up.
        addAccountLayout.setClickable(isEdit ? false : true);
        ValueAnimator anim = isEdit ? ValueAnimator.ofFloat(1.0f, 0.5f) : ValueAnimator.ofFloat(0.5f, 1.0f);
        anim.setTarget(addAccountLayout);
        anim.setDuration(1000);
        anim.setInterpolator(new LinearInterpolator());
        // A plain ValueAnimator changes no property of its target by itself, so the alpha is
        // applied by hand on each frame.
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                addAccountLayout.setAlpha((float) valueAnimator.getAnimatedValue());
            }
        });
        anim.start();
    }

    @Override
    protected void onDestroy() {
        // Cancels a dialog that may still be showing before the activity goes away, and drops the
        // reference.
        if (sdDialogConfirm != null) {
            sdDialogConfirm.cancel();
            sdDialogConfirm = null;
        }
        super.onDestroy();
    }

    @Override
    public void onEventMainThread(SDBaseEvent event) {
        super.onEventMainThread(event);
        // Only LOGIN_SUCCESS is handled; it reloads the account list through getData.
        EnumEventTag tag = EnumEventTag.valueOf(event.getTagInt());
        switch (tag) {
            case LOGIN_SUCCESS:
                getData();
                break;
        }
    }
}
