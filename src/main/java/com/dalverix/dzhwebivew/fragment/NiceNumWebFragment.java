/*
 * Web fragment for the nice-number page with its own toolbar holding a back button, a centered
 * title and a share icon. Native calls from the page, selected by a "type" url parameter, can open
 * login or the member center, or store the user's name, code and avatar in fields. Both the page's
 * share call and the toolbar share icon build a poster from those stored fields, so a share shows
 * whatever the last init or share call supplied.
 */
package com.dalverix.dzhwebivew.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.framework.utils.UrlUtil;
import com.dalverix.library.router.CRouterHelper;
import com.dalverix.library.x5webview.R;
import com.dalverix.library.x5webview.x5.X5Activity;
import com.dalverix.library.x5webview.x5.base.BaseX5WebFragment;
import com.bumptech.glide.Glide;
import com.lib.sharedialog.ShareDialogCaller;
import com.lib.sharedialog.bean.WeexShareDialogBean;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

/**
 * 定制化容器-靓号页
 */
public class NiceNumWebFragment extends BaseX5WebFragment implements View.OnClickListener {

    /**
     * The link is stored only when non-empty; no fullscreen flag is set here, unlike the other
     * fragments.
     */
    public static NiceNumWebFragment newInstance(String link, Bundle bundle) {
        NiceNumWebFragment fragment = new NiceNumWebFragment();
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (EmptyUtil.isNotEmpty(link)) {
            bundle.putString("link", link);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createTitleBar() {
        // With attachToRoot true, inflate returns mFlTitleBar, so the lookups below search that
        // container, which then holds the inflated toolbar.
        View titleBar = LayoutInflater.from(getContext()).inflate(R.layout.h5_toolbar, mFlTitleBar, true);
        FrameLayout flBack = titleBar.findViewById(R.id.frame_back);
        flBack.setOnClickListener(this);
        FrameLayout flArea = titleBar.findViewById(R.id.fl_area);
        // The area container is hidden by default in the layout and shown for this page.
        flArea.setVisibility(View.VISIBLE);//显示区域
        titleTv = titleBar.findViewById(R.id.center_title);
        rightShareIcon = titleBar.findViewById(R.id.right_shareIcon);
        rightShareIcon.setOnClickListener(this);
        return titleBar;
    }

    private TextView titleTv;

    private ImageView rightShareIcon;

    @Override
    public void updateTitle(String title) {
        // A page title is applied only when no default title is set in mTitle; for example, an
        // empty mTitle plus "Hi" shows "Hi", but a non-empty mTitle keeps the fixed text.
        if (EmptyUtil.isEmpty(mTitle) && EmptyUtil.isNotEmpty(title)) {
            titleTv.setText(title);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // titleTv and rightShareIcon are assigned only in createTitleBar, so this relies on the
        // title bar having been created first.
        titleTv.setText("定制专属会员号");
        Glide.with(NiceNumWebFragment.this)
                .load(R.drawable.share_right_vtn_icon)
                .into(rightShareIcon);
        loadUrl();
    }

    @Override
    protected void parseUrlParam() {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.frame_back) {
            // Unlike the goods fragment, back finishes the activity without checking whether it is
            // already finished.
            getActivity().finish();
        } else if (id == R.id.right_shareIcon) {
            //分享
            nativeShare("top");
        }
    }

    @Override
    public boolean onNative(String url, String data) {
        Log.i("nnnnnnnnn", url + "///" + data);
        if (super.onNative(url, data)) {
            return true;
        }
        try {
            Map<String, Object> paramMap = UrlUtil.getUrlParams(url, true);
            String type;
            if (paramMap.containsKey("type")) {
                type = (String) paramMap.get("type");
            } else {
                type = "";
            }
            if (EmptyUtil.isEmpty(type)) {
                return false;
            }
            // "share" first stores any fields the call carries, so the poster uses the newest
            // values, then shares as the in-page button.
            switch (type.trim()) {
                case "login":
                    nativeShowLogin();
                    break;
                case "vipIndex":
                    nativeShowVipCenter();
                    break;
                case "init":
                    nativeInit(paramMap);
                    break;
                case "share":
                    nativeInit(paramMap);
                    nativeShare("btn");
                    break;
                default:
                    break;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Exceptions are only printed, and the call still counts as handled.
        return true;
    }

    private String mUserName;

    private String mCode;

    private String mAvatar;

    /**
     * 初始化昵称、编号和头像
     *
     * @param paramMap paramMap
     */
    private void nativeInit(Map<String, Object> paramMap) throws UnsupportedEncodingException {
        // Only keys that are present overwrite their fields; absent keys keep values from earlier
        // calls.
        if (paramMap.containsKey("username")) {
            mUserName = (String) paramMap.get("username");
        }
        if (paramMap.containsKey("code")) {
            mCode = (String) paramMap.get("code");
        }
        if (paramMap.containsKey("avatar")) {
            mAvatar = (String) paramMap.get("avatar");
        }
    }

    /**
     * 分享
     *
     * @param position position(top--右上角,btn-按钮)
     */
    private void nativeShare(String position) {
        try {
            //分享动作
            boolean type = "top".equals(position.trim());
            WeexShareDialogBean poster = new WeexShareDialogBean();
            poster.setTopic("share_poster_template_nice_num");

            WeexShareDialogBean.ExtraDataBean extraData = new WeexShareDialogBean.ExtraDataBean();
            WeexShareDialogBean.ExtraDataBean.BigDataBean bigData = new WeexShareDialogBean.ExtraDataBean.BigDataBean();
            bigData.setType(type ? "右上角" : "正文");
            WeexShareDialogBean.ExtraDataBean.BigDataBean.BizBean bizBean = new WeexShareDialogBean.ExtraDataBean.BigDataBean.BizBean();
            bizBean.setBiz_type("33");
            bigData.setBiz(bizBean);
            extraData.setBigData(bigData);

            WeexShareDialogBean.ExtraDataBean.BusinessData businessData = new WeexShareDialogBean.ExtraDataBean.BusinessData();
            // Avatar and name are URL-decoded as UTF-8, so "a%20b" or "a+b" becomes "a b"; empty
            // values leave the fields unset, while the code is passed through undecoded even when
            // null.
            if (EmptyUtil.isNotEmpty(mAvatar)) {
                businessData.setHeadimg(URLDecoder.decode(mAvatar, "UTF-8"));
            }
            if (EmptyUtil.isNotEmpty(mUserName)) {
                businessData.setName(URLDecoder.decode(mUserName, "UTF-8"));
            }
            businessData.setCode(mCode);
            extraData.setBusinessData(businessData);
            poster.setExtraData(extraData);
            new ShareDialogCaller.Builder(getActivity(), poster)
                    .build().showDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹出会员中心页
     */
    private void nativeShowVipCenter() {
        // Opens the member center through X5Activity using a fixed internal URL that asks for full
        // screen.
        X5Activity.executeStartActivity("wap-vtn://v3/memberCenter?fullScreen=1", getActivity());
    }

    /**
     * 弹出登录页
     */
    private void nativeShowLogin() {
        // Opens the login route as a modal sliding in from the bottom, using the animation
        // resource from the dzhwebivew package.
        CRouterHelper.getInstance().build("/login/login")
                .withString("useModal", "true")
                .withTransition(com.dalverix.dzhwebivew.R.anim.module_framework_slide_in_from_bottom, 0).navigation();
    }

}
