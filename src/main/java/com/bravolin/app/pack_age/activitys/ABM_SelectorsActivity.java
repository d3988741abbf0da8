/*
 * Runs a picker for country or region dial codes. It fetches "area_code" and flattens the reply
 * into one list: hot entries first, each labelled "热门", then every grouped entry with its own
 * alpha letter. The distinct alpha values, in list order, fill the side letter bar, and the list
 * is handed to SelectorLvAdapter. Touching a letter calls onLetterChanged, which finds the first
 * row with that alpha and scrolls to it, while onLetterTouching shows or hides the large letter
 * overlay. listBean is the same list object the adapter holds, and pinyinList is static, so it is
 * shared by every instance and outlives the screen.
 */
package com.bravolin.app.pack_age.activitys;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.adapter.SelectorLvAdapter;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.SelectorBeans;
import com.bravolin.app.pack_age.entity.SelectorCityBean;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.views.SideBar;
import com.bigkoo.quicksidebar.QuickSideBarTipsView;
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ABM_SelectorsActivity extends BaseActivity implements OnQuickSideBarTouchListener {
    public static final int EXTRA_RESULT = 0x6f;
    /**
     * Public and static, so it outlives any one screen; it is cleared and rebuilt on each bindData
     * call.
     */
    public static final List<String> pinyinList = new ArrayList<>();
    @BindView(R.id.act_city_list_tv_touched_letter)
    TextView mtvLetter;
    @BindView(R.id.quickSideBarTipsView)
    QuickSideBarTipsView quickSideBarTipsView;
    @BindView(R.id.quickSideBarView)
    SideBar quickSideBarView;
    @BindView(R.id.selector_list)
    RecyclerView selectorRv;
    /**
     * This same list object is passed to the adapter in initAdapter and again to setNewData, and
     * bindData changes it in place.
     */
    private List<SelectorBeans> listBean = new ArrayList<>();
    private SelectorLvAdapter selectorLvAdapter;
    private LinearLayoutManager layoutManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmTitleType(Constant.TitleType.TITLE);
        setContentView(R.layout.abm_selector);
        init();
    }


    private void init() {
        // The adapter is built before getData, so it already exists when the reply reaches
        // bindData and calls setNewData.
        initTitle();
        initAdapter();
        getData();
    }

    private void initAdapter() {
        layoutManager = new LinearLayoutManager(this);
        selectorRv.setLayoutManager(layoutManager);
        selectorLvAdapter = new SelectorLvAdapter(listBean, this);
        selectorRv.setAdapter(selectorLvAdapter);
    }

    private void getData() {
        RequestModel model = new RequestModel();
        // Sends no parameters, not even the token, unlike the hot-search request.
        OkHttpHelper.requestInterface_GET("area_code", model, new BaseCallBack<SelectorCityBean>() {
            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onSuccess(String data, SelectorCityBean selectorCityBean) {
                // Code 0 binds the data; any other code shows the server message as a toast, and
                // network errors are ignored.
                if (selectorCityBean.getCode() == 0) {
                    bindData(selectorCityBean.getData());
                } else {
                    showErrToast(selectorCityBean.getMsg());
                }
            }

            @Override
            public void onError(Response response, int errorId, Exception e) {

            }
        });
    }

    /**
     * A null data leaves the list and the side bar as they were; otherwise the list is rebuilt
     * from scratch.
     */
    private void bindData(SelectorCityBean.DataBean data) {
        if (data != null) {
            if (!isEmpty(listBean)) {
                listBean.clear();
            }
            if (data.getHot() != null && !isEmpty(data.getHot())) {
                for (SelectorCityBean.DataBean.HotBean bean : data.getHot()) {
                    SelectorBeans selectorBeans = new SelectorBeans();
                    selectorBeans.setName(bean.getName());
                    selectorBeans.setArea_code(bean.getArea_code());
                    // Hot entries get isTop 1 and the fixed alpha "热门", so they form their own
                    // group at the top of the list and of the side bar.
                    selectorBeans.setIsTop(1);
                    selectorBeans.setAlpha("热门");
                    listBean.add(selectorBeans);
                }
            }
            if (data.getItem() != null && !isEmpty(data.getItem())) {
                // Flattens the nested groups: each inner item becomes one row that keeps its own
                // alpha and gets isTop 0.
                for (SelectorCityBean.DataBean.ItemBeanX beanX : data.getItem()) {
                    for (SelectorCityBean.DataBean.ItemBeanX.ItemBean bean : beanX.getItem()) {
                        SelectorBeans selectorBeans = new SelectorBeans();
                        selectorBeans.setName(bean.getName());
                        selectorBeans.setArea_code(bean.getArea_code());
                        selectorBeans.setIsTop(0);
                        selectorBeans.setAlpha(bean.getAlpha());
                        listBean.add(selectorBeans);
                    }
                }
            }

            // Keeps each alpha once, in first-seen order. Example: alphas [热门, 热门, A, A, B] give
            // letters [热门, A, B].
            pinyinList.clear();
            for (int i = 0; i < listBean.size(); i++) {
                if (!pinyinList.contains(listBean.get(i).getAlpha())) {
                    pinyinList.add(listBean.get(i).getAlpha());
                }
            }
            quickSideBarView.setLetters(pinyinList);
            selectorLvAdapter.setNewData(listBean);
        }
    }

    private void initTitle() {
        mTitle.setCenterTextTop("选择所在国家及区号");
        quickSideBarView.setOnQuickSideBarTouchListener(this);

    }

    @Override
    public void onLetterChanged(String letter, int position, float y) {
        // The big overlay shows the touched letter.
        SDViewBinder.setTextView(mtvLetter, letter);
        // If no row has the touched letter, pos stays 0 and the list scrolls to the top.
        int pos = 0;
        for (int i = 0; i < listBean.size(); i++) {

            if (listBean.get(i).getAlpha().equals(letter)) {
                pos = i;
                break;
            }
        }

        scroll2Position(pos);
    }

    @Override
    public void onLetterTouching(boolean touching) {
        // INVISIBLE hides the overlay but keeps its space in the layout.
        mtvLetter.setVisibility(touching ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Scrolls so the target row ends at or near the top of the list. A row at or above the first
     * visible one, or below the last visible one, is handled by scrollToPosition, which only
     * brings it into view. A visible row is handled by scrolling by its child's top offset so it
     * lines up with the top. Example: the first visible row is 10 and the target is 13, so child 3
     * is used and the list scrolls by that child's top.
     */
    private void scroll2Position(int targetPosition) {
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        if (targetPosition <= firstPosition) {
            selectorRv.scrollToPosition(targetPosition);
        } else if (targetPosition <= lastPosition) {
            // The child index is relative to the first visible row, because RecyclerView children
            // hold only the rows on screen.
            int top = selectorRv.getChildAt(targetPosition - firstPosition).getTop();
            selectorRv.scrollBy(0, top);
        } else {
            selectorRv.scrollToPosition(targetPosition);
        }

    }
}
