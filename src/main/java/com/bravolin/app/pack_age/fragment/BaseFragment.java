package com.bravolin.app.pack_age.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.manager.SDDialogManager;
import com.bravolin.app.pack_age.utils.SDToast;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.SDTitleSimple;
import com.bravolin.app.pack_age.views.floatting.widget.FloatViewLayout;
import com.bravolin.app.pack_age.widget.dialog.ABMToastDialog;
import com.bravolin.app.pack_age.widget.dialog.ToastDialogFactory;
import com.bravolin.app.pack_age.widget.pulltorefresh.PullBar;
import com.bravolin.app.pack_age.widget.pulltorefresh.SuperSwipeRefreshLayout;
import com.sunday.eventbus.SDBaseEvent;
import com.sunday.eventbus.SDEventManager;
import com.sunday.eventbus.SDEventObserver;

import java.util.Collection;

/**
 * Base of the legacy fragments: the page makes its view in onCreateContentView (setContentView puts
 * the title bar above it when the title type is TITLE), ButterKnife binds it, then init() runs.
 * It receives the app's tag events while alive, shows the dialog toasts of BaseActivity, and drives
 * the header and footer of a SuperSwipeRefreshLayout: a pull calls refresh(), a push calls load().
 */
public abstract class BaseFragment extends Fragment implements SDEventObserver, View.OnClickListener,
        SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener,
        SDTitleSimple.SDTitleSimpleListener {

    //标题类型
    private Constant.TitleType mTitleType = Constant.TitleType.TITLE_NONE;

    //页面标题框
    protected SDTitleSimple mTitle;

    private View mView;

    //onCreateView's container, for the layout params of the inflated page
    private ViewGroup mContainer;

    private Unbinder mBind;

    //下拉头部
    private final PullBar header = new PullBar("下拉刷新", "松开刷新", "正在刷新");

    //上拉底部
    private final PullBar footer = new PullBar("上拉加载更多", "松开加载更多", "正在加载");

    public void setmTitleType(Constant.TitleType mTitleType) {
        this.mTitleType = mTitleType;
    }

    public Constant.TitleType getmTitleType() {
        return mTitleType;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDEventManager.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContainer = container;
        mView = onCreateContentView(inflater, container, savedInstanceState);
        if (mView != null) {
            mBind = ButterKnife.bind(this, mView);
        }
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    /**
     * Makes the page's view, usually by returning setContentView(layout).
     */
    protected abstract View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Called once the view is made and bound.
     */
    protected void init() {
    }

    /**
     * Inflates the layout; with title type TITLE the title bar is put above it.
     */
    protected View setContentView(int layoutId) {
        if (mTitleType != Constant.TitleType.TITLE) {
            return LayoutInflater.from(getActivity()).inflate(layoutId, mContainer, false);
        }
        View content = LayoutInflater.from(getActivity()).inflate(layoutId, null, false);
        View titleView = SDViewUtil.inflate(R.layout.abm_title_simple_sd, null, false);
        mTitle = (SDTitleSimple) titleView.findViewById(R.id.title);
        if (mTitle != null) {
            mTitle.setLeftImageLeft(R.drawable.ic_back);
            mTitle.setmListener(this);
        }
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    public View findViewById(int id) {
        return mView == null ? null : mView.findViewById(id);
    }

    protected boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    protected boolean isEmpty(String str) {
        return StringUtils.isEmpty(str);
    }

    /**
     * Clicks of the views the page gives this fragment as their listener.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The generated unbind() throws on a second call, so it runs at most once.
        if (mBind != null && mBind != Unbinder.EMPTY) {
            mBind.unbind();
        }
        mBind = null;
    }

    @Override
    public void onDestroy() {
        SDEventManager.unregister(this);
        super.onDestroy();
    }

    // ---- toasts ----

    private boolean isDeAttach() {
        return getActivity() == null || getActivity().isFinishing() || isDetached();
    }

    private void showDialogToast(int iconRes, String msg, DialogInterface.OnCancelListener onCancelListener) {
        if (isDeAttach() || StringUtils.isEmpty(msg)) {
            return;
        }
        ABMToastDialog dialog = ToastDialogFactory.createDialog(getActivity(), iconRes, msg);
        if (onCancelListener != null) {
            dialog.setOnCancelListener(onCancelListener);
        }
        SDToast.showDialogToast(dialog);
    }

    public void showPromptToast(String msg) {
        showDialogToast(R.drawable.prompt_icon, msg, null);
    }

    public void showErrToast(String msg) {
        showDialogToast(R.drawable.failure_icon, msg, null);
    }

    public void showSuccessToast(String msg) {
        showDialogToast(R.drawable.success_icon, msg, null);
    }

    public void showListenerErrToast(String toast, DialogInterface.OnCancelListener onCancelListener) {
        showDialogToast(R.drawable.failure_icon, toast, onCancelListener);
    }

    public void showListenerSuccessToast(String toast, DialogInterface.OnCancelListener onCancelListener) {
        showDialogToast(R.drawable.success_icon, toast, onCancelListener);
    }

    // ---- loading ----

    public void showLoading() {
        SDDialogManager.showProgressDialog("");
    }

    public void showLoading(CharSequence message) {
        showLoading();
    }

    public void showLoading(CharSequence msg, int loadingType, int showLayoutId) {
        showLoading();
    }

    public void hideLoading() {
        SDDialogManager.dismissProgressDialog();
    }

    // ---- title ----

    @Override
    public void onCLickLeft_SDTitleSimple(RelativeLayout v) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onCLickMiddle_SDTitleSimple(TextView v) {
    }

    @Override
    public void onCLickRight_SDTitleSimple(View v, int type) {
    }

    // ---- events ----

    @Override
    public void onEvent(SDBaseEvent event) {
    }

    @Override
    public void onEventMainThread(SDBaseEvent event) {
    }

    @Override
    public void onEventAsync(SDBaseEvent event) {
    }

    @Override
    public void onEventBackgroundThread(SDBaseEvent event) {
    }

    // ---- floating customer-service button ----

    /**
     * Puts the floating button over the parent, 50dp above its bottom.
     */
    public FloatViewLayout addFloatingView(final Context context, RelativeLayout parent) {
        return FloatViewLayout.addTo(context, parent);
    }

    // ---- pull to refresh / push to load ----

    /**
     * The header of the pull: a spinner and a line of text.
     */
    protected View createHeaderView(SuperSwipeRefreshLayout refreshLayout) {
        return header.create(refreshLayout.getContext());
    }

    /**
     * The footer of the push: a spinner and a line of text.
     */
    protected View createFooterView(SuperSwipeRefreshLayout refreshLayout) {
        return footer.create(refreshLayout.getContext());
    }

    /**
     * A refresh request has started: the header spins.
     */
    protected void refreshStart(SuperSwipeRefreshLayout refreshLayout) {
        header.busy();
    }

    /**
     * The refresh request has ended: the header closes.
     */
    protected void refreshSuccess(SuperSwipeRefreshLayout refreshLayout) {
        header.idle();
        if (refreshLayout != null) refreshLayout.setRefreshing(false);
    }

    /**
     * A load request has started: the footer spins.
     */
    protected void loadStart(SuperSwipeRefreshLayout refreshLayout) {
        footer.busy();
    }

    /**
     * The load request has ended: the footer closes.
     */
    protected void loadSuccess(SuperSwipeRefreshLayout refreshLayout) {
        footer.idle();
        if (refreshLayout != null) refreshLayout.setLoadMore(false);
    }

    /**
     * Pull-to-refresh let go: the page reloads its first page.
     */
    protected void refresh() {
        header.busy();
    }

    /**
     * Push-to-load let go: the page loads its next page.
     */
    protected void load() {
        footer.busy();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onPullDistance(int distance) {
    }

    @Override
    public void onPullEnable(boolean enable) {
        header.ready(enable);
    }

    @Override
    public void onLoadMore() {
        load();
    }

    @Override
    public void onPushDistance(int distance) {
    }

    @Override
    public void onPushEnable(boolean enable) {
        footer.ready(enable);
    }
}
