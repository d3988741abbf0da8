/*
 * A Weex div whose children stay in a hidden host layout until JavaScript calls showCustomView.
 * That call schedules a runnable 500 ms later, which moves the host view into a full-screen
 * CustomDialog tinted with the requested background color. Cancelling the dialog puts the host
 * view back under the parent's host view, hides it again and fires onStatus with type "cancel".
 * The dialog and pendingShow fields block a second show while one is scheduled or open, and
 * hideCustomView clears whichever is active.
 */
package com.bravolin.app.pack_age.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bravolin.app.R;
import com.dalverix.library.framework.dialog.base.BaseDialog;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.Component;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXDiv;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.ui.view.WXFrameLayout;
import com.taobao.weex.utils.WXResourceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义DIV
 * 以全屏弹窗的方式显示其内容
 */
@Component(lazyload = false)
public class WXCustomDiv extends WXDiv {

    /**
     * Set when shown and cleared on cancel; while it is non-null, showCustomView does nothing.
     */
    private CustomDialog dialog;

    /**
     * Non-null from the moment a show is scheduled until the runnable starts; hideCustomView
     * removes it from the host view's queue.
     */
    private Runnable pendingShow;

    public WXCustomDiv(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected WXFrameLayout initComponentHostView(Context context) {
        // The layout is bound to this component and starts GONE, so its content stays invisible
        // until it is moved into the dialog.
        WXFrameLayout frameLayout = new WXFrameLayout(context);
        frameLayout.holdComponent(this);
        frameLayout.setVisibility(View.GONE);
        return frameLayout;
    }

    public View getCustomView(){
        return (WXFrameLayout)getHostView();
    }

    /**
     * 隐藏浮层
     */
    @JSMethod(uiThread = true)
    public void hideCustomView() {
        // A show that is scheduled but has not run yet is removed from the host view's queue, so
        // it never opens.
        if(null != pendingShow){
            View hostView = getHostView();
            if(null != hostView){
                hostView.removeCallbacks(pendingShow);
            }
            pendingShow = null;
        }
        if(null != dialog){
            // Cancelling runs the cancel listener, which clears the dialog field and restores the
            // host view.
            dialog.cancel();
        }
    }

    /**
     * 显示自定义浮层
     *
     * @param param 配置参数
     */
    @JSMethod(uiThread = true)
    public void showCustomView(Map<String, String> param) {
        if(null != dialog || null != pendingShow){
            return;
        }
        String backgroundColor = param.get("backgroundColor");//浮层背景色
        // With no color given, a translucent black default is used.
        if(TextUtils.isEmpty(backgroundColor)){
            backgroundColor = "rgba(0,0,0,0.2)";
        }
        boolean cancelable = true;//浮层是否可关闭
        try{
            // Boolean.parseBoolean returns false for a missing value or anything other than "true"
            // (ignoring case), so outside touches close the dialog only when the parameter is
            // "true".
            cancelable = Boolean.parseBoolean(param.get("cancelable"));
        }catch (Exception e){e.printStackTrace();}
        final String backgroundColorStr = backgroundColor;
        final boolean canceledOnTouchOutside = cancelable;
        final WXVContainer parent = getParent();
        // The parent's host view is where the content goes back on cancel, so nothing is scheduled
        // without a parent.
        if (parent == null) {
            return;
        }
        //找到隐藏的宿主控件
        final View hostView = getHostView();

        pendingShow = () -> {
            // Cleared first, so hideCustomView no longer tries to remove this runnable once it has
            // started.
            pendingShow = null;
            try {
                Context context = getContext();
                if(null == context){
                    return;
                }
                Activity activity = null;
                if(context instanceof Activity){
                    activity = (Activity)context;
                }
                if(null != activity && activity.isFinishing()){
                    return;
                }
                if(null == hostView){

                    return;
                }
                // The host view must leave the Weex tree before it can be added to the dialog's
                // root layout.
                removeViewWithParent(hostView);

                final FrameLayout root = new FrameLayout(getContext());
                root.setBackgroundColor(Color.TRANSPARENT);
                root.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                root.addView(hostView);
                hostView.setVisibility(View.VISIBLE);

                dialog = new CustomDialog(getContext());
                //填充custom view
                dialog.setCustomView(root);
                //设置点外部可关
                dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
                // On cancel the host view is appended as the last child of the parent's host view,
                // not at its former index.
                dialog.setOnCancelListener(dialogInterface -> {
                    dialog = null;
                    //从弹窗中移除
                    removeViewWithParent(hostView);
                    hostView.setVisibility(View.GONE);
                    //还原到原来的位置
                    if(null != parent){
                        ((ViewGroup) parent.getHostView()).addView(hostView);
                    }
                    //回调
                    callJSBack("cancel");
                });
                // The activity may have started finishing while the dialog was being built, so the
                // check is repeated just before show.
                if(null != activity && activity.isFinishing()){
                    return;
                }
                dialog.show();
                //设置弹窗背景色
                Window window = dialog.getWindow();
                if(null != window){
                    // The color string, such as the default rgba value, is parsed by
                    // WXResourceUtils. The decor view gets that color with no padding, and the
                    // window is stretched to -1 by -1, which is MATCH_PARENT.
                    int color =  WXResourceUtils.getColor(backgroundColorStr);
                    window.getDecorView().setPadding(0, 0, 0, 0);
                    window.getDecorView().setBackgroundColor(color);
                    window.setLayout(-1, -1);
                }
            }catch (Exception e){e.printStackTrace();}
        };
        // The 500 ms delay is what pendingShow tracks, so hideCustomView can withdraw the show
        // before it runs.
        hostView.postDelayed(pendingShow, 500);
    }

    /**
     * Sends an onStatus event whose type is the given string; here it is only "cancel".
     */
    private void callJSBack(String type) {
        Map<String, Object> data = new HashMap<>();
        data.put("type", type);
        fireEvent("onStatus", data);
    }

    private void removeViewWithParent(View view) {
        if (view == null) {
            return;
        }
        if (view.getParent() != null) {
            try {
                ((ViewGroup) view.getParent()).removeView(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A BaseDialog with the Dialog_Fullscreen style. It shows the view given through
     * setCustomView, which must be set before show, since onCreate uses it as the content view.
     */
    private class CustomDialog extends BaseDialog {

        public CustomDialog(Context context) {
            super(context, R.style.Dialog_Fullscreen);
        }

        private View customView;

        public void setCustomView(View view) {
            this.customView = view;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Window window = getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                // The existing UI flags are kept, and the hide-navigation and fullscreen flags are
                // added on top.
                int uiOption = decorView.getSystemUiVisibility();
                //设置沉浸式
                uiOption |= (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏导航栏，但是会被用户下滑引起的显示影响
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN//全屏
                );
                decorView.setSystemUiVisibility(uiOption);
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                // From Android P on, content may draw into the display cutout area.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//启用刘海屏区域
                    params.layoutInDisplayCutoutMode =
                            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                }
                // With zero dim, the only tint is the decor background set after show.
                window.setDimAmount(0f);//设置灰度为0
                getWindow().setAttributes(params);
            }
            setContentView(customView);
        }

        @Override
        protected void initViews() {

        }

        @Override
        public void show() {
            setGravity(Gravity.CENTER);
            super.show();
        }
    }
}
