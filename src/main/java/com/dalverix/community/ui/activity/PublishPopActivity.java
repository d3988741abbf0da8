/*
 * Lets the user choose between publishing from an order and publishing a note, shown as a bottom
 * sheet. The caller passes an origin code, from, plus optional brand or topic context; spuId and
 * orderId are read from extras too. A tap on either option passes a double-click guard, logs an
 * event and asks the presenter for a check. The presenter answers through publishCheckOrder, which
 * opens the order goods picker, or publishCheckNote, which opens the editor or shows an upgrade
 * dialog. publishCheckError shows a toast. The origin code picks both the analytics page and the
 * target arguments. Any unrecognised code is treated like ACTIVITY_V_COMMUNITY.
 */
package com.dalverix.community.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.buriedpoint.constants.ExposureEnum;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.buriedpoint.ui.BaseBuriedPointActivity;
import com.dalverix.community.R;
import com.dalverix.community.module.PublishCheckNoteModule;
import com.dalverix.community.mvp.p.PublishCheckPresenter;
import com.dalverix.community.mvp.v.PublishView;
import com.dalverix.community.publish.ui.activity.PublishActivity;
import com.dalverix.community.publish.ui.activity.SelectOrderGoodsActivity;
import com.dalverix.community.util.DoubleClickCheckUtils;
import com.dalverix.library.bigdata.buriedpoint.bean.PageBean;
import com.dalverix.library.core.util.ACGSystemBarUtils;
import com.dalverix.library.router.CRouterHelper;
import com.elbevik.widget.dialog.VTNDialog;
import com.dalverix.community.constants.CommunityConstants;

/**
 * 内容发布方式选择页面
 *
 */
public class PublishPopActivity extends BaseBuriedPointActivity<PublishCheckPresenter> implements View.OnClickListener, PublishView {

    private ImageView ivOrder, ivNote;
    /**
     * Origin code; it keeps this default when the extra is missing or cannot be parsed.
     */
    private int from = CommunityConstants.Route.ACTIVITY_V_COMMUNITY;
    private String brandId = "";//品牌id
    private String topicId = "";//话题id
    private String topicName = "";//话题名称

    /**
     * Read from the plain "spuId" key; there is no constant for it.
     */
    private String spuId = "";//来源其他页面的要带上的参数
    /**
     * Read from the plain "orderId" key and sent with the order check.
     */
    private String orderId = "";
    public static final String FROM = "from";
    public static final String BRAND_ID = "brandId";
    public static final String TOPIC_ID = "topicId";
    public static final String TOPIC_NAME = "topicTitle";

    /**
     * Needs an Activity because the caller's transition is overridden: the sheet slides in and the
     * caller gets no exit animation.
     */
    public static void startActivity(Activity activity, int from, String brandId) {
        Intent intent = new Intent(activity, PublishPopActivity.class);
        intent.putExtra(FROM, from);
        intent.putExtra(BRAND_ID, brandId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.lib_community_dialog_enter, 0);
    }

