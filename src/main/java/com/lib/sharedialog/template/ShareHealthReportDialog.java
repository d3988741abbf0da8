/*
 * Builds and shows a shareable health-report poster dialog. It fills the poster with header data
 * (avatar, nickname, weight, weight change, measure time) and with report rows from mBusiness, and
 * it loads a background image and a QR code. After the window is laid out, it rescales the
 * poster's margins, sizes and text from one factor taken from the poster height. The save and
 * share-to-moments actions only go ahead once the QR image has loaded; they render mViewContainer
 * to an image and hand that image to the album or to WXManager.
 */
package com.lib.sharedialog.template;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.library.framework.utils.DensityUtil;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.framework.utils.SaveMediaUtils;
import com.dalverix.library.sharewidget.bean.ShareBottomBean;
import com.dalverix.library.sharewidget.config.CallBackParamConfig;
import com.dalverix.library.sharewidget.view.BaseShareBottomView;
import com.dalverix.library.webimage.AccessWebImage;
import com.dalverix.library.webimage.data.ImageSuffix;
import com.dalverix.sdk.wechat.sharekit.reconstruction.WXManager;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lib.sharedialog.R;
import com.lib.sharedialog.bean.health.HealthReportInfo;
import com.lib.sharedialog.config.InParamConfig;
import com.lib.sharedialog.factory.ShareDialogFactory;
import com.lib.sharedialog.template.base.BaseShareDialog;
import com.lib.sharedialog.utils.FontUtils;
import com.elbevik.widget.toast.VTNToast;

public class ShareHealthReportDialog extends BaseShareDialog {
    /**
     * Poster root that is rendered to an image for saving and for both share paths.
     */
    private ViewGroup mViewContainer;
    private LinearLayout mhealthHeaderContainer;
    private ImageView mImageViewBG;
    private ImageView mImageViewAvatar;
    private TextView mTextViewNickName;
    private TextView mTextViewWeight;
    private TextView mTextViewTime;
    private TextView mTextViewDiffWeight;
    private TextView mTextViewTimeOffset;
    private TextView mTextViewBodyStyle;
    private ImageView mImageViewArrow;
    private String mBackgroundUrl;
    /**
     * Set to true only in the Glide success callback of loadQR; until then, saving and sharing to
     * moments show a failure toast instead of rendering.
     */
    private boolean mIsShowQr;
    /**
     * Raw address from mBusiness; loadQR rewrites it with getYmHostToMiniCoder before loading.
     */
    private String mQrCodeUrl;
    private ImageView qrIv;
    private LinearLayout mLinearLayoutReportList;
    private LinearLayout mLinearLayoutPrimaryIndicators;
    private LinearLayout mLayoutResultContainer;
    private LinearLayout mLinearLayoutDiffContainer;
    private TextView mTextViewTitle;
    /**
     * Holds report rows whose isStandardType() is true; mLinearLayoutExceptionKPIList holds the
     * rest.
     */
    private LinearLayout mLinearLayoutKPIList;
    private TextView mTextViewExceptionTitle;
    private LinearLayout mLinearLayoutExceptionKPIList;
    private TextView mTextViewRealUnit;

    public ShareHealthReportDialog(Context context) {
        super(context);
    }

