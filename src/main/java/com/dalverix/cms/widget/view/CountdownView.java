/*
 * Renders a configurable countdown banner: a background image sized to the parent width, a
 * caption, and three number boxes with unit labels. bindData is the single entry point. It cancels
 * any running timer, styles the views from the bean, and compares server-corrected time with the
 * parsed start and end. It then either shows the ended caption or starts a one-second
 * CountDownTimer that redraws the numbers through refreshTimeByLeft. When the timer finishes it
 * rebinds the same bean, so the view goes from counting to the start, to counting to the end, to
 * ended; window attach and detach stop and restart the timer from boundData.
 */
package com.dalverix.cms.widget.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalverix.cms.R;
import com.dalverix.cms.component.CMSDataDispatchManager;
import com.dalverix.cms.model.CountdownComponentBean;
import com.dalverix.cms.utils.ColorUtil;
import com.dalverix.library.webimage.AccessWebImage;
import com.dalverix.library.webimage.data.ImageSuffix;
import com.dalverix.library.webimage.view.WebImageView;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 组件：倒计时
 */
public class CountdownView extends ConstraintLayout {

    /**
     * Millisecond sizes that refreshTimeByLeft uses to split the remaining time into day, hour,
     * minute and second parts.
     */
    private static final long ONE_DAY_M = 24 * 60 * 60 * 1000;
    private static final long ONE_HOUR_M = 60 * 60 * 1000;
    private static final long ONE_MINUTE_M = 60 * 1000;

    private WebImageView bgImage;

    private TextView namePre;
    private TextView nameText;
    private TextView nameAfter;
    private WebImageView timeImage1;
    private TextView timeText1;
    private TextView timeUnit1;

    private WebImageView timeImage2;
    private TextView timeText2;
    private TextView timeUnit2;

    private WebImageView timeImage3;
    private TextView timeText3;
    private TextView timeUnit3;

    /**
     * At most one timer exists; bindData and onDetachedFromWindow cancel it and set it to null, so
     * onAttachedToWindow can tell whether a restart is needed.
     */
    private CountDownTimer countDownTimer;

    /**
     * Last bean passed to bindData, stored even when null, so that reattaching the view can rebind
     * it.
     */
    private CountdownComponentBean boundData;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    /**
     * Inflates the layout into this view and caches the child views; the constructors call it, so
     * every view field is set before bindData runs.
     */
    private void initView() {
        inflate(getContext(), R.layout.lib_cms_component_countdown, this);

        bgImage = findViewById(R.id.lib_cms_countdown_bg);

        namePre = findViewById(R.id.lib_cms_countdown_name_pre);
        nameText = findViewById(R.id.lib_cms_countdown_name);
        nameAfter = findViewById(R.id.lib_cms_countdown_name_aft);

        timeImage1 = findViewById(R.id.lib_cms_countdown_image_one);
        timeText1 = findViewById(R.id.lib_cms_countdown_time_one);
        timeUnit1 = findViewById(R.id.lib_cms_countdown_unit_one);

        timeImage2 = findViewById(R.id.lib_cms_countdown_image_two);
        timeText2 = findViewById(R.id.lib_cms_countdown_time_two);
        timeUnit2 = findViewById(R.id.lib_cms_countdown_unit_two);

        timeImage3 = findViewById(R.id.lib_cms_countdown_image_three);
        timeText3 = findViewById(R.id.lib_cms_countdown_time_three);
        timeUnit3 = findViewById(R.id.lib_cms_countdown_unit_three);
    }

