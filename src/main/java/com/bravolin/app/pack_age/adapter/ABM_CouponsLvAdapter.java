/*
 * Shows a list of coupons in which every row uses the same layout, picked by the adapter-wide
 * value from getmType(). That value selects one of four layouts: 0 for usable coupons, 2 for
 * lapsed ones, 3 for claimable ones and 4 for used ones; an empty list, or any other value, gives
 * the empty layout. onCreateViewHolder inflates the layout for the type, and onBindViewHolder
 * sends each holder to a bind method chosen by the holder's class. Claimable rows may start a
 * per-row CountDownTimer that is kept both in the holder and in countDownMap, so cancelAllTimers
 * can stop every timer at once. Row taps open a web popup about the coupon level, and row buttons
 * either send a claim request or open a menu to order goods or gift the coupon.
 */
package com.bravolin.app.pack_age.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.ABM_AwayCouponsActivity;
import com.bravolin.app.pack_age.activitys.ABM_GoodsWBActivity;
import com.bravolin.app.pack_age.activitys.BaseActivity;
import com.bravolin.app.pack_age.app.AppConfig;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.entity.BaseEntity;
import com.bravolin.app.pack_age.entity.CouponsEntity;
import com.dalverix.base.constant.EnumEventTag;
import com.bravolin.app.pack_age.helps.SDFormatUtil;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.SDDateUtil;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.ArcProgressBar;
import com.bravolin.app.pack_age.views.SDWebViewPopupWindow;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.bravolin.app.pack_age.views.dialog.SDDialogConfirm;
import com.bravolin.app.pack_age.views.dialog.SDDialogCustom;
import com.bravolin.app.pack_age.views.dialog.SDDialogMenu;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sunday.eventbus.SDEventManager;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Items are CouponsEntity.DataBean; the holders are inner, non-static classes so their
 * constructors can read this adapter's typeface fields.
 */
public class ABM_CouponsLvAdapter extends BaseQuickAdapter<CouponsEntity.DataBean, BaseViewHolder> {

    /**
     * Used to inflate dialogs and popups, start screens, read resources, check isDestroyed()
     * inside timers and finish the screen from the claim dialog.
     */
    private Activity mActivity;

    /**
     * Countdown timers keyed by the hashCode of the holder's second TextView; a put with an
     * existing key replaces that entry's timer. cancelAllTimers walks this map.
     */
    private SparseArray<CountDownTimer> countDownMap;

    /**
     * Read once from the application instance; UseViewHolder and UsedViewHolder apply them when
     * they are created.
     */
    private final Typeface typeFaceRegular, typeFaceMedium;

    /**
     * The list handed to super is what getData() returns in every bind and count method below.
     */
    public ABM_CouponsLvAdapter(Activity activity, List<CouponsEntity.DataBean> data) {
        super(data);
        this.mActivity = activity;
        countDownMap = new SparseArray<>();
        typeFaceRegular = ZXApplication.getInstance().getTFRegular();
        typeFaceMedium = ZXApplication.getInstance().getTFMedium();
    }