    public ShareHealthReportDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mViewContainer = findView(R.id.fl_poster);
        mhealthHeaderContainer = findView(R.id.ll_health_header_container);
        mImageViewBG = findView(R.id.iv_background);
        mImageViewAvatar = findView(R.id.avatar);
        mTextViewNickName = findView(R.id.nickname);
        mTextViewRealUnit = findView(R.id.tv_unit);
        mTextViewBodyStyle = findView(R.id.tv_body_style);
        FontUtils.setFontStyle(mContext, mTextViewRealUnit);
        mTextViewTime = findView(R.id.tv_time);
        mTextViewWeight = findView(R.id.tv_weight);
        FontUtils.setFontStyle(mContext, mTextViewWeight);
        mTextViewDiffWeight = findView(R.id.tv_weight_diff);
        FontUtils.setFontStyle(mContext, mTextViewDiffWeight);
        mTextViewTimeOffset = findView(R.id.weight_time_offset);
        mImageViewArrow = findView(R.id.arrow);
        qrIv = findView(R.id.iv_qr);
        mLinearLayoutReportList = findView(R.id.ll_health_content);
        mLinearLayoutPrimaryIndicators = findView(R.id.ll_primary_indicators);
        mLayoutResultContainer = findView(R.id.real_container);
        mLinearLayoutDiffContainer = findView(R.id.diff_container);
        mTextViewTitle = findView(R.id.tv_title);
        mLinearLayoutKPIList = findView(R.id.ll_normal_kpi_list);
        mTextViewExceptionTitle = findView(R.id.tv_exception_title);
        mLinearLayoutExceptionKPIList = findView(R.id.ll_exception_kpi_list);
        // Sizing is deferred to a posted runnable so it runs after the current pass, once the
        // container has its measured size. The loops in autoCalcKPIListViewSize only scale report
        // rows that already exist, so rows must be added before this runnable runs or they keep
        // their unscaled layout values.
        getWindow().getDecorView().post(() -> {
            ViewGroup viewContainer = findView(R.id.fl_container);
            autoCalcViewSize(viewContainer);
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Both URLs are read before the base-info check, so they are set even when the rest of the
        // data is skipped.
        mBackgroundUrl = mBusiness.getBackgroundUrl();
        mQrCodeUrl = mBusiness.getQrCodeUrl();

        // With no base info, nothing is filled and neither image is loaded, so mIsShowQr stays
        // false and the save and moments actions only show their failure toasts.
        if (mBusiness.getBaseInfo() == null) {
            return;
        }

        postDataToHeaderView();
        postDataToReportList();
        loadBg();
        loadQR();
    }

    private void postDataToHeaderView() {
        String imgUrl = mBusiness.getBaseInfo().getHeadImage();
        AccessWebImage.with(mContext).load(imgUrl).imageSuffix(ImageSuffix.suffixTypeWebp(90)).into(mImageViewAvatar);
        mTextViewNickName.setText(mBusiness.getBaseInfo().nickname);
        // The body-style label is only filled and shown when an analysis with a non-empty
        // bodyStyle exists; otherwise it keeps its layout-default visibility.
        if (mBusiness.getAnalysis() != null && !TextUtils.isEmpty(mBusiness.getAnalysis().bodyStyle)) {
            mTextViewBodyStyle.setText(mBusiness.getAnalysis().bodyStyle);
            mTextViewBodyStyle.setVisibility(View.VISIBLE);
        }

        mTextViewWeight.setText(mBusiness.getBaseInfo().weight);
        mTextViewTimeOffset.setText(mBusiness.getBaseInfo().timeOffset);

        // weightDiffType 1 selects the up arrow, any other non-zero value selects the down arrow,
        // and 0 hides the arrow.
        if (mBusiness.getBaseInfo().weightDiffType != 0) {
            mImageViewArrow.setImageResource(mBusiness.getBaseInfo().weightDiffType == 1 ?
                    R.drawable.lib_sharedlg_health_up : R.drawable.lib_sharedlg_health_down);
        } else {
            mImageViewArrow.setVisibility(View.GONE);
        }
        mTextViewDiffWeight.setText(mBusiness.getBaseInfo().getWeightOffset());
        // The difference row is hidden for a small offset: a formatted offset of 0.005 hides it,
        // while 0.5 shows it. Negative values also fall below the threshold and are hidden.
        mLinearLayoutDiffContainer.setVisibility(mBusiness.getBaseInfo().getWeightOffsetFormatFloat() < 0.01 ? View.GONE : View.VISIBLE);
        mTextViewTime.setText(mBusiness.getBaseInfo().getLastMeasureTime());
    }

    private void postDataToReportList() {
        if (mBusiness.getReports() != null) {
            for (HealthReportInfo item : mBusiness.getReports()) {
                // Each report goes into exactly one of the two lists, split by isStandardType().
                // Primary indicators below are all added to their own list without this split.
                if (item.isStandardType()) {
                    mLinearLayoutKPIList.addView(generateReportItem(item));
                } else {
                    mLinearLayoutExceptionKPIList.addView(generateReportItem(item));
                }
            }
        }

        if (mBusiness.getPrimaryIndicators() != null) {
            for (HealthReportInfo primary : mBusiness.getPrimaryIndicators()) {
                mLinearLayoutPrimaryIndicators.addView(generateReportItem(primary));
            }
        }
        // Titles and visibility are derived from the child counts after all rows are added. An
        // empty list hides both its title and itself; for example, 3 exception rows give a caption
        // with 3 and both views visible.
        mTextViewExceptionTitle.setText(String.format("%d项需关注指标", this.mLinearLayoutExceptionKPIList.getChildCount()));
        mTextViewExceptionTitle.setVisibility(mLinearLayoutExceptionKPIList.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        mLinearLayoutExceptionKPIList.setVisibility(mLinearLayoutExceptionKPIList.getChildCount() > 0 ? View.VISIBLE : View.GONE);

        mTextViewTitle.setText(String.format("%d项健康指标", this.mLinearLayoutKPIList.getChildCount()));
        mTextViewTitle.setVisibility(mLinearLayoutKPIList.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        mLinearLayoutKPIList.setVisibility(mLinearLayoutKPIList.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private View generateReportItem(HealthReportInfo bean) {
        // Inflates one row with mLinearLayoutKPIList as the parent for layout-param generation
        // only (attach is false). The same row layout is reused for all three lists.
        LinearLayout itemChild = (LinearLayout) getLayoutInflater().inflate(R.layout.lib_sharedlg_dialog_share_health_item, mLinearLayoutKPIList, false);
        ImageView icon = itemChild.findViewById(R.id.icon);
        TextView titleTv = itemChild.findViewById(R.id.tv_result_title);
        TextView userResultTv = itemChild.findViewById(R.id.tv_result_content);
        ImageView arrow = itemChild.findViewById(R.id.arrow);
        TextView userDiff = itemChild.findViewById(R.id.tv_result_diff);
        TextView level = itemChild.findViewById(R.id.tv_level);
        AccessWebImage.with(mContext).load(bean.icon).imageSuffix(ImageSuffix.suffixTypeWebp(90)).into(icon);
        titleTv.setText(bean.title);
        FontUtils.setFontStyle(mContext, userResultTv);
        // Value and unit are joined with no separator, for example value 21.5 and unit % display
        // as 21.5%.
        userResultTv.setText(bean.value + bean.getUnit());
        // The arrow and difference text stay at their layout-default visibility unless the bean
        // asks to show them; diffType 1 is up, any other value is down.
        if (bean.isShowDiffInfo()) {
            arrow.setImageResource(bean.diffType == 1 ? R.drawable.lib_sharedlg_health_up : R.drawable.lib_sharedlg_health_down);
            arrow.setVisibility(View.VISIBLE);
            userDiff.setText(bean.diffValueString);
            userDiff.setVisibility(View.VISIBLE);
        }
        level.setText(bean.levelName);
        level.setTextColor(bean.getLevelColor());
        level.setVisibility(TextUtils.isEmpty(bean.levelName) ? View.GONE : View.VISIBLE);
        ((GradientDrawable) level.getBackground()).setStroke(1, bean.getLevelColor());
        return itemChild;
    }

    @Override
    protected ImageView getRgtCloseIv() {
        return findView(R.id.iv_close);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lib_sharedlg_dialog_share_health_report;
    }

    @Override
    protected BaseShareBottomView getShareBottomView() {
        return findView(R.id.goodsDetailShareBottomView);
    }

    @Override
    protected void createShareBottomBean() {
        // Leaves mShareBottomBean unchanged when either the business data or the mini-program bean
        // is missing.
        if (mBusiness == null || mMiniProgramBean == null) {
            return;
        }

        ShareBottomBean bean = new ShareBottomBean();
        ShareBottomBean.ShareObj shareObj = new ShareBottomBean.ShareObj();
        shareObj.setClipboardText(mBusiness.getTcommand());
        bean.setShareObj(shareObj);

        // True when either the short link or the tcommand text is non-empty. It is passed to the
        // factory along with the template key.
        boolean isCanUseWxMiniShort =
                !EmptyUtil.isEmpty(mWeChatMiniShortLink) || !EmptyUtil.isEmpty(mBusiness.getTcommand());
        mShareBottomBean = ShareDialogFactory.getInstance()
                .setShareItemsData(bean, "share_poster_template_health_report", isCanUseWxMiniShort);
    }

    private void loadBg() {
        // Skips loading when the page is already finishing or there is no background URL.
        if (!CommonUtil.pageIsFinished(mContext) && !TextUtils.isEmpty(mBackgroundUrl)) {
            AccessWebImage.with(mContext).load(mBackgroundUrl).imageSuffix(ImageSuffix.suffixTypeWebp(90)).into(mImageViewBG);
        }
    }

    @Override
    protected float POSTER_ASPECT_RATIO() {
        return 0.46168223f;
    }

    @Override
    protected void autoCalcViewSize(ViewGroup viewContainer) {
        super.autoCalcViewSize(viewContainer);
        // A single scale factor maps the design height of 535dp onto the actual poster height,
        // read after super.autoCalcViewSize runs. For example, a poster height of 1070px at
        // density 3 (535dp = 1605px) gives a scale of about 0.667, so a 70dp margin becomes 210px
        // × 0.667 = 140px.
        float scale = mPosterH / (float) DensityUtil.dipToPx(535f);

        View rlContent = findView(R.id.rl_content);
        ConstraintLayout.LayoutParams contentLayoutLp = (ConstraintLayout.LayoutParams) rlContent.getLayoutParams();
        contentLayoutLp.topMargin = convertSize(70f, scale);
        rlContent.setLayoutParams(contentLayoutLp);

        autoCalcHeaderView(scale);
        autoCalcKPIListViewSize(scale);
    }

    /**
     * Scales the header: container height, a square avatar with its top margin, and the nickname
     * margin and text size. It then delegates the weight block to autoCalcWeighResultViewSize.
     */
    private void autoCalcHeaderView(float scale) {
        LinearLayout.LayoutParams headerContainerLp = (LinearLayout.LayoutParams) mhealthHeaderContainer.getLayoutParams();
        headerContainerLp.height = convertSize(76.2f, scale);
        mhealthHeaderContainer.setLayoutParams(headerContainerLp);

        LinearLayout.LayoutParams avatarLp = (LinearLayout.LayoutParams) mImageViewAvatar.getLayoutParams();
        // Width and height share one value, so the avatar stays square at any scale.
        avatarLp.height = avatarLp.width = (int) (SizeUtils.dp2px(48) * scale);
        avatarLp.topMargin = (int) (SizeUtils.dp2px(6) * scale);
        mImageViewAvatar.setLayoutParams(avatarLp);

        LinearLayout.LayoutParams nickLp = (LinearLayout.LayoutParams) mTextViewNickName.getLayoutParams();
        nickLp.topMargin = (int) (SizeUtils.dp2px(8) * scale);
        mTextViewNickName.setLayoutParams(nickLp);
        mTextViewNickName.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtils.dp2px(11) * scale);

        autoCalcWeighResultViewSize(scale);
    }

    /**
     * Applies padding and a top margin to the report area, then runs autoCalKPIItemView over every
     * row in the primary, exception and normal lists. The exception title, exception list,
     * divider, title and normal list are given new top margins on their existing layout-params
     * objects.
     */
    private void autoCalcKPIListViewSize(float scale) {
        LinearLayout.LayoutParams reportListLp = (LinearLayout.LayoutParams) mLinearLayoutReportList.getLayoutParams();
        mLinearLayoutReportList.setPadding(convertSize(13, scale), convertSize(5, scale), convertSize(8, scale), 0);

        reportListLp.topMargin = convertSize(10, scale);
        mLinearLayoutReportList.setLayoutParams(reportListLp);

        for (int i = 0; i < mLinearLayoutPrimaryIndicators.getChildCount(); i++) {
            View kpiItemChild = mLinearLayoutPrimaryIndicators.getChildAt(i);
            autoCalKPIItemView(scale, kpiItemChild);
        }

        mTextViewExceptionTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtils.dp2px(9) * scale);
        LinearLayout.LayoutParams exceptionTitleLp = (LinearLayout.LayoutParams) mTextViewExceptionTitle.getLayoutParams();
        exceptionTitleLp.topMargin = (int) (SizeUtils.dp2px(10) * scale);


        LinearLayout.LayoutParams exceptionKpiListLp = (LinearLayout.LayoutParams) mLinearLayoutExceptionKPIList.getLayoutParams();
        exceptionKpiListLp.topMargin = (int) (SizeUtils.dp2px(4) * scale);

        for (int i = 0; i < mLinearLayoutExceptionKPIList.getChildCount(); i++) {
            View kpiItemChild = mLinearLayoutExceptionKPIList.getChildAt(i);
            autoCalKPIItemView(scale, kpiItemChild);
        }

        View kpiDivideView = findView(R.id.kpi_center_divide);
        LinearLayout.LayoutParams kpiDividerLp = (LinearLayout.LayoutParams) kpiDivideView.getLayoutParams();
        kpiDividerLp.topMargin = (int) (SizeUtils.dp2px(6) * scale);

        mTextViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtils.dp2px(9) * scale);


        LinearLayout.LayoutParams titleLp = (LinearLayout.LayoutParams) mTextViewTitle.getLayoutParams();
        titleLp.topMargin = (int) (SizeUtils.dp2px(10) * scale);

        LinearLayout.LayoutParams kpiListLp = (LinearLayout.LayoutParams) mLinearLayoutKPIList.getLayoutParams();
        kpiListLp.topMargin = (int) (SizeUtils.dp2px(4) * scale);

        for (int i = 0; i < mLinearLayoutKPIList.getChildCount(); i++) {
            View kpiItemChild = mLinearLayoutKPIList.getChildAt(i);
            autoCalKPIItemView(scale, kpiItemChild);
        }
    }

    /**
     * Converts dp to pixels, then applies the scale. The cast truncates toward zero; for example,
     * 13dp at density 3 is 39px, and with scale 0.5 that gives 19.5, which becomes 19.
     */
    private int convertSize(int size, float scale) {
        return (int) (SizeUtils.dp2px(size) * scale);
    }

    /**
     * Float overload for fractional dp values such as 1.5f and 76.2f; it rounds in the same way.
     */
    private int convertSize(float size, float scale) {
        return (int) (SizeUtils.dp2px(size) * scale);
    }

    /**
     * Rescales one inflated report row: row height and right margin; icon, title, arrow and
     * difference sizes and margins; level padding; and all four text sizes. It looks up children
     * by the ids of the row layout, so it only works on views inflated by generateReportItem.
     */
    private void autoCalKPIItemView(float scale, View kpiItemChild) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) kpiItemChild.getLayoutParams();
        lp.rightMargin = (int) (SizeUtils.dp2px(4) * scale);
        lp.height = (int) (SizeUtils.dp2px(35) * scale);
        kpiItemChild.setLayoutParams(lp);

        ImageView icon = kpiItemChild.findViewById(R.id.icon);
        TextView titleTv = kpiItemChild.findViewById(R.id.tv_result_title);
        TextView userResultTv = kpiItemChild.findViewById(R.id.tv_result_content);
        ImageView arrow = kpiItemChild.findViewById(R.id.arrow);
        TextView userDiff = kpiItemChild.findViewById(R.id.tv_result_diff);
        TextView level = kpiItemChild.findViewById(R.id.tv_level);

        LinearLayout.LayoutParams iconLp = (LinearLayout.LayoutParams) icon.getLayoutParams();
        iconLp.width = (int) (SizeUtils.dp2px(19) * scale);
        iconLp.height = (int) (SizeUtils.dp2px(19) * scale);
        icon.setLayoutParams(iconLp);

        LinearLayout.LayoutParams titleLp = (LinearLayout.LayoutParams) titleTv.getLayoutParams();
        titleLp.leftMargin = (int) (SizeUtils.dp2px(4) * scale);
        titleLp.width = (int) (SizeUtils.dp2px(67) * scale);
        titleTv.setLayoutParams(titleLp);

        LinearLayout.LayoutParams arrowLp = (LinearLayout.LayoutParams) arrow.getLayoutParams();
        arrowLp.leftMargin = (int) (SizeUtils.dp2px(4) * scale);
        arrowLp.topMargin = (int) (SizeUtils.dp2px(1.5f) * scale);
        arrowLp.width = (int) (SizeUtils.dp2px(5) * scale);
        arrowLp.height = (int) (SizeUtils.dp2px(7) * scale);
        arrow.setLayoutParams(arrowLp);

        LinearLayout.LayoutParams diffTvLp = (LinearLayout.LayoutParams) userDiff.getLayoutParams();
        diffTvLp.leftMargin = (int) (SizeUtils.dp2px(1) * scale);
        diffTvLp.topMargin = convertSize(1.5f, scale);

        level.setPadding(convertSize(4, scale), 0, convertSize(4, scale), 0);
        userDiff.setLayoutParams(diffTvLp);

        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtils.dp2px(9) * scale);
        userResultTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtils.dp2px(11) * scale);
        userDiff.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtils.dp2px(9) * scale);
        level.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtils.dp2px(6.5f) * scale);
    }

    /**
     * Rescales the weight block: body-style label height, margin and text; weight, unit,
     * difference and time-offset text sizes; the measure-time margin; and the header arrow size.
     */
    private void autoCalcWeighResultViewSize(float scale) {
        LinearLayout.LayoutParams levelLp = (LinearLayout.LayoutParams) mTextViewBodyStyle.getLayoutParams();
        levelLp.height = (int) (SizeUtils.dp2px(14) * scale);
        levelLp.topMargin = (int) (SizeUtils.dp2px(5.27f) * scale);
        mTextViewBodyStyle.setLayoutParams(levelLp);
        mTextViewBodyStyle.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtils.dp2px(8.56f) * scale);


        mTextViewWeight.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtils.dp2px(22.4f) * scale);
        mTextViewRealUnit.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtils.dp2px(10.5f) * scale);

        LinearLayout.LayoutParams timeLp = (LinearLayout.LayoutParams) mTextViewTime.getLayoutParams();
        timeLp.topMargin = convertSize(3.6f, scale);
        mTextViewTime.setLayoutParams(timeLp);

        mTextViewDiffWeight.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtils.dp2px(8.5f) * scale);
        mTextViewTimeOffset.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtils.dp2px(8f) * scale);

        LinearLayout.LayoutParams arrowLayoutLp = (LinearLayout.LayoutParams) mImageViewArrow.getLayoutParams();
        arrowLayoutLp.leftMargin = (int) (SizeUtils.dp2px(2.6f) * scale);
        arrowLayoutLp.topMargin = (int) (SizeUtils.dp2px(1) * scale);
        arrowLayoutLp.width = (int) (SizeUtils.dp2px(4.6f) * scale);
        arrowLayoutLp.height = (int) (SizeUtils.dp2px(6.6f) * scale);
        mImageViewArrow.setLayoutParams(arrowLayoutLp);
    }

    @Override
    public void showDialog(InParamConfig inParamConfig) {
        super.showDialog(inParamConfig);
        show();
    }

    private void loadQR() {
        if (CommonUtil.pageIsFinished(mContext) || TextUtils.isEmpty(mQrCodeUrl)) {
            return;
        }

        // The QR address is rewritten first; an empty rewrite result stops loading, and mIsShowQr
        // stays false.
        String replace = getYmHostToMiniCoder(mQrCodeUrl);
        if (EmptyUtil.isEmpty(replace)) {
            return;
        }

        Glide.with(mContext)
                .load(replace)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide continue its normal failure handling;
                        // mIsShowQr is not set.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide still set the drawable into qrIv after the
                        // flag is raised.
                        mIsShowQr = true;
                        return false;
                    }
                }).into(qrIv);
    }

    @Override
    protected void menuClkFrmSaveImgOrVideo(CallBackParamConfig param) {
        // Only saves once the QR code has loaded. The callback receives a path, and only a
        // non-empty path triggers the toast, the s2 share tag and the album save.
        if (mIsShowQr) {
            savePoster(s -> {
                if (EmptyUtil.isNotEmpty(s)) {
                    VTNToast.showToast("已保存至相册", false);
                    mDlgParamConfig.shareTech = "s2";
                    SaveMediaUtils.savePicToAlbum(s);
                }
            }, mViewContainer);
        } else {
            showToast("海报保存失败");
        }
    }

    @Override
    protected void menuClkFrmWeChat(CallBackParamConfig param) {
        // mContext must be an Activity, or this cast fails. The mini-program image is generated
        // from mViewContainer at its current width.
        shareMiniProgramV2(mMiniProgramBean, ShareDialogFactory.getInstance().generateShareMiniImg
                ((Activity) mContext, mViewContainer, mViewContainer.getWidth(), -128));
    }

    @Override
    protected void menuClkFrmPyq(CallBackParamConfig param) {
        // Same QR gate as saving. With a short link present, the tag is s1 and the business name,
        // or an empty string when mBusiness is null, is copied to the clipboard; otherwise the tag
        // is s2. The saved image path is then shared through a WXManager builder, with this dialog
        // as the listener.
        if (mIsShowQr) {
            savePoster(s -> {
                if (EmptyUtil.isNotEmpty(s)) {
                    if (EmptyUtil.isNotEmpty(mWeChatMiniShortLink)) {
                        mDlgParamConfig.shareTech = "s1";
                        copyClipBroadTxt(mBusiness == null ? "" : mBusiness.getName());
                    } else {
                        mDlgParamConfig.shareTech = "s2";
                    }
                    String appId = DataCenterManager.getInstance().getWeiXinAppId();

                    WXManager.Builder builder = WXManager.getInstance().builder()
                            .setWxAppId(appId)
                            .setOnShareListener(this);

                    builder.setImagePath(s).setShareType(4099);

                    builder.setWXType(4353)
                            .share();
                }
            }, mViewContainer);
        } else {
            showToast("海报生成失败");
        }
    }

}
