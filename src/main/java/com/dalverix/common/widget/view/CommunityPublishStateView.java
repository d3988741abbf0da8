/*
 * Shows the progress, success or failure of a community post upload in a banner driven by
 * CommunityPublishEvent messages on the default EventBus. The constructor registers the view and
 * onDetachedFromWindow unregisters it. onCommunityPublishEvent filters events, reveals the banner
 * on a start event and, 300 ms later, routes the event to setPublishState, setSuccessState or
 * setFailState. Those methods do nothing until a PublishStateListener is set; each records a state
 * code readable through getState and reports to the listener. Success, failure and the close
 * button also write static flags in CommunityPublishStateViewUtil that other code shares.
 */
package com.dalverix.common.widget.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.common.constants.CommunityConstants;
import com.dalverix.common.event.CommunityPublishEvent;
import com.dalverix.library.router.CRouterHelper;
import com.bumptech.glide.Glide;
import com.example.lib_common.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description:社区发帖状态
 */
public class CommunityPublishStateView extends FrameLayout implements View.OnClickListener {

    private Context mContext;
    private LinearLayout root;
    private ProgressBar progressBar;
    private TextView publishStateTv;
    private ImageView publishTipIv;
    private TextView publishTipTv;
    private ImageView publishIv;
    private TextView progressTv;
    private LinearLayout jumpLL;
    private ImageView publishFailCloseIv;
    private View shadowView;
    /**
     * -1 until a state method runs, then 101 for publishing, 102 for success or 103 for failure.
     */
    private int state = -1;
    /**
     * Source of the latest event; ORDER_FROM_WEEX_ORDER switches the captions to the order-post
     * wording and shows the jump link on success.
     */
    private int from;
    private Resources resources;
    private PublishStateListener publishStateListener;

    /**
     * Overrides View.getRootView to return the inner banner container, so callers get this
     * LinearLayout rather than the window's top view.
     */
    @Override
    public LinearLayout getRootView() {
        return root;
    }

    public CommunityPublishStateView(Context context) {
        this(context, null);
    }

    public CommunityPublishStateView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CommunityPublishStateView(
            Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
        initListener();
    }