    /**
     * Left empty because onBindViewHolder is overridden and never calls super, so this class's
     * binding path never reaches convert.
     */
    @Override
    protected void convert(BaseViewHolder helper, CouponsEntity.DataBean item, int position) {

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onBindViewHolder(final BaseViewHolder holder, final int positions) {
        //判断类型
        if (holder instanceof UseViewHolder) {
            bindUseHolder((UseViewHolder) holder, positions);
        } else if (holder instanceof LapseViewHolder) {
            bindLapseHolder((LapseViewHolder) holder, positions);
        } else if (holder instanceof ReceivedViewHolder) {
            bindReceivedHolder((ReceivedViewHolder) holder, positions);
        } else if (holder instanceof UsedViewHolder) {
            bindUsedHolder((UsedViewHolder) holder, positions);
        } else {
            // Any other holder must be an EmptyViewHolder; this covers the single row of an empty
            // list and every row when the type has no layout of its own.
            bindEmptyHolder((EmptyViewHolder) holder, positions);
        }
    }

    /**
     * 使用过的特权券状态布局
     *
     * @param holder
     * @param positions
     */
    private void bindUsedHolder(UsedViewHolder holder, final int positions) {
        // positions indexes getData() directly; this is in range because a non-empty list gives
        // one row per item and an empty list never gets a UsedViewHolder.
        final CouponsEntity.DataBean item = getData().get(positions);
        if (item != null) {
            int couponsLevel = item.getCoupon_provider_level();//1:普通特权券;2:VIP特权券;3:管理员添加;4:官方赠送特权券;5:最高特权券
            // Only levels 2, 4 and 5 recolour the name, level, date and button text; level 1,
            // level 3 and any other value leave those colours as they already are.
            switch (couponsLevel) {
                case 2:
                    SDViewUtil.setTextViewColorResId(holder.coupons_name, R.color.text_coupons_vip_des);
                    SDViewUtil.setTextViewColorResId(holder.coupons_level, R.color.text_coupons_vip_des);
                    SDViewUtil.setTextViewColorResId(holder.coupons_date, R.color.text_coupons_vip_des);
                    SDViewUtil.setTextViewColorResId(holder.btn_away, R.color.text_coupons_vip_des);
                    break;
                case 4:
                    SDViewUtil.setTextViewColorResId(holder.coupons_name, R.color.text_coupons_official_des);
                    SDViewUtil.setTextViewColorResId(holder.coupons_level, R.color.text_coupons_official_des);
                    SDViewUtil.setTextViewColorResId(holder.coupons_date, R.color.text_coupons_official_des);
                    SDViewUtil.setTextViewColorResId(holder.btn_away, R.color.text_coupons_official_des);
                    break;
                case 5:
                    SDViewUtil.setTextViewColorResId(holder.coupons_name, R.color.text_coupons_highest_des);
                    SDViewUtil.setTextViewColorResId(holder.coupons_level, R.color.text_coupons_highest_des);
                    SDViewUtil.setTextViewColorResId(holder.btn_away, R.color.text_coupons_highest_des);
                    SDViewUtil.setTextViewColorResId(holder.coupons_date, R.color.text_coupons_highest_des);
                    break;
            }
            // The intro code sets the button text: 1 means used, 0 means gifted away, 3 means used
            // by the holder themselves; any other value leaves the text unchanged.
            if (item.getIntro() == 1) {
                SDViewBinder.setTextView(holder.btn_away, "已使用");
            } else if (item.getIntro() == 0) {
                SDViewBinder.setTextView(holder.btn_away, "已转赠");
            } else if (item.getIntro() == 3) {
                SDViewBinder.setTextView(holder.btn_away, "本人使用");
            }
            SDViewBinder.setTextView(holder.coupons_name, StringUtils.setSpannableString(item.getDiscount()));
            // Used and claimable rows wrap the limit in parentheses; usable and lapsed rows show
            // it bare.
            SDViewBinder.setTextView(holder.coupons_limit, "(" + item.getLimit_amount() + ")");
            SDViewBinder.setTextView(holder.coupons_level, item.getName());
            SDViewBinder.setTextView(holder.coupons_date, "有效期至" + item.getEnd_at());
            // A tap on the whole row opens a bottom web popup. Its URL is the web server API, then
            // the about-coupons path, then the stored token and the level; a level-4 coupon ends
            // in "&type=4". The same listener is set in every bind method that has an item.
            holder.getConvertView().setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    SDWebViewPopupWindow sdWebViewPopupWindow = new SDWebViewPopupWindow(mActivity);
                    sdWebViewPopupWindow.setLoadUrl(AppConfig.getWebServerApi() + mActivity.getResources().getString(R.string.app_about_coupons_url) + "?token=" + SharedPreferencesUtil.gettoken() + "&type=" + item.getCoupon_provider_level()).showBottom(true);
                }
            });
        }
    }

    /**
     * 抢兑特权券样式
     *
     * @param holder
     * @param positions
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void bindReceivedHolder(final ReceivedViewHolder holder, int positions) {
        // Binds a claimable coupon in one of three states chosen by split, then colours it by
        // level and wires the claim button and the row tap.
        final CouponsEntity.DataBean item = getData().get(positions);
        if (item != null) {
            // These stay null unless the split branch below looks them up: split 0 fills only
            // share_user, and split 1 fills only btn_away and coupons_progress. The colour switch
            // passes them on as they are and checks only coupons_progress for null.
            TextView btn_away = null;
            TextView share_user = null;
            ArcProgressBar coupons_progress = null;
            int split = item.getSplit();
            // A recycled holder may still own the previous item's timer. Cancelling it first stops
            // that countdown from writing into this row when the new item's split is 0 or 1.
            if (holder.startCountDownListener != null) {
                holder.startCountDownListener.cancel();
            }
            // Split 0 shows the gifted-to panel, 1 shows the progress arc and the claim button,
            // and 3 or 4 show the countdown panel. rush_finish is hidden in all three, and any
            // other split leaves visibility as the last bind set it.
            switch (split) {
                case 0:
                    SDViewUtil.hide(holder.viewStub_rush);
                    SDViewUtil.hide(holder.rush_finish);
                    SDViewUtil.hide(holder.viewStub_received);
                    SDViewUtil.show(holder.viewStub_not);
                    share_user = (TextView) holder.viewStub_not.findViewById(R.id.share_user);
                    SDViewBinder.setTextView(share_user, "已转赠" + item.getShare_user());
                    break;
                case 1:
                    SDViewUtil.hide(holder.viewStub_not);
                    SDViewUtil.hide(holder.viewStub_rush);
                    SDViewUtil.hide(holder.rush_finish);
                    SDViewUtil.show(holder.viewStub_received);
                    if (holder.viewStub_received != null) {
                        // The arc gets the raw schedule, and the second text is the schedule
                        // rounded up after a round trip through a string, so a schedule of 42.3
                        // shows 43.
                        coupons_progress = (ArcProgressBar) holder.viewStub_received.findViewById(R.id.coupons_progress);
                        btn_away = (TextView) holder.viewStub_received.findViewById(R.id.btn_away);
                        coupons_progress.setProgress(item.getSchedule());
                        coupons_progress.setSecondText((int) Math.ceil(StringUtils.toDouble("" + item.getSchedule())));
                    }
                    break;
                case 3:
                case 4:
                    SDViewUtil.hide(holder.viewStub_not);
                    SDViewUtil.show(holder.viewStub_rush);
                    SDViewUtil.hide(holder.rush_finish);
                    SDViewUtil.hide(holder.viewStub_received);
                    // Seconds left until the finish time. The parsed timestamp is treated as
                    // seconds because it is compared with currentTimeMillis()/1000. With a finish
                    // of 12:00:00 and a current time of 11:58:30, begin is 90, so the timer runs
                    // for 90000 ms. A finish time already past gives zero or less, and
                    // CountDownTimer then calls onFinish right after start().
                    long begin = StringUtils.toLong(StringUtils.date2TimeStamp(item.getFinish_time(), "yyyy-MM-dd HH:mm:ss")) - System.currentTimeMillis() / 1000;
                    if (holder.startCountDownListener != null) {
                        holder.startCountDownListener.cancel();
                    }
                    // Stored on the holder so the next bind of this holder can cancel it; the tick
                    // interval is one second.
                    holder.startCountDownListener = new CountDownTimer(begin * 1000, 1000) {
                        @Override
                        public void onTick(long l) {
                            //activity结束调用，判断当前activity是否销毁
                            if (mActivity.isDestroyed()) {
                                if (this != null) {
                                    this.cancel();
                                }
                            }
                            // The remaining milliseconds are cut to whole seconds, so a tick at
                            // 89999 ms passes 89.
                            setTime((int) (l / 1000), holder.hour, holder.minute, holder.second);
                        }

                        @Override
                        public void onFinish() {
                            if (this != null) {
                                this.cancel();
                            }
                            // Posts the same event ordinal that the claim dialog posts when it is
                            // dismissed.
                            SDEventManager.post(EnumEventTag.COUPONS_RECEIVED_SUCESS.ordinal());
                        }
                    }.start();
                    // Registered by the second view's hash so cancelAllTimers can reach timers of
                    // holders that are no longer on screen.
                    countDownMap.put(holder.second.hashCode(), holder.startCountDownListener);
                    break;
            }
            int couponsLevel = item.getCoupon_provider_level();//1:普通特权券;2:VIP特权券;3:管理员添加;4:官方赠送特权券;5:最高特权券
            // Runs after the split switch because it styles views that only that switch looks up.
            // The progress colour is passed as a hex string for each level, and levels other than
            // 2, 4 and 5 leave everything as it was.
            switch (couponsLevel) {
                case 2:
                    SDViewUtil.setTextViewColorResId(holder.coupons_name, R.color.text_coupons_vip_des);
                    SDViewUtil.setTextViewColorResId(holder.coupons_level, R.color.text_coupons_vip);
                    SDViewUtil.setBackgroundColorResId(btn_away, R.color.text_coupons_vip_des);
                    SDViewUtil.setTextViewColorResId(holder.coupons_date, R.color.text_coupons_vip_des);
                    SDViewUtil.setBackgroundColorResId(holder.bottom_line, R.color.text_coupons_vip_des);
                    SDViewUtil.setTextViewColorResId(share_user, R.color.text_coupons_vip_des);
                    SDViewUtil.setTextViewColorResId(holder.type, R.color.text_coupons_vip_des);
                    SDViewUtil.setBackgroundDrawable(holder.hour, mActivity.getResources().getDrawable(R.drawable.layer_vip_color));
                    SDViewUtil.setTextViewColorResId(holder.hourColon, R.color.text_coupons_vip_des);
                    SDViewUtil.setBackgroundDrawable(holder.minute, mActivity.getResources().getDrawable(R.drawable.layer_vip_color));
                    SDViewUtil.setTextViewColorResId(holder.minuteColon, R.color.text_coupons_vip_des);
                    SDViewUtil.setBackgroundDrawable(holder.second, mActivity.getResources().getDrawable(R.drawable.layer_vip_color));
                    if (coupons_progress != null) {
                        coupons_progress.setProgressColor("#363636");
                    }
                    break;
                case 4:
                    SDViewUtil.setTextViewColorResId(holder.coupons_name, R.color.text_coupons_official_des);
                    SDViewUtil.setTextViewColorResId(holder.coupons_level, R.color.text_coupons_official);
                    SDViewUtil.setBackgroundColorResId(btn_away, R.color.text_coupons_official_des);
                    SDViewUtil.setTextViewColorResId(holder.coupons_date, R.color.text_coupons_official_des);
                    SDViewUtil.setBackgroundColorResId(holder.bottom_line, R.color.text_coupons_official_des);
                    SDViewUtil.setTextViewColorResId(share_user, R.color.text_coupons_official_des);
                    SDViewUtil.setTextViewColorResId(holder.type, R.color.text_coupons_official_des);
                    SDViewUtil.setBackgroundDrawable(holder.hour, mActivity.getResources().getDrawable(R.drawable.layer_official_color));
                    SDViewUtil.setTextViewColorResId(holder.hourColon, R.color.text_coupons_official_des);
                    SDViewUtil.setBackgroundDrawable(holder.minute, mActivity.getResources().getDrawable(R.drawable.layer_official_color));
                    SDViewUtil.setTextViewColorResId(holder.minuteColon, R.color.text_coupons_official_des);
                    SDViewUtil.setBackgroundDrawable(holder.second, mActivity.getResources().getDrawable(R.drawable.layer_official_color));
                    if (coupons_progress != null) {
                        coupons_progress.setProgressColor("#fb883a");
                    }
                    break;
                case 5:
                    SDViewUtil.setTextViewColorResId(holder.coupons_name, R.color.text_coupons_highest_des);
                    SDViewUtil.setTextViewColorResId(holder.coupons_level, R.color.text_coupons_highest);
                    SDViewUtil.setBackgroundColorResId(btn_away, R.color.text_coupons_highest_des);
                    SDViewUtil.setTextViewColorResId(holder.coupons_date, R.color.text_coupons_highest_des);
                    SDViewUtil.setBackgroundColorResId(holder.bottom_line, R.color.text_coupons_highest_des);
                    SDViewUtil.setTextViewColorResId(share_user, R.color.text_coupons_highest_des);
                    SDViewUtil.setTextViewColorResId(holder.type, R.color.text_coupons_highest_des);
                    SDViewUtil.setBackgroundDrawable(holder.hour, mActivity.getResources().getDrawable(R.drawable.layer_highest_color));
                    SDViewUtil.setTextViewColorResId(holder.hourColon, R.color.text_coupons_highest_des);
                    SDViewUtil.setBackgroundDrawable(holder.minute, mActivity.getResources().getDrawable(R.drawable.layer_highest_color));
                    SDViewUtil.setTextViewColorResId(holder.minuteColon, R.color.text_coupons_highest_des);
                    SDViewUtil.setBackgroundDrawable(holder.second, mActivity.getResources().getDrawable(R.drawable.layer_highest_color));
                    if (coupons_progress != null) {
                        coupons_progress.setProgressColor("#ecbd80");
                    }
                    break;
            }
            SDViewBinder.setTextView(holder.coupons_name, StringUtils.setSpannableString(item.getDiscount()));
            SDViewBinder.setTextView(holder.coupons_limit, "(" + item.getLimit_amount() + ")");
            SDViewBinder.setTextView(holder.coupons_level, item.getName());
            // Only this row type reformats the end date to yyyy-MM-dd; the others show getEnd_at()
            // as received.
            SDViewBinder.setTextView(holder.coupons_date, "有效期至" + SDDateUtil.StringParseData(item.getEnd_at(), "yyyy-MM-dd"));
            // Only the split-1 state finds a claim button, so the other states get no claim
            // listener.
            if (btn_away != null) {
                btn_away.setOnClickListener(new SingleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        receivedCoupons(item);
                    }
                });
            }
            holder.getConvertView().setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    SDWebViewPopupWindow sdWebViewPopupWindow = new SDWebViewPopupWindow(mActivity);
                    sdWebViewPopupWindow.setLoadUrl(AppConfig.getWebServerApi() + mActivity.getResources().getString(R.string.app_about_coupons_url) + "?token=" + SharedPreferencesUtil.gettoken() + "&type=" + item.getCoupon_provider_level()).showBottom(true);
                }
            });
        }
    }


    /**
     * Claims a coupon by POSTing the "coupon_receive" request with the stored token and the coupon
     * id. A response code of 0 opens the success dialog, any other code shows the server message
     * as an error toast, and the start, failure and error callbacks do nothing.
     */
    private void receivedCoupons(final CouponsEntity.DataBean item) {
        RequestModel requestModel = new RequestModel();
        requestModel.put("token", SharedPreferencesUtil.gettoken());
        requestModel.put("coupon_id", item.getId());
        OkHttpHelper.requestInterface_POST("coupon_receive", requestModel, new BaseCallBack<BaseEntity>() {
            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onSuccess(String response, BaseEntity actModel) {
                if (actModel.getCode() == 0) {
                    SDDialogConfirm sdDialogConfirm = new SDDialogConfirm(mActivity);
                    // The success dialog shows the expiry date and the coupon name. Its confirm
                    // button, "continue claiming", only closes the dialog. Its cancel button, "go
                    // use", finishes the hosting activity. Dismissal posts the received-success
                    // event.
                    sdDialogConfirm.setTextContent("有效期至" + item.getEnd_at() + "，记得去使用呦").setTextTitle(item.getName() + "领取成功").setTextConfirm("继续领取").setTextCancel("去使用").setmListener(new SDDialogCustom.SDDialogCustomListener() {
                        @Override
                        public void onDismiss(SDDialogCustom dialog) {
                            SDEventManager.post(EnumEventTag.COUPONS_RECEIVED_SUCESS.ordinal());
                        }

                        @Override
                        public void onClickConfirm(View v, SDDialogCustom dialog) {

                        }

                        @Override
                        public void onClickCancel(View v, SDDialogCustom dialog) {
                            mActivity.finish();
                        }
                    });
                    sdDialogConfirm.show();
                } else {
                    // The toast needs BaseActivity; with any other activity the server message is
                    // not shown.
                    if (mActivity instanceof BaseActivity) {
                        ((BaseActivity) mActivity).showErrToast(actModel.getMsg());
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * Shows the empty layout. Only type 3 swaps in its own no-claimable-coupons text and shows the
     * extra help line; other types keep the layout's default text.
     */
    private void bindEmptyHolder(EmptyViewHolder holder, int positions) {
        SDViewUtil.show(holder.emptyView);
        if (getmType() == 3) {
            SDViewBinder.setTextView(holder.alter_content, "-您目前尚无可待领取的特权券-\n\n如何才能在此领取特权券？");
            SDViewUtil.show(holder.alter_des);
        }
    }

    /**
     * 失效状态的券
     *
     * @param holder
     * @param positions
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void bindLapseHolder(LapseViewHolder holder, int positions) {
        // Binds a lapsed coupon: text fields, an icon that tells lapsed from used, and the row-tap
        // popup. No level colours are applied here.
        final CouponsEntity.DataBean item = getData().get(positions);
        if (item != null) {
            SDViewBinder.setTextView(holder.coupons_name, StringUtils.setSpannableString(item.getDiscount()));
            SDViewBinder.setTextView(holder.coupons_limit, item.getLimit_amount());
            SDViewBinder.setTextView(holder.coupons_level, item.getName());
            SDViewBinder.setTextView(holder.coupons_date, "有效期至" + item.getEnd_at());
            // An intro value of 1 picks the lapsed icon; every other value, null excluded, picks
            // the used icon.
            int i;
            if (item.getIntro() == 1) {
                i = R.drawable.icon_coupons_lapse;
            } else {
                i = R.drawable.icon_coupons_used;
            }
            // btn_away is an ImageView in this holder, so the icon is set as its background rather
            // than as text.
            holder.btn_away.setBackgroundResource(i);
            holder.getConvertView().setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    SDWebViewPopupWindow sdWebViewPopupWindow = new SDWebViewPopupWindow(mActivity);
                    sdWebViewPopupWindow.setLoadUrl(AppConfig.getWebServerApi() + mActivity.getResources().getString(R.string.app_about_coupons_url) + "?token=" + SharedPreferencesUtil.gettoken() + "&type=" + item.getCoupon_provider_level()).showBottom(true);
                }
            });
        }
    }

    /**
     * 绑定正常使用状态的券
     *
     * @param holder
     * @param positions
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void bindUseHolder(UseViewHolder holder, final int positions) {
        // Binds a usable coupon: level colours, text fields, an action menu on the button and the
        // row-tap popup.
        final CouponsEntity.DataBean item = getData().get(positions);
        if (item != null) {
            int couponsLevel = item.getCoupon_provider_level();//1:普通特权券;2:VIP特权券;3:管理员添加;4:官方赠送特权券;5:最高特权券
            // Usable rows use the plain level colours, while used rows use the "_des" variants.
            switch (couponsLevel) {
                case 2:
                    SDViewUtil.setTextViewColorResId(holder.coupons_name, R.color.text_coupons_vip);
                    SDViewUtil.setTextViewColorResId(holder.coupons_level, R.color.text_coupons_vip);
                    SDViewUtil.setTextViewColorResId(holder.coupons_date, R.color.text_coupons_vip);
                    break;
                case 4:
                    SDViewUtil.setTextViewColorResId(holder.coupons_name, R.color.text_coupons_official);
                    SDViewUtil.setTextViewColorResId(holder.coupons_level, R.color.text_coupons_official);
                    SDViewUtil.setTextViewColorResId(holder.coupons_date, R.color.text_coupons_official);
                    break;
                case 5:
                    SDViewUtil.setTextViewColorResId(holder.coupons_name, R.color.text_coupons_highest);
                    SDViewUtil.setTextViewColorResId(holder.coupons_level, R.color.text_coupons_highest);
                    SDViewUtil.setTextViewColorResId(holder.coupons_date, R.color.text_coupons_highest);
                    break;
            }
            SDViewBinder.setTextView(holder.coupons_name, StringUtils.setSpannableString(item.getDiscount()));
            SDViewBinder.setTextView(holder.coupons_limit, item.getLimit_amount());
            SDViewBinder.setTextView(holder.coupons_level, item.getName());
            SDViewBinder.setTextView(holder.coupons_date, "有效期至" + item.getEnd_at());
            // The button opens a bottom menu with two entries: order now, which has index 0, and
            // gift this coupon, which has index 1.
            holder.btn_away.setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    SDDialogMenu dialog = new SDDialogMenu(mActivity);
                    String[] arrItem = new String[]{"立即订货", "赠送特权券"};
                    SDSimpleTextAdapter<String> adapter = new SDSimpleTextAdapter<>(Arrays.asList(arrItem), mActivity);
                    dialog.setAdapter(adapter);
                    dialog.setmListener(new SDDialogMenu.SDDialogMenuListener() {

                        @Override
                        public void onItemClick(View v, int index, SDDialogMenu dialog) {
                            // Index 0 opens the goods web screen on the ordering-centre URL, with
                            // a title, a cart icon and two boolean flags. Index 1 opens the
                            // gifting screen with the coupon id, the name and the end date
                            // followed by the words "valid before". Any other index builds the
                            // intent but starts nothing.
                            Intent intent = new Intent();
                            switch (index) {
                                case 0:
                                    intent.setClass(mActivity, ABM_GoodsWBActivity.class);
                                    intent.putExtra("extra_url", AppConfig.getCenterUrl());
                                    intent.putExtra("extra_title", "订货中心");
                                    intent.putExtra("extra_right_img", R.drawable.icon_cart);
                                    intent.putExtra("extra_intercept", true);
                                    intent.putExtra("extra_updata_num", true);
                                    mActivity.startActivity(intent);
                                    break;
                                case 1:
                                    intent.setClass(mActivity, ABM_AwayCouponsActivity.class);
                                    intent.putExtra("coupons_id", item.getId());
                                    intent.putExtra("coupons_name", item.getName());
                                    intent.putExtra("coupons_date", item.getEnd_at() + "前有效");
                                    mActivity.startActivity(intent);
                                    break;
                            }
                        }

                        @Override
                        public void onDismiss(SDDialogMenu dialog) {

                        }

                        @Override
                        public void onCancelClick(View v, SDDialogMenu dialog) {

                        }
                    });
                    dialog.showBottom();
                }
            });
            holder.getConvertView().setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    SDWebViewPopupWindow sdWebViewPopupWindow = new SDWebViewPopupWindow(mActivity);
                    sdWebViewPopupWindow.setLoadUrl(AppConfig.getWebServerApi() + mActivity.getResources().getString(R.string.app_about_coupons_url) + "?token=" + SharedPreferencesUtil.gettoken() + "&type=" + item.getCoupon_provider_level()).showBottom(true);
                }
            });
        }
    }

    /**
     * Maps the view type to a layout and holder: 0 is usable, 2 is lapsed, 3 is claimable, 4 is
     * used. Type 1, the -1 used for an empty list, and any other value all give the empty layout.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 0 ?
                new UseViewHolder(SDViewUtil.inflate(R.layout.item_use_coupons, parent, false)) :
                viewType == 2 ?
                        new LapseViewHolder(SDViewUtil.inflate(R.layout.item_lapse_coupons, parent, false)) :
                        viewType == 3 ?
                                new ReceivedViewHolder(SDViewUtil.inflate(R.layout.item_received_coupons,
                                        parent, false)) :
                                viewType == 4 ?
                                        new UsedViewHolder(SDViewUtil.inflate(R.layout.item_used_coupons, parent,
                                                false)) :
                                        new EmptyViewHolder(SDViewUtil.inflate(R.layout.abm_layout_empty, parent,
                                                false));
    }

    @Override
    public int getItemViewType(int position) {
        // Every row of a non-empty list shares the adapter-wide type, so one list never mixes
        // layouts; an empty or null list returns -1.
        return getData() != null && getData().size() != 0 ? getmType() : -1;
    }

    @Override
    public int getItemCount() {
        // An empty or null list still reports one row so that the empty layout is shown.
        return getData() != null && getData().size() != 0 ? getData().size() : 1;
    }

    /**
     * 设置显示的时间
     *
     * @param timeMs
     */
    private void setTime(long timeMs, TextView hour, TextView minute, TextView second) {
        // timeMs is a count of seconds, despite its name; it is multiplied by 1000 because the
        // SDFormatUtil helpers are given milliseconds. Each part is then padded to two digits.
        long hourl = SDFormatUtil.getDuringHours(timeMs * 1000);
        long minutel = SDFormatUtil.getDuringMinutes(timeMs * 1000);
        long secondl = SDFormatUtil.getDuringSeconds(timeMs * 1000);
        SDViewBinder.setTextView(hour, setDoubleNumber(hourl));
        SDViewBinder.setTextView(minute, setDoubleNumber(minutel));
        SDViewBinder.setTextView(second, setDoubleNumber(secondl));
    }

    /**
     * 秒数字添0
     *
     * @param hourl
     * @return
     */
    public String setDoubleNumber(long hourl) {
        // Adds a leading zero below 10, so 7 becomes "07"; values of 10 or more, such as 12, stay
        // as they are.
        String str;
        if (hourl < 10) {
            str = "0" + hourl;
        } else {
            str = hourl + "";
        }
        return str;
    }

    /**
     * 清除所有的定时任务
     */
    public void cancelAllTimers() {
        // Meant to be called by the owner of this adapter. It returns early when there is no map
        // or the map is empty.
        if (countDownMap == null) {
            return;
        }
        if (countDownMap.size() == 0) {
            return;
        }
        Log.e("TAG", "size :  " + countDownMap.size());
        // The size is read once before the loop; cancelling does not remove entries, so the loop
        // bounds stay valid, and a second call simply cancels the same timers again.
        int length = countDownMap.size();
        for (int i = 0; i < length; i++) {
            CountDownTimer cdt = countDownMap.get(countDownMap.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }


    /**
     * Holds the views of a used coupon row. The views are looked up once, when the holder is
     * created, and the typefaces are applied to them by view id.
     */
    public class UsedViewHolder extends BaseViewHolder {
        TextView coupons_date;
        TextView btn_away;
        TextView coupons_name;
        TextView coupons_level;
        TextView coupons_limit;
        TextView coupons_help;

        public UsedViewHolder(View view) {
            super(view);
            coupons_date = (TextView) itemView.findViewById(R.id.coupons_date);
            btn_away = (TextView) itemView.findViewById(R.id.btn_away);
            coupons_name = (TextView) itemView.findViewById(R.id.coupons_name);
            coupons_level = (TextView) itemView.findViewById(R.id.coupons_level);
            coupons_limit = (TextView) itemView.findViewById(R.id.coupons_limit);
            coupons_help = (TextView) itemView.findViewById(R.id.coupons_help);
            // Level, limit and button use the medium typeface; date, name and help text use the
            // regular one.
            setTypeface(typeFaceMedium, R.id.coupons_level, R.id.coupons_limit, R.id.btn_away);
            setTypeface(typeFaceRegular, R.id.coupons_date, R.id.coupons_name, R.id.coupons_help);
        }
    }

    /**
     * Holds the views of the empty-state row.
     */
    public class EmptyViewHolder extends BaseViewHolder {
        RelativeLayout emptyView;
        TextView alter_content;
        TextView alter_des;

        public EmptyViewHolder(View view) {
            super(view);
            emptyView = (RelativeLayout) itemView.findViewById(R.id.empty_parent);
            alter_content = (TextView) itemView.findViewById(R.id.alter_content);
            alter_des = (TextView) itemView.findViewById(R.id.alter_des);
        }
    }

    /**
     * Holds the views of a claimable coupon row; all three state panels live in the one layout and
     * are toggled by visibility.
     */
    public class ReceivedViewHolder extends BaseViewHolder {
        /**
         * Survives recycling, so the next bind of this holder can cancel the countdown it started.
         */
        CountDownTimer startCountDownListener;
        TextView coupons_date;
        RelativeLayout viewStub_rush;
        RelativeLayout viewStub_received;
        TextView coupons_name;
        TextView coupons_level;
        TextView coupons_limit;
        View bottom_line;
        ImageView rush_finish;
        LinearLayout viewStub_not;
        TextView type;
        TextView hour, hourColon, minute, minuteColon, second;

        public ReceivedViewHolder(View view) {
            super(view);
            viewStub_rush = (RelativeLayout) view.findViewById(R.id.viewStub_rush);
            coupons_date = (TextView) view.findViewById(R.id.coupons_date);
            coupons_name = (TextView) view.findViewById(R.id.coupons_name);
            coupons_level = (TextView) view.findViewById(R.id.coupons_level);
            coupons_limit = (TextView) view.findViewById(R.id.coupons_limit);
            viewStub_received = (RelativeLayout) view.findViewById(R.id.viewStub_received);
            bottom_line = view.findViewById(R.id.v_bottom);
            rush_finish = (ImageView) view.findViewById(R.id.rush_finish);
            viewStub_not = (LinearLayout) view.findViewById(R.id.viewStub_not);
            type = (TextView) view.findViewById(R.id.type);
            hour = (TextView) view.findViewById(R.id.hour);
            // The two colon separators between hour, minute and second are TextViews, so the level
            // colour can recolour them.
            hourColon = (TextView) view.findViewById(R.id.v_0);
            minute = (TextView) view.findViewById(R.id.minute);
            minuteColon = (TextView) view.findViewById(R.id.v_1);
            second = (TextView) view.findViewById(R.id.second);
        }
    }

    /**
     * Holds the views of a lapsed coupon row; btn_away here is an image, not text.
     */
    public class LapseViewHolder extends BaseViewHolder {
        TextView coupons_date;
        ImageView btn_away;
        TextView coupons_name;
        TextView coupons_level;
        TextView coupons_limit;

        public LapseViewHolder(View view) {
            super(view);
            coupons_date = (TextView) itemView.findViewById(R.id.coupons_date);
            btn_away = (ImageView) itemView.findViewById(R.id.btn_away);
            coupons_name = (TextView) itemView.findViewById(R.id.coupons_name);
            coupons_level = (TextView) itemView.findViewById(R.id.coupons_level);
            coupons_limit = (TextView) itemView.findViewById(R.id.coupons_limit);
        }
    }

    /**
     * Holds the views of a usable coupon row and applies the same typeface split as
     * UsedViewHolder.
     */
    public class UseViewHolder extends BaseViewHolder {
        TextView coupons_date;
        TextView btn_away;
        TextView coupons_name;
        TextView coupons_level;
        TextView coupons_limit;
        TextView coupons_help;

        public UseViewHolder(View view) {
            super(view);
            coupons_date = (TextView) view.findViewById(R.id.coupons_date);
            btn_away = (TextView) view.findViewById(R.id.btn_away);
            coupons_name = (TextView) view.findViewById(R.id.coupons_name);
            coupons_level = (TextView) view.findViewById(R.id.coupons_level);
            coupons_limit = (TextView) view.findViewById(R.id.coupons_limit);
            coupons_help = (TextView) view.findViewById(R.id.coupons_help);
            setTypeface(typeFaceMedium, R.id.coupons_level, R.id.coupons_limit, R.id.btn_away);
            setTypeface(typeFaceRegular, R.id.coupons_date, R.id.coupons_name, R.id.coupons_help);
        }
    }
}
