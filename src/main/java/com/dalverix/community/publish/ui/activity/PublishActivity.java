/*
 * Hosts the screen for writing a community post and hands a single PublishFragment everything it
 * needs to start. The static starters pack a route code and optional brand, topic, order and goods
 * extras into an Intent. initData reads those extras back and builds an order-goods list, either
 * from a serialized extra for the order routes or from a URL-encoded JSON goods payload paired
 * with an order number. It then passes all of it to the fragment through an arguments Bundle. Back
 * presses check the fragment for edits and confirm before leaving, and for the order routes both
 * leaving and a publish-start event post a CommunityCommEvent.
 */
package com.dalverix.community.publish.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalverix.base.manager.SDActivityManager;
import com.dalverix.common.event.CommunityPublishEvent;
import com.dalverix.community.R;
import com.dalverix.community.event.CommunityCommEvent;
import com.dalverix.community.publish.model.publish.CommGoodsInfoBean;
import com.dalverix.community.publish.ui.fragment.PublishFragment;
import com.dalverix.library.bigdata.buriedpoint.bean.PageBean;
import com.dalverix.library.core.util.ACGSystemBarUtils;
import com.dalverix.library.framework.base.BaseActivity;
import com.elbevik.widget.dialog.VTNDialog;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import com.dalverix.community.constants.CommunityConstants;

public class PublishActivity extends BaseActivity {

    /**
     * These keys name both the Intent extras and the fragment's argument Bundle entries, so the
     * fragment reads the same strings the starters write.
     */
    public static final String TOPIC_NAME = "TOPIC_NAME";
    public static final String BRAND_ID = "BRAND_ID";
    public static final String TOPIC_ID = "TOPIC_ID";
    public static final String FROM = "from";
    public static final String ORDER_SN = "orderSn";
    public static final String GOODS_INFO = "goodsInfo";

    private PublishFragment mPublishFragment;
    /**
     * Starts as an empty list and is replaced only for the order routes, with an empty-list
     * fallback, so the goods-payload branch can always append to it.
     */
    private List<CommGoodsInfoBean> selectedOrderGoodsList = new ArrayList<>();

    /**
     * Each overload sets FROM; the others add brand, topic, order or goods extras on top, and
     * absent extras read back as null in initData.
     */
    public static void startActivity(Context context, int from) {
        Intent intent = new Intent(context, PublishActivity.class);
        intent.putExtra(FROM, from);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, int from, String brandId) {
        Intent intent = new Intent(context, PublishActivity.class);
        intent.putExtra(FROM, from);
        intent.putExtra(BRAND_ID, brandId);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, int from, String topicId, String topicName) {
        Intent intent = new Intent(context, PublishActivity.class);
        intent.putExtra(FROM, from);
        intent.putExtra(TOPIC_ID, topicId);
        intent.putExtra(TOPIC_NAME, topicName);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, int from, List<CommGoodsInfoBean> list) {
        Intent intent = new Intent(context, PublishActivity.class);
        intent.putExtra(FROM, from);
        // The cast compiles for any List, but putExtra only succeeds at runtime when the list's
        // class is Serializable, as ArrayList is; the literal key must match the one read in
        // initData.
        intent.putExtra("select_order_goods", (Serializable) list);
        context.startActivity(intent);
    }

    /**
     * Null strings are stored as-is; initData turns a null order number or goods payload into ""
     * but leaves brand and topic null.
     */
    public static void startActivity(Context context, int from, String brandId, String topicId, String topicName, String orderSn, List<CommGoodsInfoBean> list) {
        Intent intent = new Intent(context, PublishActivity.class);
        intent.putExtra(FROM, from);
        intent.putExtra(BRAND_ID, brandId);
        intent.putExtra(TOPIC_ID, topicId);
        intent.putExtra(TOPIC_NAME, topicName);
        intent.putExtra(ORDER_SN, orderSn);
        intent.putExtra("select_order_goods", (Serializable) list);
        context.startActivity(intent);
    }

    private String topicName;
    private String topicId;
    private String brandId;
    private int from;

