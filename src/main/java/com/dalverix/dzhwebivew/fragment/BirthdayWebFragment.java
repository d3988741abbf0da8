/*
 * Web fragment for the birthday page: it loads its link once the base data is ready, floats a
 * custom back-only title bar below the status bar, and turns any native call the base class leaves
 * unhandled into a presenter request for birthday share info. The DzhView callback
 * getBirthdayShareInfo then maps the returned birthday data into a poster bean and opens the share
 * dialog.
 */
package com.dalverix.dzhwebivew.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalverix.dzhwebivew.R;
import com.dalverix.dzhwebivew.mvp.DzhView;
import com.dalverix.dzhwebivew.mvp.DzhWebPresenter;
import com.dalverix.library.core.util.ACGSystemBarUtils;
import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.x5webview.x5.base.BaseX5WebFragment;
import com.lib.sharedialog.ShareDialogCaller;
import com.lib.sharedialog.bean.BirthdayInfoBean;
import com.lib.sharedialog.bean.WeexShareDialogBean;

public class BirthdayWebFragment extends BaseX5WebFragment<DzhWebPresenter> implements View.OnClickListener, DzhView {

    /**
     * Builds the argument bundle, reusing the caller's bundle when one is given. Link and title
     * are stored only when non-empty, and the icon only when above -1, so passing -1 leaves the
     * key absent while 0 is stored.
     */
    public static BirthdayWebFragment newInstance(String link, boolean fullScreen, String titleName, int titleIcon, Bundle bundle) {
        BirthdayWebFragment fragment = new BirthdayWebFragment();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putBoolean("fullscreen", fullScreen);
        if (EmptyUtil.isNotEmpty(link)) {
            bundle.putString("link", link);
        }
        if (EmptyUtil.isNotEmpty(titleName)) {
            bundle.putString("default_title", titleName);
        }
        if (titleIcon > -1) {
            bundle.putInt("defaultRightIcon", titleIcon);

        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public DzhWebPresenter initPresenter() {
        return new DzhWebPresenter(this);
    }

    @Override
    public void updateTitle(String title) {
    }

    @Override
    public void initData() {
        super.initData();
        loadUrl();
    }

    @Override
    protected void parseUrlParam() {

    }

    @Override
    public View createTitleBar() {
        // With attachToRoot true, inflate returns mFlTitleBarFloat itself, so the cast and top
        // margin below apply to that container's params, which requires its parent to be a
        // RelativeLayout.
        View titleBar = LayoutInflater.from(getContext()).inflate(R.layout.lib_dzhwebview_birthday_title, mFlTitleBarFloat, true);
        titleBar.findViewById(R.id.frame_back).setOnClickListener(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
        // Pushing the bar down by the status bar height keeps it from sitting under the status bar
        // in a full-screen page.
        layoutParams.topMargin = ACGSystemBarUtils.getStatusBarHeight();
        titleBar.setLayoutParams(layoutParams);
        return titleBar;
    }

    @Override
    public boolean onNative(String url, String data) {
        // Calls the base class handles come first; every other call, whatever its url or data,
        // requests share info and is reported as handled.
        if (super.onNative(url, data)) {
            return true;
        }
        getPresenter().getBirthdayShareInfo(true);
        return true;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.frame_back) {
            // Finishing is skipped when pageIsFinished reports the activity as already finished.
            if (!CommonUtil.pageIsFinished(getActivity())) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void getBirthdayShareInfo(BirthdayInfoBean dataBean) {
        // A null response or missing data shows nothing.
        if (dataBean != null && dataBean.data != null) {
            BirthdayInfoBean.DataBean birthdayBean = dataBean.data;
            WeexShareDialogBean poster = new WeexShareDialogBean();
            poster.setTopic("share_poster_template_birthday");
            WeexShareDialogBean.ExtraDataBean extraData = new WeexShareDialogBean.ExtraDataBean();
            WeexShareDialogBean.ExtraDataBean.BigDataBean bigData = new WeexShareDialogBean.ExtraDataBean.BigDataBean();
            // Type "正文" and biz type "36" tag this poster in the share payload; the business
            // fields are copied one to one from the birthday data.
            bigData.setType("正文");
            WeexShareDialogBean.ExtraDataBean.BigDataBean.BizBean bizBean = new WeexShareDialogBean.ExtraDataBean.BigDataBean.BizBean();
            bizBean.setBiz_type("36");
            bigData.setBiz(bizBean);
            extraData.setBigData(bigData);
            WeexShareDialogBean.ExtraDataBean.BusinessData businessData = new WeexShareDialogBean.ExtraDataBean.BusinessData();
            businessData.setName(birthdayBean.nickName);
            businessData.setTitle(birthdayBean.title);
            businessData.setQrCodeUrl(birthdayBean.miniappQrUrl);
            businessData.setContent(birthdayBean.content);
            businessData.setBackgroundUrl(birthdayBean.backgroundPicUrl);
            extraData.setBusinessData(businessData);
            poster.setExtraData(extraData);
            new ShareDialogCaller.Builder(getActivity(), poster)
                    .build().showDialog();
        }
    }

    /**
     * Left empty, so this hook takes no action in this fragment.
     */
    @Override
    public void onBackPressed() {

    }
}