    /**
     * The banner container starts hidden and only a CODE_START event makes it visible; the bar's 0
     * to 100 range matches the event percentages.
     */
    private void initView() {
        resources = mContext.getResources();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.lib_common_publish_state_view, this);
        root = view.findViewById(R.id.root);
        root.setVisibility(GONE);
        progressBar = view.findViewById(R.id.progress_bar);
        progressBar.setMax(100);
        publishStateTv = view.findViewById(R.id.tv_publish_state);
        jumpLL = view.findViewById(R.id.ll_jump);
        publishIv = view.findViewById(R.id.iv_publish);
        publishTipTv = view.findViewById(R.id.tv_publish_tip);
        publishTipIv = view.findViewById(R.id.iv_publish_tip);
        publishFailCloseIv = view.findViewById(R.id.iv_publish_fail_close);
        progressTv = view.findViewById(R.id.tv_progress);
        shadowView = view.findViewById(R.id.iv_shadow);
    }

    /**
     * Registration happens here, once per instance; onDetachedFromWindow removes it and nothing in
     * this class registers again.
     */
    private void initListener() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        jumpLL.setOnClickListener(this);
        publishFailCloseIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The jump link asks the listener to hide the banner, logs a tracking event and opens the
        // community page on tab "1".
        if (view.getId() == R.id.ll_jump) {
            if (publishStateListener != null) {
                publishStateListener.onGone();
            }
            BuriedPointAgent.onEvent(EventEnum.DC_content_vtn_000019, null, null);
            CRouterHelper.getInstance().build("/community/show").withString("tab", "1").navigation();
        } else if (view.getId() == R.id.iv_publish_fail_close) {
            CommunityPublishStateViewUtil.isClosePublishStateView = true;
            if (publishStateListener != null) {
                publishStateListener.onGone();
            }
        }
    }

    /**
     * Like the other state methods it needs a listener; a progress of exactly 100 is handled as
     * success instead of showing 100%.
     */
    public void setPublishState(CommunityPublishEvent communityPublishEvent) {
        if (publishStateListener != null) {
            if (communityPublishEvent.getProgress() == 100) {
                setSuccessState(communityPublishEvent);
                return;
            }
            state = 101;
            from = communityPublishEvent.getFrom();
            progressTv.setVisibility(VISIBLE);
            progressBar.setVisibility(VISIBLE);
            publishTipIv.setVisibility(GONE);
            publishTipTv.setVisibility(GONE);
            // INVISIBLE keeps the jump link and the close button's space in the layout while they
            // are hidden.
            jumpLL.setVisibility(INVISIBLE);
            publishFailCloseIv.setVisibility(INVISIBLE);
            if (!TextUtils.isEmpty(communityPublishEvent.getUrl())) {
                loadUrl(communityPublishEvent.getUrl());
            }

            progressBar.setProgress(communityPublishEvent.getProgress());
            progressTv.setText(communityPublishEvent.getProgress() + "%");
            // Only the order source gets a distinct caption.
            if (from == CommunityConstants.Route.ORDER_FROM_WEEX_ORDER) {
                publishStateTv.setText("晒单正在发布中");
            } else {
                publishStateTv.setText("正在发布中");
            }
            publishStateTv.setTextColor(Color.parseColor("#000000"));
        }
    }

    /**
     * Hides the progress bar and shows the success icon and close button; the jump link and tip
     * text appear only for the order source.
     */
    public void setSuccessState(CommunityPublishEvent communityPublishEvent) {
        if (publishStateListener != null) {
            state = 102;
            from = communityPublishEvent.getFrom();

            publishTipIv.setImageResource(R.drawable.lib_common_icon_success);
            publishTipIv.setVisibility(VISIBLE);

            publishFailCloseIv.setVisibility(VISIBLE);
            progressTv.setVisibility(INVISIBLE);
            progressBar.setVisibility(GONE);
            progressBar.setProgress(100);
            if (!TextUtils.isEmpty(communityPublishEvent.getUrl())) {
                loadUrl(communityPublishEvent.getUrl());
            }
            if (from == CommunityConstants.Route.ORDER_FROM_WEEX_ORDER) {
                publishStateTv.setText("晒单发布成功");
                jumpLL.setVisibility(VISIBLE);
                publishTipTv.setVisibility(VISIBLE);
            } else {
                publishStateTv.setText("发布成功");
                publishTipTv.setVisibility(GONE);
                jumpLL.setVisibility(GONE);
            }
            // Sets the shared flags before notifying the listener, so onSuccess sees the banner
            // marked closed and publishing over.
            CommunityPublishStateViewUtil.isClosePublishStateView = true;
            CommunityPublishStateViewUtil.isTieZiPublishing = false;
            publishStateTv.setTextColor(Color.parseColor("#000000"));
            publishStateListener.onSuccess();
        }
    }

    /**
     * Hides the bar but keeps the event's progress value in it, and shows the failure icon with a
     * red caption.
     */
    public void setFailState(CommunityPublishEvent communityPublishEvent) {
        if (publishStateListener != null) {
            state = 103;
            from = communityPublishEvent.getFrom();

            progressTv.setVisibility(INVISIBLE);
            publishTipTv.setVisibility(GONE);
            publishTipIv.setVisibility(VISIBLE);
            publishTipIv.setImageResource(R.drawable.lib_common_icon_fail);
            publishFailCloseIv.setVisibility(VISIBLE);
            jumpLL.setVisibility(INVISIBLE);
            if (!TextUtils.isEmpty(communityPublishEvent.getUrl())) {
                loadUrl(communityPublishEvent.getUrl());
            }
            progressBar.setVisibility(GONE);
            progressBar.setProgress(communityPublishEvent.getProgress());

            if (from == CommunityConstants.Route.ORDER_FROM_WEEX_ORDER) {
                publishStateTv.setText("晒单发布失败");
            } else {
                publishStateTv.setText("发布失败");
            }


            publishStateTv.setTextColor(Color.parseColor("#CB0404"));
            // Here the listener runs before the shared flags change, so onFail still sees their
            // earlier values.
            publishStateListener.onFail();
            CommunityPublishStateViewUtil.isClosePublishStateView = true;
            CommunityPublishStateViewUtil.isTieZiPublishing = false;
        }
    }

    /**
     * Until this is set, events are ignored and every state method returns without change.
     */
    public void setPublishStateListener(PublishStateListener publishStateListener) {
        this.publishStateListener = publishStateListener;
    }

    public int getState() {
        return state;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unRegisterEventBus();
    }

    /**
     * Public so an owner can unregister early; the isRegistered check makes repeated calls
     * harmless.
     */
    public void unRegisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public interface PublishStateListener {
        void onPrePublish();

        void onPublishing();

        void onSuccess();

        void onFail();

        void onGone();
    }

    /**
     * Skips loading into a destroyed Activity; other contexts load directly.
     */
    private void loadUrl(String url) {
        if (mContext == null) {
            return;
        }
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (!activity.isDestroyed()) {
                Glide.with(activity).load(url).into(publishIv);
            }
        } else {
            Glide.with(mContext).load(url).into(publishIv);
        }
    }

    /**
     * Delivered on the main thread. Events are handled only when from is positive, the context is
     * a live Activity and a listener is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommunityPublishEvent(final CommunityPublishEvent communityPublishEvent) {
        if (communityPublishEvent.getFrom() > 0 && getContext() != null && getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();

            if (publishStateListener == null || activity == null || activity.isDestroyed()) {
                return;
            }

            // A start event reveals the banner after 300 ms but notifies the listener at once.
            if (communityPublishEvent.getCode() == CommunityPublishEvent.CODE_START) {
                root.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        root.setVisibility(VISIBLE);
                    }
                }, 300);
                publishStateListener.onPrePublish();
            }

            // Order-source events are also passed to CommunityPublishStateViewUtil.setEvent.
            if (communityPublishEvent.getFrom() == CommunityConstants.Route.ORDER_FROM_WEEX_ORDER) {
                CommunityPublishStateViewUtil.setEvent(communityPublishEvent);
            }
            // The state update uses the same 300 ms delay as the banner reveal.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    //设置下边是否全白
                    if (communityPublishEvent.getFrom() == CommunityConstants.Route.ORDER_FROM_WEEX_ORDER) {
                        shadowView.setVisibility(VISIBLE);
                    } else {
                        shadowView.setVisibility(GONE);
                    }

                    // Codes matching none of these three change only the shadow.
                    if (communityPublishEvent.getCode() == CommunityPublishEvent.CODE_PUBLISHING) {
                        //正在发布中
                        publishStateListener.onPublishing();
                        // onPublishing is reported for every progress event before the state is
                        // applied, so a progress of 100 produces onPublishing followed by
                        // onSuccess.
                        setPublishState(communityPublishEvent);
                    } else if (communityPublishEvent.getCode() == CommunityPublishEvent.CODE_SUCCESS) {
                        setSuccessState(communityPublishEvent);
                    } else if (communityPublishEvent.getCode() == CommunityPublishEvent.CODE_FAIL) {
                        setFailState(communityPublishEvent);
                    }
                }
            }, 300);
        }

    }

}