    private String orderSn;
    private String goodsInfo;
    @Override
    protected void onResume() {
        super.onResume();
        // SDActivityManager is told about this activity on resume and again on destroy, after the
        // framework call in each case.
        SDActivityManager.getInstance().onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDActivityManager.getInstance().onDestroy(this);
    }

    /**
     * Set from the "oldPage" extra only when that extra is present, otherwise it stays null.
     */
    private PageBean mOldPage;

    @Override
    public Object initPresenter() {
        // There is no presenter for this screen.
        return null;
    }

    /**
     * Becomes true once the user confirms abandoning the post, after which back presses skip the
     * dialog and go straight to the framework handling.
     */
    private boolean isAwaysBack = false;

    @Override
    public void initData(Bundle savedInstanceState) {
        //清空jsbridge相册上传参数
        SelectionSpec.getInstance().resetJsBridgeParams();

        Intent data = getIntent();
        if (data != null) {
            topicName = data.getStringExtra(TOPIC_NAME);
            topicId = data.getStringExtra(TOPIC_ID);
            brandId = data.getStringExtra(BRAND_ID);
            orderSn = data.getStringExtra(ORDER_SN);
            goodsInfo = data.getStringExtra(GOODS_INFO);
            // Null extras become "" so the TextUtils check below and the Bundle always get
            // non-null strings.
            if (orderSn == null) {
                orderSn = "";
            }

            if (goodsInfo == null) {
                goodsInfo = "";
            }
            if (data.hasExtra("oldPage")) {
                mOldPage = (PageBean) getIntent().getSerializableExtra("oldPage");
            }

            // Falls back to 0 when the extra is missing, which matches none of the order routes
            // below unless a constant is 0.
            from = getIntent().getIntExtra(FROM, 0);
            // Only these five order routes carry a selected-goods list; for any other route the
            // field keeps its initial empty list.
            if (from == CommunityConstants.Route.ORDER_FROM_HOME
                    || from == CommunityConstants.Route.ORDER_FROM_TOPICS_TOGETHER
                    || from == CommunityConstants.Route.ORDER_FROM_CATEGORY_TOGETHER
                    || from == CommunityConstants.Route.ORDER_FROM_BRANDS_TOGETHER
                    || from == CommunityConstants.Route.ORDER_FROM_WEEX_ORDER) {
                selectedOrderGoodsList =
                        (List<CommGoodsInfoBean>) getIntent().getSerializableExtra("select_order_goods");
                if (selectedOrderGoodsList == null) {
                    selectedOrderGoodsList = new ArrayList<>();
                }

            }
        }

        //商品详情添加过来的订单和商品信息 - 需要处理
        if (!TextUtils.isEmpty(goodsInfo) && !TextUtils.isEmpty(orderSn)) {

            try {
                String decodedGoodsInfo = URLDecoder.decode(goodsInfo, "utf-8");
                JSONObject goodsJson = new JSONObject(decodedGoodsInfo);
                String image = goodsJson.getString("image");
                int goodsId = goodsJson.getInt("skuId");
                int spuId = goodsJson.getInt("spuId");
                // This local shadows the goodsInfo field inside the try block, so the field keeps
                // the raw encoded string that goes into the Bundle below.
                CommGoodsInfoBean goodsInfo = new CommGoodsInfoBean();
                goodsInfo.setGoodsImage(image);
                goodsInfo.setSkuId(goodsId);
                goodsInfo.setSpuId(spuId);
                goodsInfo.setOrderSn(orderSn);
                selectedOrderGoodsList.add(goodsInfo);
            } catch (UnsupportedEncodingException e) {
              e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Forces the order route even when parsing failed, so the fragment is told it came
            // from an order whenever a goods payload and order number arrived.
            from = CommunityConstants.Route.ORDER_FROM_WEEX_ORDER;
        }

        // The guard means the fragment is built and given arguments only when none exists yet in
        // this instance.
        if (mPublishFragment == null) {
            mPublishFragment = new PublishFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(FROM, from);
            bundle.putString(BRAND_ID, brandId);

            bundle.putString(TOPIC_ID, topicId);
            bundle.putString(TOPIC_NAME, topicName);
            bundle.putString(ORDER_SN, orderSn);
            bundle.putString(GOODS_INFO, goodsInfo);
            if (from == CommunityConstants.Route.ORDER_FROM_HOME
                    || from == CommunityConstants.Route.ORDER_FROM_TOPICS_TOGETHER
                    || from == CommunityConstants.Route.ORDER_FROM_CATEGORY_TOGETHER
                    || from == CommunityConstants.Route.ORDER_FROM_BRANDS_TOGETHER
                    || from == CommunityConstants.Route.ORDER_FROM_WEEX_ORDER) {
                // The list is attached only when non-empty, so the fragment sees no
                // "select_order_goods" key for an empty selection.
                if (selectedOrderGoodsList != null && !selectedOrderGoodsList.isEmpty()) {
                    bundle.putSerializable("select_order_goods", (Serializable) selectedOrderGoodsList);
                }
            }

            mPublishFragment.setArguments(bundle);
        }
        addFragment(R.id.fragment, mPublishFragment, false);
    }

    @Override
    public void initView() {

    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        // Makes the system bar transparent as a side effect before returning the layout resource.
        ACGSystemBarUtils.setSystemBarTransparent(this);
        return R.layout.lib_community_activity_publish;
    }

    @Override
    public void onBackPressed() {
        if (isAwaysBack) {
          super.onBackPressed();
          return;
        }

        if (mPublishFragment != null) {
            // When the fragment reports edits, a confirm dialog is shown. Its positive button has
            // an empty listener, and only the negative button abandons the post.
            if (mPublishFragment.getEditAnything()) {
                new VTNDialog.Builder(this)
                        .setTitle("确定要放弃发布吗？")
                        .setContent("退出后内容将被清空，确定放弃吗")
                        .setPositiveButton("再想想", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The flag is set before leaving so that any later back press
                                // bypasses the dialog.
                                isAwaysBack = true;
                                // On the order routes, STATE_BACK_SELECT_ORDER_ACTIVITY is posted
                                // before this screen closes.
                                if (from == CommunityConstants.Route.ORDER_FROM_HOME || from == CommunityConstants.Route.ORDER_FROM_TOPICS_TOGETHER || from == CommunityConstants.Route.ORDER_FROM_CATEGORY_TOGETHER || from == CommunityConstants.Route.ORDER_FROM_BRANDS_TOGETHER || from == CommunityConstants.Route.ORDER_FROM_WEEX_ORDER) {
                                    EventBus.getDefault().post(new CommunityCommEvent(CommunityCommEvent.STATE_BACK_SELECT_ORDER_ACTIVITY));
                                }
                                // The qualified super call reaches the framework back handling
                                // from inside the anonymous listener instead of re-entering this
                                // override.
                                PublishActivity.super.onBackPressed();
                            }
                        }).show();
            } else {
                // With no edits, the screen closes without a prompt.
                finish();
            }
        }else {
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check is needed because EventBus throws if the same subscriber
        // registers twice, and onStart can run many times.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Events are delivered on the main thread and only between onStart and onStop, while this
     * screen is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommunityPublishEvent(CommunityPublishEvent event) {
        // Only CODE_START is handled and other codes are ignored. On the order routes the
        // order-selection screen is told to finish first, then this screen finishes.
        if (event.getCode() == CommunityPublishEvent.CODE_START) {
            if(from == CommunityConstants.Route.ORDER_FROM_HOME || from == CommunityConstants.Route.ORDER_FROM_TOPICS_TOGETHER || from == CommunityConstants.Route.ORDER_FROM_CATEGORY_TOGETHER || from == CommunityConstants.Route.ORDER_FROM_BRANDS_TOGETHER || from == CommunityConstants.Route.ORDER_FROM_WEEX_ORDER){
                EventBus.getDefault().post(new CommunityCommEvent(CommunityCommEvent.STATE_FINISH_SELECT_ORDER_ACTIVITY));
            }
            finish();
        }
    }
}