    /**
     * Can be called repeatedly, since each call starts over from the given bean, including the
     * call that onFinish makes with the same bean.
     */
    public void bindData(CountdownComponentBean data) {
        boundData = data;
        // The old timer is cancelled first so a rebind never leaves two timers writing to the same
        // text views.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // A null bean or a destroyed Activity returns here with the views unchanged and no timer
        // running.
        if (null == data || isContextDestroyed()) {
            return;
        }

        // Falls back to the screen width when the view has no parent yet or the parent has not
        // been measured.
        int parentWidth = null == getParent() ? 0 : ((ViewGroup) getParent()).getWidth();
        if (parentWidth <= 0) {
            parentWidth = ScreenUtils.getScreenWidth();
        }

        // With known image dimensions the height keeps the image's aspect ratio at the parent
        // width, but is never less than 10dp. For example, a 750x300 image in a 1080 px parent
        // gets 1080 * 300 / 750 = 432 px.
        if (null != data.bg_imgData && data.bg_imgData.width > 0 && data.bg_imgData.height > 0) {
            ViewGroup.LayoutParams params = bgImage.getLayoutParams();
            params.height = (int) (parentWidth * 1.0f * data.bg_imgData.height / data.bg_imgData.width);
            int deHeight = SizeUtils.dp2px(10);
            if (params.height < deHeight) {
                params.height = deHeight;
            }
            bgImage.load(data.bg, 0, 0);
            bgImage.requestLayout();
        } else if (!TextUtils.isEmpty(data.bg)) {
            // Without dimensions the image is loaded against the parent width and no height is set
            // here.
            bgImage.loadWithDestWidth(data.bg, 0, 0, null, parentWidth);
        }

        // Local clock shifted by the server/local gap from CMSDataDispatchManager, so start and
        // end are compared in server time.
        long curTimestamp = System.currentTimeMillis() + CMSDataDispatchManager.getInstance().getServerAndLocalGap();
        Date startDate = null, endDate = null;
        try {
            // Each "Z" in the strings is replaced with " UTC" to match the pattern's
            // space-separated zone field. A parse failure leaves that date null, and a failure on
            // the start also leaves the end null, which the check below treats as ended.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z");
            startDate = null == data.startTime ? null : simpleDateFormat.parse(data.startTime.replace("Z", " UTC"));
            endDate = null == data.endTime ? null : simpleDateFormat.parse(data.endTime.replace("Z", " UTC"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        setMainTextStyle(ColorUtil.parseColor(data.color, Color.BLACK), data.fontSize);
        setTimeStyle(data.numberConfig);

        // The lead-in text is set on every bind and is hidden only in the ended branch.
        namePre.setText("距");
        if (null != data.activeNameConfig) {
            nameText.setText(data.activeNameConfig.name);
            nameText.setTextColor(ColorUtil.parseColor(data.activeNameConfig.color, Color.RED));
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, data.activeNameConfig.fontSize);
        }

        // Missing dates or an end before now show only the ended caption, with the time boxes and
        // lead-in hidden.
        if (null == startDate || null == endDate || endDate.getTime() < curTimestamp) {
            setTimeAreaVisibility(GONE);
            namePre.setVisibility(GONE);
            nameAfter.setText("已结束");
        } else {
            setTimeAreaVisibility(VISIBLE);
            namePre.setVisibility(VISIBLE);
            long timeRemaining;
            // Before the start the countdown targets the start time; between start and end it
            // targets the end time.
            if (curTimestamp < startDate.getTime()) {
                nameAfter.setText("开始仅剩");
                timeRemaining = startDate.getTime() - curTimestamp;
            } else {
                nameAfter.setText("结束仅剩");
                timeRemaining = endDate.getTime() - curTimestamp;
            }
            // Draws the starting value before the timer is created, so the numbers are filled
            // before the first tick arrives.
            refreshTimeByLeft(timeRemaining);
            countDownTimer = new CountDownTimer(timeRemaining, 1000) {                   // 注意：如果倒计时展示的时间精确到秒，间隔时间不得超过一秒

                @Override
                public void onTick(long millisUntilFinished) {
                    refreshTimeByLeft(millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    // Rebinding at zero re-evaluates the phase: a finished start countdown becomes
                    // an end countdown, and a finished end countdown shows the ended caption.
                    bindData(data);
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * 设置时间区域显示/隐藏
     */
    private void setTimeAreaVisibility(int visibility) {
        timeImage1.setVisibility(visibility);
        timeText1.setVisibility(visibility);
        timeUnit1.setVisibility(visibility);
        timeImage2.setVisibility(visibility);
        timeText2.setVisibility(visibility);
        timeUnit2.setVisibility(visibility);
        timeImage3.setVisibility(visibility);
        timeText3.setVisibility(visibility);
        timeUnit3.setVisibility(visibility);
    }

    /**
     * Applies the main colour (black is the fallback passed to ColorUtil) and the sp size to the
     * lead-in, the trailing caption and all three unit labels.
     */
    private void setMainTextStyle(int color, float txtSize) {
        namePre.setTextColor(color);
        namePre.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtSize);

        nameAfter.setTextColor(color);
        nameAfter.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtSize);

        timeUnit1.setTextColor(color);
        timeUnit1.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtSize);
        timeUnit2.setTextColor(color);
        timeUnit2.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtSize);
        timeUnit3.setTextColor(color);
        timeUnit3.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtSize);
    }

    /**
     * A null numberConfig changes nothing, so the layout's own number styling stays.
     */
    private void setTimeStyle(CountdownComponentBean.NumberConfig numberConfig) {
        if (null != numberConfig) {
            int color = ColorUtil.parseColor(numberConfig.color, Color.BLACK);
            timeText1.setTextColor(color);
            timeText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, numberConfig.fontSize);
            timeText2.setTextColor(color);
            timeText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, numberConfig.fontSize);
            timeText3.setTextColor(color);
            timeText3.setTextSize(TypedValue.COMPLEX_UNIT_SP, numberConfig.fontSize);

            // The explicit box size is used only when both width and height are positive.
            // Otherwise the box is a square of 9 + fontSize * 19/16 dp, so fontSize 16 gives 9 +
            // 19 = 28dp.
            int width = numberConfig.width > 0 && numberConfig.height > 0 ? SizeUtils.dp2px(numberConfig.width) : SizeUtils.dp2px(9 + numberConfig.fontSize * (19.0f / 16));
            int height = numberConfig.width > 0 && numberConfig.height > 0 ? SizeUtils.dp2px(numberConfig.height) : SizeUtils.dp2px(9 + numberConfig.fontSize * (19.0f / 16));

            // The text boxes and their background images get the same size, so each number sits on
            // its image.
            timeText1.getLayoutParams().width = width;
            timeText1.getLayoutParams().height = height;
            timeText2.getLayoutParams().width = width;
            timeText2.getLayoutParams().height = height;
            timeText3.getLayoutParams().width = width;
            timeText3.getLayoutParams().height = height;

            timeImage1.getLayoutParams().width = width;
            timeImage1.getLayoutParams().height = height;
            timeImage2.getLayoutParams().width = width;
            timeImage2.getLayoutParams().height = height;
            timeImage3.getLayoutParams().width = width;
            timeImage3.getLayoutParams().height = height;

            if (!TextUtils.isEmpty(numberConfig.backgroundImage)) {
                AccessWebImage.with(getContext()).load(numberConfig.backgroundImage).imageSuffix(ImageSuffix.suffixTypeWebp(90)).into(timeImage1);
                AccessWebImage.with(getContext()).load(numberConfig.backgroundImage).imageSuffix(ImageSuffix.suffixTypeWebp(90)).into(timeImage2);
                AccessWebImage.with(getContext()).load(numberConfig.backgroundImage).imageSuffix(ImageSuffix.suffixTypeWebp(90)).into(timeImage3);
            }
            // The layout params were changed in place, so a layout pass is needed for the new
            // sizes to apply.
            requestLayout();
        }
    }

