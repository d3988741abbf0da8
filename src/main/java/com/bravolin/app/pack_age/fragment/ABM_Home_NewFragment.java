/*
 * Shows the app's home page. It requests "home_index" with the saved token and turns each present
 * section of the reply into Visitable rows for ABM_MainAdapter. That adapter sits inside an
 * LRecyclerViewAdapter whose header holds the banner carousel. Pull-to-refresh, three bus events
 * and the public refresh methods all repeat the same request and replace the rows. The navigator's
 * keywords feed the search marquee, whose current position picks the term passed to the search
 * screen. initPush posts the push registration ID to "bind", and onHiddenChanged pauses or resumes
 * the banner and both marquees.
 */
package com.bravolin.app.pack_age.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.ABM_GoodsWBActivity;
import com.bravolin.app.pack_age.activitys.ABM_SearchActivity;
import com.bravolin.app.pack_age.adapter.ABM_HomeTypeFactory;
import com.bravolin.app.pack_age.adapter.ABM_MainAdapter;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.entity.ADBean;
import com.bravolin.app.pack_age.entity.BannerModel;
import com.bravolin.app.pack_age.entity.BaseEntity;
import com.bravolin.app.pack_age.entity.Brandtrace;
import com.bravolin.app.pack_age.entity.BuyBrand;
import com.bravolin.app.pack_age.entity.CFBeans;
import com.bravolin.app.pack_age.entity.Category;
import com.bravolin.app.pack_age.entity.HomeDataBean;
import com.bravolin.app.pack_age.entity.HomeTopBean;
import com.bravolin.app.pack_age.entity.Home_IndexBean;
import com.bravolin.app.pack_age.entity.IndexBean;
import com.bravolin.app.pack_age.entity.LvRowsBean;
import com.bravolin.app.pack_age.entity.MessageBean;
import com.bravolin.app.pack_age.entity.Newproduct;
import com.bravolin.app.pack_age.entity.Onebrand;
import com.bravolin.app.pack_age.entity.ThreeRowsBean;
import com.bravolin.app.pack_age.entity.Visitable;
import com.bravolin.app.pack_age.helps.BannerImageLoader;
import com.dalverix.base.constant.EnumEventTag;
import com.bravolin.app.pack_age.helps.TagAliasOperatorHelper;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.SDOtherUtil;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.utils.Transformer;
import com.bravolin.app.pack_age.views.MarqueeView;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.chad.library.adapter.base.interfaces.OnRefreshListener;
import com.chad.library.adapter.base.recyclerview.LRecyclerView;
import com.chad.library.adapter.base.recyclerview.LRecyclerViewAdapter;
import com.sunday.eventbus.SDBaseEvent;
import com.sunday.eventbus.SDEventManager;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.listener.OnBannerListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ABM_Home_NewFragment extends BaseFragment implements OnBannerListener {
    @BindView(R.id.rela_home_search)
    View rela_home_search;//搜索
    @BindView(R.id.marquee_home_search_recommend)
    MarqueeView marquee_home_search_recommend;//搜索推荐
    @BindView(R.id.home_rv)
    LRecyclerView home_rv;
    @BindView(R.id.category)
    ImageView category;//分类
    /**
     * Given to ABM_MainAdapter when it is built; later data reach the adapter through setDataList,
     * and this class never changes the list directly.
     */
    private List<Visitable>  mVisitable = new ArrayList<>();
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private ABM_MainAdapter abm_MainAdapter;

    private Banner advsBanner;//广告位
    private RelativeLayout advsParent;//广告区域父View
    /**
     * Holds the banner items from the last initAdvs call. OnBannerClick indexes it by page
     * position, which works because initAdvs builds exactly one BannerModel per item, in the same
     * order.
     */
    private List<Home_IndexBean.DataBean.BannerData.BannerItemData> banners;
    /**
     * Filled by the type factory's callback once the adapter creates a marquee row. It stays null
     * until then, which is why onHiddenChanged checks it.
     */
    private MarqueeView marqueeView = null;


    /**
     * Keyword names in reply order. Both click handlers index it by marquee position, so it must
     * be refilled together with the marquee, as setMarqueeSearchData does.
     */
    private List<String> searchRecommendData = new ArrayList<>();

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.abm_new_home);
    }

    /**
     * initAdapter runs first so that abm_MainAdapter, the header banner and the refresh listener
     * exist before any reply to getHomeIndex calls them.
     */
    @Override
    protected void init() {
        super.init();
        initAdapter();
        getHomeIndex();//获取首页初始化接口数据
        initListener();
        initPush();
    }

    /**
     *  初始化各种监听
     */
    private void initListener() {
        //点击搜索的监听事件
        rela_home_search.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(getActivity(),ABM_SearchActivity.class);
                // With no keywords loaded (size 0) or any position outside the list, the search
                // screen opens without a "search_data" extra.
                int position = marquee_home_search_recommend.getPosition();
                if(position >= 0 && position < searchRecommendData.size()){
                    intent.putExtra("search_data",searchRecommendData.get(position));
                }
                startActivity(intent);
            }
        });
        //点击推荐的监听事件
        marquee_home_search_recommend.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                Intent intent = new Intent(getActivity(),ABM_SearchActivity.class);
                if(position >= 0 && position < searchRecommendData.size()){
                    intent.putExtra("search_data",searchRecommendData.get(position));
                }
                startActivity(intent);
            }
        });
        //分类的的监听事件
        category.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // This only posts the ordinal of CLICK_COUPON_SUCCESS on the event bus. This
                // fragment's own onEventMainThread does not react to that tag.
                SDEventManager.post(EnumEventTag.CLICK_COUPON_SUCCESS.ordinal());
            }
        });
    }

    /**
     * 获取首页的数据
     */
    private void getHomeIndex() {
        RequestModel requestModel = new RequestModel();
        requestModel.put("token", SharedPreferencesUtil.gettoken());
        // Every outcome, including failure and error, calls refreshComplete(20) so the pull
        // indicator stops. Only code 0 replaces the rows, and a non-zero code shows the server's
        // message instead. Failures and errors leave the old rows on screen without a toast.
        OkHttpHelper.requestInterface_GET("home_index", requestModel, new BaseCallBack<Home_IndexBean>() {
            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                home_rv.refreshComplete(20);
            }

            @Override
            public void onSuccess(String response, Home_IndexBean actModel) {
                home_rv.refreshComplete(20);
                if (actModel.getCode() == 0) {
                    // A null data block still goes through getVisitable, which returns an empty
                    // list and so clears every row. The call also saves level_id and rebuilds or
                    // hides the banner header.
                    abm_MainAdapter.setDataList(getVisitable(actModel.getData()));
                    // The marquee is updated only when both data and navigator are present;
                    // otherwise the previous keywords stay.
                    if (actModel.getData() != null && actModel.getData().getNavigator() != null) {
                        setMarqueeSearchData(actModel.getData().getNavigator().getKeyword());
                    }
                } else {
                    showErrToast(actModel.getMsg());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                home_rv.refreshComplete(20);
            }
        });
    }

    /**
     * 初始化LRverclerview  和 其他的设置操作
     */
    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        home_rv.setHasFixedSize(true);
        home_rv.setLayoutManager(layoutManager);
        home_rv.setRefreshProgressStyle(23);
        ABM_HomeTypeFactory abm_homeTypeFactory =new ABM_HomeTypeFactory();
        abm_MainAdapter = new ABM_MainAdapter(abm_homeTypeFactory, mVisitable);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(abm_MainAdapter);
        home_rv.setAdapter(mLRecyclerViewAdapter);
        // The factory reports the MarqueeView it creates, so this fragment can stop and start its
        // flipping in onHiddenChanged.
        abm_homeTypeFactory.setmListener(new ABM_HomeTypeFactory.SDMarqueeViewListener() {
            @Override
            public void getView(MarqueeView view) {
                marqueeView = view;
            }
        });
        //初始化头部
        View homeAdvs = SDViewUtil.inflate(R.layout.abm_home_advs, (ViewGroup) findViewById(android.R.id.content), false);
        advsParent = (RelativeLayout) homeAdvs.findViewById(R.id.advs_parent);
        advsBanner = (Banner) homeAdvs.findViewById(R.id.banner);
        // As a header it stays above every data row whatever sections arrive. initAdvs hides it
        // when there are no banners.
        mLRecyclerViewAdapter.addHeaderView(homeAdvs);
        home_rv.setLoadMoreEnabled(false);//不加载更多
        // A pull simply repeats the home request; getHomeIndex ends the refresh in every callback.
        home_rv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getHomeIndex();
            }
        });
    }

    /**
     * 根据网络请求的数据，将所有的数据进行赋值
     */
    private List<Visitable>  getVisitable(Home_IndexBean.DataBean  actModel) {
        // Builds rows in a fixed order and skips any section that is null or has empty data. Each
        // list section adds a Category header with a number from 1 to 8, followed by its data row.
        // Example: if only navigator and gift are present, the result is [IndexBean, Category(gift
        // title, 4), CFBeans]. The navigator is checked only for null, not for empty data.
        if(  actModel == null ){
            return new ArrayList<>() ;
        }
        // Stores the navigator's level_id under "level_id" whenever the navigator section is present.
        if (actModel.getNavigator() != null) {
            SharedPreferencesUtil.saveInt("level_id", actModel.getNavigator().getLevel_id());//保存身份
        }
        List<Visitable> dataList = new ArrayList<>();
        // Called on every parse, even when the banner is null, so a reply without banners hides
        // the header left from an earlier load.
        initAdvs(actModel.getBanner());//banner图
        if(  actModel.getRecombanner()!=null){
            if(  actModel.getRecombanner().getData() !=null  &&  !isEmpty(actModel.getRecombanner().getData())) {
                dataList.add(new HomeTopBean(actModel.getRecombanner().getData()));//首页广告
            }
        }
        if(actModel.getNavigator()!=null) {
            dataList.add(new IndexBean(actModel.getNavigator()));//导航
        }
        if(  actModel.getMessbanner()!=null){
            if(  actModel.getMessbanner().getData() !=null  && !isEmpty(actModel.getMessbanner().getData()) ){
                dataList.add(new ADBean(actModel.getMessbanner().getData()));//文字广告
            }
        }
        if(actModel.getMessage()!=null){
            if(actModel.getMessage().getData()!=null&& !isEmpty(actModel.getMessage().getData())) {
                dataList.add(new MessageBean(actModel.getMessage()));//消息通知
            }
        }
        if(actModel.getRecommend()!=null) {
            if(actModel.getRecommend().getData()!=null&& !isEmpty(actModel.getRecommend().getData())){
                dataList.add(new Category(actModel.getRecommend().getTitle(),1));//助力头
                dataList.add(new ThreeRowsBean(actModel.getRecommend().getData()));//助力数据
            }
        }
        if (  actModel.getTodaymajor()!=null ){
            if(  actModel.getTodaymajor().getData()!=null&& !isEmpty(actModel.getTodaymajor().getData())) {
                dataList.add(new Category(actModel.getTodaymajor().getTitle(),2));//当日头
                // Today's section passes an empty title to LvRowsBean, while the starproduct
                // section further down passes its own title.
                dataList.add(new LvRowsBean(actModel.getTodaymajor().getData(), ""));//当日数据
            }
        }
        if(actModel.getOnebrand()!=null) {
            if(actModel.getOnebrand().getData()!=null&& !isEmpty(actModel.getOnebrand().getData())) {
                dataList.add(new Category(actModel.getOnebrand().getTitle(),3));//品牌头
                dataList.add(new Onebrand(actModel.getOnebrand().getData()));//品牌数据
            }
        }
        if(actModel.getGift()!=null) {
            if(actModel.getGift().getData()!=null&& !isEmpty(actModel.getGift().getData())) {
                dataList.add(new Category(actModel.getGift().getTitle(),4));//惊爆头
                dataList.add(new CFBeans(actModel.getGift().getData(), actModel.getGift().getTitle()));//惊爆数据
            }
        }
        if(actModel.getNewproduct()!=null) {
            if(actModel.getNewproduct().getData()!=null&& !isEmpty(actModel.getNewproduct().getData())){
                dataList.add(new Category(actModel.getNewproduct().getTitle(),5));//上新头
                dataList.add(new Newproduct(actModel.getNewproduct().getData()));//上新数据
            }
        }

        if(actModel.getStarproduct()!=null) {
            if(actModel.getStarproduct().getData()!=null&& !isEmpty(actModel.getStarproduct().getData())){
                dataList.add(new Category(actModel.getStarproduct().getTitle(),6));//推荐头
                dataList.add(new LvRowsBean(actModel.getStarproduct().getData(), actModel.getStarproduct().getTitle()));//推荐数据
            }
        }
        if(actModel.getBrandtrace()!=null) {
            if(actModel.getBrandtrace().getData()!=null&& !isEmpty(actModel.getBrandtrace().getData())) {
                dataList.add(new Category(actModel.getBrandtrace().getTitle(),7));//品牌溯源头
                dataList.add(new Brandtrace(actModel.getBrandtrace().getData(), actModel.getBrandtrace().getTitle()));//品牌溯源数据
            }
        }

        if (actModel.getBuybrand() != null) {
            if (actModel.getBuybrand().getData() != null && !isEmpty(actModel.getBuybrand().getData())) {
                // When the section has its own image_url, a HomeDataBean marked as top is built
                // from its fields and inserted at index 0. It then shows first in the brand data.
                // This changes the parsed reply's list in place, so that list must be mutable.
                if ( !StringUtils.isEmpty(actModel.getBuybrand().getImage_url())) {
                    HomeDataBean data = new HomeDataBean();
                    data.setGoods_image(actModel.getBuybrand().getImage_url());
                    data.setUrl(actModel.getBuybrand().getUrl());
                    data.setName(actModel.getBuybrand().getName());
                    data.setGoods_id(actModel.getBuybrand().getGoods_id());
                    data.setTop(true);
                    actModel.getBuybrand().getData().add(0, data);
                }
                dataList.add(new Category(actModel.getBuybrand().getTitle(),8));//品牌策划头
                dataList.add(new BuyBrand(actModel.getBuybrand().getData()));//品牌策划数据
            }
        }
        return dataList;
    }

    /**
     * 初始化广告
     */
    private void initAdvs(Home_IndexBean.DataBean.BannerData actModel) {
        // A missing or empty banner list hides the parent and sets the banner height to 0, so the
        // header takes no space in the list.
        if (actModel == null) {
            SDViewUtil.hide(advsParent);
            SDViewUtil.setViewHeight(advsBanner, 0);
            return;
        }
        banners = actModel.getData();
        if (isEmpty(banners)) {
            SDViewUtil.hide(advsParent);
            SDViewUtil.setViewHeight(advsBanner, 0);
            return;
        }
        SDViewUtil.show(advsParent);
        // The banner gets a 2:1 width-to-height ratio, e.g. a 1080 px wide screen gives a height
        // of 540 px.
        SDViewUtil.setViewHeight(advsBanner, SDViewUtil.getScreenWidth() / 2);
        List<BannerModel> list = new ArrayList<>();
        // The share fields are copied along with url and image_url, though this class reads the
        // clicked item's share data from banners, not from these models.
        for (Home_IndexBean.DataBean.BannerData.BannerItemData carouselBean : banners) {
            BannerModel model = new BannerModel();
            model.setUrl(carouselBean.getUrl());
            model.setImage_url(carouselBean.getImage_url());
            model.setShare_title(carouselBean.getSharetitle());
            model.setShare_url(carouselBean.getSharelink());
            model.setShare_des(carouselBean.getSharedesc());
            model.setShare_image(carouselBean.getShareimg());
            list.add(model);
        }
        // Each page loads its image through BannerImageLoader. Clicks come back to OnBannerClick
        // on this fragment, and start() begins auto-play, which onHiddenChanged later stops and
        // restarts.
        advsBanner.setAdapter(new BannerImageAdapter<BannerModel>(list) {
                    @Override
                    public void onBindView(BannerImageHolder holder, BannerModel data, int position, int size) {
                        new BannerImageLoader().displayImage(holder.imageView.getContext(), data, holder.imageView);
                    }
                })
                .setPageTransformer(Transformer.DepthPage)
                .setOnBannerListener(this)
                .start();
    }

    /**
     * 获取顶部顶部条的信息
     */
    private void setMarqueeSearchData(List<Home_IndexBean.DataBean.HomeTitleDataBean> datas) {
        // A null list leaves the old keywords in place. An empty list clears them and restarts the
        // marquee with nothing to show.
        if( datas !=null ){
            List<String> list = new ArrayList<>();
            for (Home_IndexBean.DataBean.HomeTitleDataBean data : datas) {
                list.add(data.getName());
            }
            searchRecommendData.clear();
            searchRecommendData.addAll(list);
            // The marquee receives the same list object that the click handlers index, so
            // positions and names stay in step.
            marquee_home_search_recommend.startWithList(searchRecommendData);
        }
    }

    /**
     * Reloads the home data and also repeats the push binding, unlike setRefreshHome and loadMsg,
     * which only reload.
     */
    public void setRefreshData() {
        getHomeIndex();
        initPush();
    }

    /**
     * 点击广告跳转的逻辑
     */
    @Override
    public void OnBannerClick(Object data, int position) {
        // Looks the item up in banners by position and ignores the data argument. An empty url
        // makes the click do nothing. Share extras are added only when both sharelink and shareimg
        // are non-empty, so a link with no image opens the page without share options.
        Home_IndexBean.DataBean.BannerData.BannerItemData carouselBean = banners.get(position);
        if (!StringUtils.isEmpty(carouselBean.getUrl())){
            Intent intent = new Intent(getActivity(),ABM_GoodsWBActivity.class);
            intent.putExtra("extra_url", carouselBean.getUrl());
            intent.putExtra("extra_title", carouselBean.getSharetitle());
            intent.putExtra("extra_intercept", true);
            if (!StringUtils.isEmpty(carouselBean.getSharelink()) && !StringUtils.isEmpty(carouselBean.getShareimg())) {
                intent.putExtra("extra_right_img", R.drawable.icon_white_share);
                intent.putExtra("extra_img", carouselBean.getShareimg());
                intent.putExtra("extra_intro", carouselBean.getSharedesc());
                intent.putExtra("extra_share_url", carouselBean.getSharelink());
            }
            startActivity(intent);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (advsBanner != null) {
            if (hidden) {
                advsBanner.stop();
            } else {
                advsBanner.start();
            }
        }
        if (marqueeView != null) {
            if (hidden) {
                marqueeView.stopFlipping();
            } else {
                marqueeView.startFlipping();
            }
        }
        if (marquee_home_search_recommend != null) {
            if (hidden) {
                marquee_home_search_recommend.stopFlipping();
            } else {
                marquee_home_search_recommend.startFlipping();
            }
        }
    }

    @Override
    public void onEventMainThread(SDBaseEvent event) {
        super.onEventMainThread(event);
        switch (EnumEventTag.valueOf( event.getTagInt() )) {
            case CLICK_MSG_SUCCESS:
                getHomeIndex();
                break;
            case UPGRADE_PROXY_SUCCESS:
                getHomeIndex();
                break;
            case REFRESH_COUPON:
                getHomeIndex();
                break;
        }
    }

    public void loadMsg() {
        getHomeIndex();
    }

    /**
     * Posts the token and the JPush registration ID to "bind". On code 0 it passes the tag/alias
     * bean built by SDOtherUtil.getTagAliasBean(2, true, id) to TagAliasOperatorHelper. A non-zero
     * code shows a toast, and failures and errors are ignored.
     */
    private void initPush() {
        RequestModel requestModel = new RequestModel();
        requestModel.put("token", SharedPreferencesUtil.gettoken());
        requestModel.put("register_id", JPushInterface.getRegistrationID(ZXApplication.getInstance()));
        OkHttpHelper.requestInterface_POST("bind", requestModel, new BaseCallBack<BaseEntity>() {
            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onSuccess(String response, BaseEntity actModel) {
                if (actModel.getCode() == 0) {
                    TagAliasOperatorHelper.getInstance().handleAction(ZXApplication.getInstance(),0, SDOtherUtil.getTagAliasBean(2, true, JPushInterface.getRegistrationID(ZXApplication.getInstance())));
                } else {
                    showErrToast(actModel.getMsg());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    public void setRefreshHome(){
        getHomeIndex();
    }

}
