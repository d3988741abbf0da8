/*
 * Runs the search screen: it opens the soft keyboard, shows saved search history and hot-search
 * tags fetched from the "hot_search" endpoint, and opens BaseWxActivity with a search URL built
 * from the chosen keyword. Three paths lead into startSearch: the keyboard search action, tapping
 * a history tag and tapping a hot tag. startSearch launches the result screen and, for a non-empty
 * keyword, saves it through saveHistory and redraws the history cloud with initHistory. History is
 * read through AppRuntimeWorker.getGoods and written or deleted through InitActModelDao. The field
 * data holds the keyword passed in the launching intent and is used as the hint and as the
 * fallback keyword.
 */
package com.bravolin.app.pack_age.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.app.AppRuntimeWorker;
import com.bravolin.app.pack_age.entity.GoodsTagsBeans;
import com.bravolin.app.pack_age.entity.HOTBean;
import com.bravolin.app.pack_age.entity.TagsEntity;
import com.bravolin.app.pack_age.helps.InitActModelDao;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.SDCollectionUtil;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.ClearEditText;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.bravolin.app.pack_age.views.TagCloudView;
import com.bravolin.app.pack_age.weex.BaseWxActivity;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.jude.swipbackhelper.SwipeListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ABM_SearchActivity extends BaseActivity implements SwipeListener {
    /**
     * Intent extra key; its value becomes the box hint and the keyword searched when the box is
     * left empty.
     */
    public static final String SEARCH_DATA = "search_data";//接受传递的数据
    /**
     * Starts as "" but is replaced in initData by getStringExtra, which gives null when the extra
     * is absent; every read goes through an isEmpty check.
     */
    private String data = "";
    @BindView(R.id.et_search)
    ClearEditText search;

    @BindView(R.id.finish)
    TextView finish;
    @BindView(R.id.ll_tagHistory)
    LinearLayout ll_tagHistory;
    @BindView(R.id.ll_tagRecommend)
    LinearLayout ll_tagRecommend;

    @BindView(R.id.history_title)
    TextView history_title;
    @BindView(R.id.history_clear)
    TextView history_clear;

    @BindView(R.id.recommend_title)
    TextView recommend_title;
    @BindView(R.id.recommend_renewal)
    TextView recommend_renewal;

    @BindView(R.id.tag_history)
    TagCloudView tagHistory;
    @BindView(R.id.tag_recommend)
    TagCloudView tagRecommend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abm_search);
        init();
    }

    private void init() {
        // Raises the keyboard on the search box, with a delay argument of 500 passed to the
        // helper.
        SDViewUtil.showInputMethod(search, this, 500);
        // Registers this activity for swipe-back callbacks so that onScrollToClose can hide the
        // keyboard.
        SwipeBackHelper.getCurrentPage(this).addListener(this);
        initListener();
        initTF();
        // History is drawn from local storage right away, while hot tags appear only when the
        // network reply arrives in initData.
        initHistory();
        initData();
    }

    private void initData() {
        // TextUtils.isEmpty treats null as empty, so a missing extra leaves the layout's hint in
        // place.
        data = getIntent().getStringExtra(SEARCH_DATA);
        if (!TextUtils.isEmpty(data)) {
            search.setHint(data);
        }
        RequestModel model = new RequestModel();
        // The stored token is sent as a query parameter of the hot-search request.
        model.put("token", SharedPreferencesUtil.gettoken());
        // onStart, onFailure and onError do nothing, so on a network failure the recommend section
        // is never shown.
        OkHttpHelper.requestInterface_GET("hot_search", model, new BaseCallBack<HOTBean>() {
            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onSuccess(String data, HOTBean hotBean) {
                // A code of 0 is the success case; any other code shows the server message as an
                // error toast.
                if (hotBean.getCode() == 0) {
                    initTags(hotBean.getData());
                } else {
                    showErrToast(hotBean.getMsg());
                }
            }

            @Override
            public void onError(Response response, int errorId, Exception e) {

            }
        });
    }

    /**
     * Turns the hot words into tags and shows the recommend section; with an empty list nothing
     * changes, so the section keeps whatever visibility the layout gives it.
     */
    private void initTags(List<String> hotbean) {
        if (!isEmpty(hotbean)) {
            List<TagsEntity> list = null;
            list = new ArrayList<>();
            for (int i = 0; i < hotbean.size(); i++) {
                TagsEntity tagsEntity = new TagsEntity();
                tagsEntity.setName(hotbean.get(i));
                // The id is the word's index in the reply, so the third hot word gets id 2.
                tagsEntity.setId(i);
                list.add(tagsEntity);
            }
            SDViewUtil.show(ll_tagRecommend);
            tagRecommend.setTags(list);
            tagRecommend.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
                @Override
                public void onTagClick(int position, String value) {
                    // Puts the tapped word in the box, moves the cursor to its end, hides the
                    // keyboard and then searches, so the box matches what was searched.
                    SDViewBinder.setTextView(search, value);
                    search.setSelection(value.length());
                    SDViewUtil.hideInputMethod(search);
                    startSearch(value);
                }
            });
        }
    }

    /**
     * 跳转搜索结果界面,并保存搜索历史记录
     */
    private void startSearch(String value) {
        // The result screen is started before history is saved, and it is started even for an
        // empty value.
        Intent i = new Intent(this, BaseWxActivity.class);
        // The URL is the search_index string resource with the keyword filled in as its format
        // argument.
        i.putExtra("url", getResources().getString(R.string.search_index, value));
        startActivity(i);
        // Empty keywords are never written to history, so this path adds no blank tags.
        if (!StringUtils.isEmpty(value)) {
            saveHistory(value);
            // Redraws the history cloud so it already holds the new keyword when the user comes
            // back.
            initHistory();
        }
    }

    private void initHistory() {
        List<TagsEntity> list = null;
        list = AppRuntimeWorker.getGoods();
        // With no history nothing happens here; the container is hidden only by the clear button.
        if (!isEmpty(list)) {
            SDViewUtil.show(ll_tagHistory);
            tagHistory.setTags(list);
            tagHistory.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
                @Override
                public void onTagClick(int position, String value) {
                    SDViewBinder.setTextView(search, value);
                    search.setSelection(value.length());
                    SDViewUtil.hideInputMethod(search);
                    startSearch(value);
                }
            });
        }
    }

    private void initTF() {
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Regular, search, finish, history_title, history_clear, recommend_title, recommend_renewal);
    }


    private void initListener() {
        finish.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                SDViewUtil.hideInputMethod(search, ABM_SearchActivity.this);
                finish();
            }
        });
        // Passes "search" to the keyboard as its private IME options.
        search.setPrivateImeOptions("search");
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean ret = false;
                // Only the search action is handled; any other action returns false and is left to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 收起软键盘
                    SDViewUtil.hideInputMethod(search, ABM_SearchActivity.this);
                    // The cursor is hidden after a search; tapping the box shows it again.
                    search.setCursorVisible(false);
                    String key = search.getText().toString().trim();
                    // Picks the keyword in this order: the trimmed typed text, then the passed-in
                    // data, then the empty string. Example: the user typed "  " and data is
                    // "shoes", so the search runs for "shoes".
                    if (StringUtils.isEmpty(key)) {//如果输入key为空,查询传递的数据,防止跳转报错
                        if (!StringUtils.isEmpty(data)) {
                            startSearch(data);
                        } else {//如果输入key和传递的数据都为空,直接搜索空字符串
                            startSearch(key);
                        }
                    } else {
                        startSearch(key);
                    }
                    // Returning true marks the search action as consumed.
                    ret = true;
                }


                return ret;
            }
        });

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String key = s.toString().trim();
                // When the box is cleared or holds only spaces, the history cloud is redrawn from
                // storage.
                if (TextUtils.isEmpty(key)) {//无相关内容时,回显历史记录内容
                    initHistory();
                }
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search.setCursorVisible(true);
            }
        });
        // Tapping the right-hand clear icon redraws history and hides the cursor; the false result
        // is passed back to ClearEditText.
        search.setmListenerOnClickDrawableRight(new ClearEditText.OnClickDrawableRightListener() {
            @Override
            public boolean onClick(View v) {
                initHistory();
                search.setCursorVisible(false);
                return false;
            }
        });
        /**
         * 清空搜索历史记录
         */
        history_clear.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The history container is hidden only if the delete reports success, so a failed
                // delete leaves the tags on screen.
                if (InitActModelDao.deleteGoodsModel()) {
                    SDViewUtil.hide(ll_tagHistory);
                }
            }
        });
        /**
         * 加载新的推荐的热门搜索
         * 目前接口没有用
         */
        recommend_renewal.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

            }
        });
    }

    /**
     * 保存搜索历史记录
     */
    private void saveHistory(String mKeyWord) {
        // Moves the keyword to the end of the stored list. Example: history [a, b, c] and a search
        // for "b" gives [a, c, b], and a new word "d" gives [a, b, c, d]. The whole list is then
        // stored again.
        List<TagsEntity> tagsEntityList = AppRuntimeWorker.getGoods();
        // A null or empty result is swapped for a fresh ArrayList so the add below has a mutable
        // list.
        if (tagsEntityList == null || isEmpty(tagsEntityList)) {
            tagsEntityList = new ArrayList<>();
        }
        //先遍历原来的集合,如果原来的集合里有和当前搜索词重复的,则直接删除
        if (!SDCollectionUtil.isEmpty(tagsEntityList)) {
            for (Iterator<TagsEntity> iterator = tagsEntityList.iterator(); iterator.hasNext(); ) {
                TagsEntity productModel = iterator.next();
                // The match is exact and case-sensitive; mKeyWord must be non-null, and the only
                // caller passes a non-empty value.
                if (mKeyWord.equals(productModel.getName())) {
                    iterator.remove();
                }
            }
        }
        // The appended entry gets a name only; no id is set, unlike the hot tags.
        TagsEntity model = new TagsEntity();
        model.setName(mKeyWord);
        tagsEntityList.add(model);
        GoodsTagsBeans goodsModel = new GoodsTagsBeans();
        goodsModel.setGoods(tagsEntityList);
        // The whole list is stored as one GoodsTagsBeans record, not as one entry per keyword.
        InitActModelDao.insertOrUpdateModel(goodsModel);
    }


    /**
     * 下面是侧滑关闭界面的回调
     */
    @Override
    public void onScroll(float percent, int edgeFlag) {

    }

    @Override
    public void onEdgeTouch() {

    }

    /**
     * Hides the keyboard when a swipe-back closes the screen, so it does not stay up over the
     * previous screen.
     */
    @Override
    public void onScrollToClose() {
        SDViewUtil.hideInputMethod(search, this);
    }
}