    /**
     * Same as the overload above, but also carries the topic id and name used when the origin is
     * the topic page.
     */
    public static void startActivity(Activity activity, int from, String brandId
            , String topicId, String topicName) {
        Intent intent = new Intent(activity, PublishPopActivity.class);
        intent.putExtra(FROM, from);
        intent.putExtra(BRAND_ID, brandId);
        intent.putExtra(TOPIC_ID, topicId);
        intent.putExtra(TOPIC_NAME, topicName);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.lib_community_dialog_enter, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the transparent bars apply to the window the base class has
        // set up.
        ACGSystemBarUtils.setSystemBarTransparent(this);
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.lib_community_publish_bottom_sheet;
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_close).setOnClickListener(this);
        ivOrder = findViewById(R.id.iv_order);
        ivNote = findViewById(R.id.iv_note);
        findViewById(R.id.ll_order).setOnClickListener(this);
        findViewById(R.id.ll_note).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        // A tap on the root, outside the option rows that have their own listeners, dismisses the
        // sheet.
        findViewById(R.id.root).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                // The origin may arrive as a String or as an int. A string is parsed, and text
                // such as "abc" falls back to the default.
                Object object = getIntent().getExtras().get(FROM);
                if (object instanceof String) {
                    try {
                        from = Integer.parseInt((String) object);
                    } catch (NumberFormatException e) {
                        from = CommunityConstants.Route.ACTIVITY_V_COMMUNITY;
                    }
                } else {
                    // getIntExtra also returns the default when the key is absent.
                    from = getIntent().getIntExtra(FROM, CommunityConstants.Route.ACTIVITY_V_COMMUNITY);
                }
            }
            brandId = getIntent().getStringExtra(BRAND_ID);
            topicId = getIntent().getStringExtra(TOPIC_ID);
            topicName = getIntent().getStringExtra(TOPIC_NAME);
            spuId = getIntent().getStringExtra("spuId");
            orderId = getIntent().getStringExtra("orderId");


            // After these checks every context field is non-null when the intent exists, so later
            // calls never pass null strings.
            if (brandId == null) {
                brandId = "";
            }
            if (topicId == null) {
                topicId = "";
            }
            if (topicName == null) {
                topicName = "";
            }
            if (spuId == null) {
                spuId = "";
            }
            if (orderId == null) {
                orderId = "";
            }
        }
    }

    @Override
    protected PageBean getPageBean() {
        if (mPage == null) {
            mPage = new PageBean();
            mPage.setPage_type("native");
            mPage.setPage_id(PageEnum.COMMUNITY_PUBLISH.getPageId());
            mPage.setPage_name(PageEnum.COMMUNITY_PUBLISH.getPageName());
        }
        return mPage;
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the exit animation on every close path, matching the enter animation set in
        // startActivity.
        overridePendingTransition(0, R.anim.lib_community_dialog_exit);
    }

    @Override
    public PublishCheckPresenter initPresenter() {
        return new PublishCheckPresenter(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close || id == R.id.root) {
            finish();
        } else if (id == R.id.ll_order) {
            // The guard keeps a quick double tap from sending two checks and opening two screens.
            if (!DoubleClickCheckUtils.isFastDoubleClick()) {
                //埋点
                buryOrderClick();

                if (getPresenter() != null) {
                    // On success the presenter calls publishCheckOrder; on failure it calls
                    // publishCheckError.
                    getPresenter().publishCheckOrder(brandId, orderId);
                }
            }
        } else if (id == R.id.ll_note) {
            if (!DoubleClickCheckUtils.isFastDoubleClick()) {
                //埋点
                buryNoteClick();

                if (getPresenter() != null) {
                    getPresenter().publishCheckNote();
                }
            }
        }
    }

    /**
     * Always logs the same event, with the page chosen by origin; the default branch reports the
     * same page as ACTIVITY_V_COMMUNITY.
     */
    private void buryOrderClick() {
        if (from == CommunityConstants.Route.ACTIVITY_V_COMMUNITY) {
            BuriedPointAgent.onEvent(EventEnum.DC_content_1_17
                    , PageEnum.COMMUNITY_PUBLISH);
        } else if (from == CommunityConstants.Route.ACTIVITY_TOPICS_TOGETHER) {
            BuriedPointAgent.onEvent(EventEnum.DC_content_1_17
                    , PageEnum.COMMUNITY_TOPIC);
        } else if (from == CommunityConstants.Route.ACTIVITY_BRAND_TOGETHER) {
            BuriedPointAgent.onEvent(EventEnum.DC_content_1_17
                    , PageEnum.COMMUNITY_BRAND);
        } else if (from == CommunityConstants.Route.ACTIVITY_CATEGORY_TOGETHER) {
            BuriedPointAgent.onEvent(EventEnum.DC_content_1_17
                    , PageEnum.COMMUNITY_CATEGORY);
        } else {
            BuriedPointAgent.onEvent(EventEnum.DC_content_1_17
                    , PageEnum.COMMUNITY_PUBLISH);
        }
    }

    /**
     * Same page mapping as buryOrderClick, for the note option's event.
     */
    private void buryNoteClick() {
        if (from == CommunityConstants.Route.ACTIVITY_V_COMMUNITY) {
            BuriedPointAgent.onEvent(EventEnum.DC_content_1_18
                    , PageEnum.COMMUNITY_PUBLISH);
        } else if (from == CommunityConstants.Route.ACTIVITY_TOPICS_TOGETHER) {
            BuriedPointAgent.onEvent(EventEnum.DC_content_1_18
                    , PageEnum.COMMUNITY_TOPIC);
        } else if (from == CommunityConstants.Route.ACTIVITY_BRAND_TOGETHER) {
            BuriedPointAgent.onEvent(EventEnum.DC_content_1_18
                    , PageEnum.COMMUNITY_BRAND);
        } else if (from == CommunityConstants.Route.ACTIVITY_CATEGORY_TOGETHER) {
            BuriedPointAgent.onEvent(EventEnum.DC_content_1_18
                    , PageEnum.COMMUNITY_CATEGORY);
        } else {
            BuriedPointAgent.onEvent(EventEnum.DC_content_1_18
                    , PageEnum.COMMUNITY_PUBLISH);
        }
    }

    /**
     * Same page mapping again, logged when the user confirms the upgrade in the denied-note
     * dialog.
     */
    private void buryUpdate() {
        if (from == CommunityConstants.Route.ACTIVITY_V_COMMUNITY) {
            BuriedPointAgent.onEvent(EventEnum.DC_content_1_19
                    , PageEnum.COMMUNITY_PUBLISH);
        } else if (from == CommunityConstants.Route.ACTIVITY_TOPICS_TOGETHER) {
            BuriedPointAgent.onEvent(EventEnum.DC_content_1_19
                    , PageEnum.COMMUNITY_TOPIC);
        } else if (from == CommunityConstants.Route.ACTIVITY_BRAND_TOGETHER) {
            BuriedPointAgent.onEvent(EventEnum.DC_content_1_19
                    , PageEnum.COMMUNITY_BRAND);
        } else if (from == CommunityConstants.Route.ACTIVITY_CATEGORY_TOGETHER) {
            BuriedPointAgent.onEvent(EventEnum.DC_content_1_19
                    , PageEnum.COMMUNITY_CATEGORY);
        } else {
            BuriedPointAgent.onEvent(EventEnum.DC_content_1_19
                    , PageEnum.COMMUNITY_PUBLISH);
        }
    }

    @Override
    public void publishCheckOrder() {
        // Picks the picker's start overload and first argument by origin. The topic origin adds
        // topicId and topicName, and the brand origin adds brandId.
        if (from == CommunityConstants.Route.ACTIVITY_V_COMMUNITY) {
            SelectOrderGoodsActivity.startActivity(this, 300);
        } else if (from == CommunityConstants.Route.ACTIVITY_TOPICS_TOGETHER) {
            SelectOrderGoodsActivity.startActivity(this,
                    302, topicId, topicName);
        } else if (from == CommunityConstants.Route.ACTIVITY_BRAND_TOGETHER) {
            SelectOrderGoodsActivity.startActivity(this,
                    301, brandId);
        } else if (from == CommunityConstants.Route.ACTIVITY_CATEGORY_TOGETHER) {
            SelectOrderGoodsActivity.startActivity(this,
                    303);
        } else {
            SelectOrderGoodsActivity.startActivity(this, 300);
        }

        // The sheet closes right after the picker is started, with its exit animation.
        finish();
    }

    @Override
    public void publishCheckNote(PublishCheckNoteModule module) {
        //检测发布权限
        if (module != null) {
            PublishCheckNoteModule.DataDTO dataDTO = module.getData();
            if (dataDTO != null) {
                String showTip = dataDTO.getShowTip();
                String target = dataDTO.getTarget();
                boolean checkRes = dataDTO.isCheckRes();
                // When publishing is allowed, the editor opens and the sheet closes. When it is
                // denied, an exposure event is logged and a dialog shows showTip. Its positive
                // button logs buryUpdate and sends target to the router's intent provider. Its
                // negative button runs no code. The sheet stays open behind the dialog. A null
                // module or null data does nothing.
                if (checkRes) {//有权发布
                    startFromNoteToPublishActivity();
                    finish();
                } else {//无权发布

                    //埋点
                    BuriedPointAgent.onExposureToPvDB(ExposureEnum.DC_exp_content_1_2
                            , PageEnum.COMMUNITY_PUBLISH);

                    VTNDialog.Builder builder = new VTNDialog.Builder(this)
                            .setTitle("提示")
                            .setContent(showTip)
                            .setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //埋点
                                    buryUpdate();
                                    //跳转到指定页面
                                    CRouterHelper.getInstance()
                                            .findMultipleIntentProvider()
                                            .executeIntent(PublishPopActivity.this, target);

                                }
                            })
                            .setNegativeButton("暂不升级", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    builder.show();
                }
            }
        }
    }

    @Override
    public void publishCheckError(String errorMsg) {
        // The server message is shown as a toast and the sheet stays open, so the user can try
        // again.
        showToast(errorMsg);
    }

    /**
     * Editor codes: 1000 → 200, 1402 → 203 with topic, 1200 → 202 with brand, 1300 → 201, anything
     * else → 200.
     */
    private void startFromNoteToPublishActivity() {
        // Uses the same origin mapping as publishCheckOrder, with the NOTE_FROM_* route constants.
        // Topic and brand context are passed on to the editor.
        if (from == CommunityConstants.Route.ACTIVITY_V_COMMUNITY) {
            PublishActivity.startActivity(this, CommunityConstants.Route.NOTE_FROM_HOME);
        } else if (from == CommunityConstants.Route.ACTIVITY_TOPICS_TOGETHER) {
            PublishActivity.startActivity(this, CommunityConstants.Route.NOTE_FROM_TOPICS_TOGETHER,
                    topicId, topicName);
        } else if (from == CommunityConstants.Route.ACTIVITY_BRAND_TOGETHER) {
            PublishActivity.startActivity(this, CommunityConstants.Route.NOTE_FROM_BRANDS_TOGETHER,
                    brandId);
        } else if (from == CommunityConstants.Route.ACTIVITY_CATEGORY_TOGETHER) {
            PublishActivity.startActivity(this, CommunityConstants.Route.NOTE_FROM_CATEGORY_TOGETHER);
        } else {
            PublishActivity.startActivity(this, CommunityConstants.Route.NOTE_FROM_HOME);
        }
    }

}
