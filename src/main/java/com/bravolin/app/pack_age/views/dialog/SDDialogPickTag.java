/*
 * Shows a PopupWindow of selectable tags built from the given TagsEntity list, with an optional
 * title. Both overridden show methods dim the activity background to 0.5f after showing, and the
 * dismiss listener undoes this. Tapping a tag passes its name and id to the SDSelectedTagListener
 * and then closes the popup.
 */
package com.bravolin.app.pack_age.views.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.entity.TagsEntity;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.SDPWindowBase;
import com.bravolin.app.pack_age.views.TagCloudView;

import java.util.ArrayList;
import java.util.List;

public class SDDialogPickTag extends SDPWindowBase {

    private Activity mActivity;
    private TagCloudView tagCloudView;
    private List<TagsEntity> tagsList;
    private SDSelectedTagListener mListener;
    private TextView tag_title;


    public SDDialogPickTag(Activity activity,List<TagsEntity> beanList) {
        this.tagsList=new ArrayList<>();
        this.mActivity = activity;
        // Copies only id and name into new TagsEntity objects, so the popup keeps its own list,
        // and later changes to the caller's objects do not reach it.
        for (TagsEntity dataBean : beanList) {
            TagsEntity tagsBean=new TagsEntity();
            tagsBean.setId(dataBean.getId());
            tagsBean.setName(dataBean.getName());
            tagsList.add(tagsBean);
        }
        // Must follow the copy loop, because initView hands tagsList to the TagCloudView.
        initView();

    }

    private void initView() {
        setContentView(R.layout.abm_pop_tag);
        tagCloudView = getContentView().findViewById(R.id.item_tag);
        tag_title = getContentView().findViewById(R.id.tag_title);
       // The dim applied on show is restored to 1.0f by the dismiss listener.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundParams(mActivity,1.0f);
            }
        });
        tagCloudView.setTags(tagsList);
        tagCloudView.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
            @Override
            public void onTagClick(int tagId, String name) {
                // The listener runs before dismiss, so it receives the selection while the popup
                // is still showing.
                if(mListener!=null){
                    mListener.getSelectedTag(name,tagId);
                }
               if(isShowing()){
                   dismiss();
               }
            }
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // The dim is applied only after the base call has shown the window.
        setBackgroundParams(mActivity,0.5f);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        setBackgroundParams(mActivity,0.5f);
    }

    public void setTextTitle(String titleTxt) {
        // A null or empty title is ignored, so the text from the layout or an earlier call stays.
        if(!StringUtils.isEmpty(titleTxt)){
            SDViewBinder.setTextView(tag_title,titleTxt);
        }
    }

    public void setmListener(SDSelectedTagListener listener) {
        mListener = listener;
    }

    public interface SDSelectedTagListener{
        void getSelectedTag(String name,int tagId);
    }
}