    /**
     * Pads single digits: 7 becomes "07" and 12 stays "12"; values over 99 keep all their digits.
     */
    private String formatTime(int time) {
        if (time < 10) {
            return "0" + time;
        } else {
            return "" + time;
        }
    }

    /**
     * Above one full day the boxes show days, hours and minutes; otherwise they show hours,
     * minutes and seconds. For example, 90,061,000 ms shows 01天01时01分 and drops the second, while
     * 3,725,000 ms shows 01时02分05秒. Exactly one day takes the second branch and shows 24 hours.
     */
    private void refreshTimeByLeft(long timeRemaining) {
        int timeTxt1 = 0;
        int timeTxt2 = 0;
        int timeTxt3 = 0;
        if (timeRemaining > ONE_DAY_M) {
            timeUnit1.setText("天");
            timeUnit2.setText("时");
            timeUnit3.setText("分");
            timeTxt1 = (int) (timeRemaining / ONE_DAY_M);
            timeRemaining = timeRemaining - timeTxt1 * ONE_DAY_M;
            timeTxt2 = (int) (timeRemaining / ONE_HOUR_M);
            timeRemaining = timeRemaining - timeTxt2 * ONE_HOUR_M;
            // Leftover seconds are dropped in the day layout.
            timeTxt3 = (int) (timeRemaining / ONE_MINUTE_M);
        } else {
            timeUnit1.setText("时");
            timeUnit2.setText("分");
            timeUnit3.setText("秒");
            timeTxt1 = (int) (timeRemaining / ONE_HOUR_M);
            timeRemaining = timeRemaining - timeTxt1 * ONE_HOUR_M;
            timeTxt2 = (int) (timeRemaining / ONE_MINUTE_M);
            timeRemaining = timeRemaining - timeTxt2 * ONE_MINUTE_M;
            // Integer division truncates, so 5,999 ms left displays as 05 seconds.
            timeTxt3 = (int) (timeRemaining / 1000);
        }
        timeText1.setText(formatTime(timeTxt1));
        timeText2.setText(formatTime(timeTxt2));
        timeText3.setText(formatTime(timeTxt3));
    }

    /**
     * Restarts the countdown after a detach cancelled it; the null-timer check avoids rebinding
     * while a timer is still running.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (null != boundData && null == countDownTimer) {
            bindData(boundData);
        }
    }

    /**
     * Stops ticking while the view is off-window; the timer is recreated on reattach.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Returns the background's layout height. bindData sets it in pixels only when the image
     * dimensions are known; otherwise it is whatever the layout params already held.
     */
    public int getContentHeight() {
        if (null != bgImage && null != bgImage.getLayoutParams()) {
            return bgImage.getLayoutParams().height;
        }
        return 0;
    }

    /**
     * Contexts that are not Activities are treated as not destroyed.
     */
    private boolean isContextDestroyed() {
        if (getContext() instanceof Activity) {
            return ((Activity) getContext()).isDestroyed();
        } else {
            return false;
        }
    }
}
