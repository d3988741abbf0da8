/*
 * Fragment that shows a live entity's topic, status, time and description in text views. Its
 * content view is inflated from R.layout.abm_intro. ABM_IntroFragment_ViewBinding assigns the view
 * fields, and initView must run only after that binding, because it dereferences rootView and
 * every text view. initView makes the root visible and fills the views from the entity.
 */
package com.bravolin.app.pack_age.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.entity.LiveBean;

/**
 * 简介页
 */
public class ABM_IntroFragment extends BaseFragment {
    /**
     * These view fields start as null; ABM_IntroFragment_ViewBinding fills them and sets them back
     * to null on unbind.
     */
    TextView tv_intro_title;
    TextView tv_intro_status;
    TextView tv_intro_time;
    TextView tv_intro_content;
    View rootView;
    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.abm_intro);
    }
    public void initView(LiveBean.LiveEntity entity){
        rootView.setVisibility(View.VISIBLE);
        String topic = entity.getLive_topic();
        int status = entity.getLive_status_flg();
        String time = entity.getLive_time();
        String content = entity.getLive_disp();
        tv_intro_title.setText(topic);
        String statusStr = "";
        // Reset to visible on every call, so a view hidden by an earlier unknown status shows
        // again for a known one.
        tv_intro_status.setVisibility(View.VISIBLE);
            // Codes 0 to 3 pick the not-started, live, ended and replay labels; any other code,
            // such as 5, empties the text and leaves the status view GONE.
            switch(status){
                case 0:
                    statusStr = "未开始";
                    break;
                case 1:
                    statusStr = "直播中";
                    break;
                case 2:
                    statusStr = "已结束";
                    break;
                case 3:
                    statusStr = "回放中";
                    break;
                default:
                    statusStr = "";
                    tv_intro_status.setVisibility(View.GONE);
                    break;
            }
        tv_intro_status.setText(statusStr);
        // The time follows a fixed label, and a null time shows as the text "null" after it.
        tv_intro_time.setText("时间："+time);
        tv_intro_content.setText(content);
    }
}
