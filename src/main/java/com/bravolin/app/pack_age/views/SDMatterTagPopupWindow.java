/*
 * Shows a popup that lists tag entities in a TagCloudView and reports the one picked. A tag click
 * passes its text and position to the SDSelectedTagListener, then dismisses the popup. The two
 * overridden show methods pass 0.5f to setBackgroundParams for the activity after showing, and the
 * dismiss listener passes 1f, so that value is restored however the popup closes.
 */
package com.bravolin.app.pack_age.views;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.entity.TagsEntity;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 事项tag筛选
 */
public class SDMatterTagPopupWindow extends SDPWindowBase {
    private Activity mActivity;

    private List<TagsEntity> tagsList = new ArrayList<>();
    private TagCloudView tagCloudView;
    private TextView tag_title;

    private SDSelectedTagListener mListener;

    /**
     * Only the id and name of each entity are copied into new objects, so later changes to the
     * caller's entities do not reach the popup. The list must not be null.
     */
    public SDMatterTagPopupWindow(Activity activity, List<TagsEntity> tags) {
        this.mActivity = activity;
        for (TagsEntity dataBean : tags) {
            TagsEntity tagsBean = new TagsEntity();
            tagsBean.setId(dataBean.getId());
            tagsBean.setName(dataBean.getName());
            tagsList.add(tagsBean);
        }
        initView();
    }

    private void initView() {
        // The content view has to be set first, because the lookups below search it.
        this.setContentView(R.layout.abm_pop_tag);
        tagCloudView = (TagCloudView) getContentView().findViewById(R.id.item_tag);
        tag_title = (TextView) getContentView().findViewById(R.id.tag_title);
        // The dim applied on show is set back to 1f by the dismiss listener below.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundParams(mActivity, 1f);
            }
        });
        tagCloudView.setTags(tagsList);
        tagCloudView.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                if (mListener != null) {
                    // The tag's text is passed first and its position in the list is passed as
                    // tagId.
                    mListener.getSelectedTag(text, position);
                }

                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        setBackgroundParams(mActivity, 0.5f);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        setBackgroundParams(mActivity, 0.5f);
    }

    public void setTextTitle(String str) {
        // Strings that StringUtils.isEmpty accepts are ignored, leaving the current title in
        // place.
        if (!StringUtils.isEmpty(str)) {
            SDViewBinder.setTextView(tag_title, str);
        }
    }

    public interface SDSelectedTagListener {
        public void getSelectedTag(String tag, int tagId);
    }

    public void setmListener(SDSelectedTagListener listener) {
        mListener = listener;
    }
}
