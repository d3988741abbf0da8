/*
 * Shows a two-column grid of welfare goods and a countdown with a title that depends on where the
 * current time falls in a start–end window. setWelfare must run before init, because init builds
 * the adapter from goodsBeanList and parses start_at, end_at and current_time as "yyyy-MM-dd
 * HH:mm:ss". When the countdown finishes, an EnumEventTag.TIMER_FINISH event is posted, and
 * onDestroyView stops and drops the timer.
 */
package com.bravolin.app.pack_age.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.adapter.ABM_WelfareLvAdapter;
import com.bravolin.app.pack_age.entity.HomeEntity;
import com.dalverix.base.constant.EnumEventTag;
import com.bravolin.app.pack_age.utils.SDTimerDown;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.sunday.eventbus.SDEventManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 福利界面底部
 */
public class BaseWelfareFragment extends BaseFragment {

    @BindView(R.id.welfare_title)
    TextView welfare_title;
    @BindView(R.id.welfare_time)
    TextView welfare_time;
    @BindView(R.id.welfare_rv)
    RecyclerView welfare_rv;
    public ABM_WelfareLvAdapter abm_WelfareLvAdapter;
    /**
     * Created with the fragment, set to null in onDestroyView, and created again by startCountDown
     * if it is null.
     */
    private SDTimerDown sdTimer = new SDTimerDown(); //模块1倒计时时间
    private List<HomeEntity.DataBean.WelfareBean.GoodsBean> goodsBeanList = new ArrayList<>();
    private String start_at,end_at,current_time;

    /**
     * Only replaces the field references. The adapter is built from whatever list goodsBeanList
     * holds when initAdapter runs.
     */
    public void setWelfare(List<HomeEntity.DataBean.WelfareBean.GoodsBean> goods_ids,String start_at,String end_at,String current_time){
        this.goodsBeanList = goods_ids;
        this.start_at =start_at;
        this.end_at = end_at;
        this.current_time =current_time;
    }
    private long begin;
    private long end;
    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.frag_this_walfare);
    }

    @Override
    protected void init() {
        super.init();
        initTF();
        initAdapter();
        initTimer();
    }

    private void initTimer() {
        // All three times are parsed with one pattern and converted the same way, so the
        // comparisons in startThread use matching units.
        this.begin = StringUtils.toLong(StringUtils.date2TimeStamp(start_at, "yyyy-MM-dd HH:mm:ss"));
        this.end = StringUtils.toLong(StringUtils.date2TimeStamp(end_at, "yyyy-MM-dd HH:mm:ss"));
        startThread(welfare_title,welfare_time);
    }
    private void startThread(TextView welfare_title,TextView welfare_time){
        long  currentTime = StringUtils.toLong(StringUtils.date2TimeStamp(current_time, "yyyy-MM-dd HH:mm:ss"));
        // Before begin, it counts down to begin; at begin or between begin and end, it counts down
        // to end; at or after end, it stops any count. For example, begin 100, end 200 and current
        // 150 start a count of 50 under the second title. If current is before begin but not
        // before end, no branch matches and nothing changes.
        if(currentTime<begin&&currentTime<end){
            long time =begin-currentTime;
            SDViewBinder.setTextView(welfare_title,"下周福利时间预告");
            startCountDown(time);
        }else if(currentTime==begin){
            long time =end -currentTime;
            SDViewBinder.setTextView(welfare_title,"本期福利时间仅剩");
            startCountDown(time);
        }else if(currentTime>begin&&currentTime<end){
            long time =end-currentTime;
            SDViewBinder.setTextView(welfare_title,"本期福利时间仅剩");
            startCountDown(time);
        }else if(currentTime>=end){
            if(sdTimer!=null) {
                sdTimer.stopCount();
            }
        }
    }
    /**
     * A time of zero or less starts nothing. Any running count is stopped first, so only one timer
     * writes to welfare_time.
     */
    private void startCountDown(long time) {
        if (time > 0) {
            if (sdTimer == null) {
                sdTimer = new SDTimerDown();
            }
            sdTimer.stopCount();
            sdTimer.startCount(welfare_time, 1, time, new SDTimerDown.SDTimerDownListener() {
                @Override
                public void onTickFinish() {
                    sdTimer.stopCount();
                    //发通知
                    SDEventManager.post(EnumEventTag.TIMER_FINISH.ordinal());
                }

                @Override
                public void onTick() {
                }

                @Override
                public void onStart() {

                }
            });
        }
    }
    private void initAdapter() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        welfare_rv.setLayoutManager(gridLayoutManager);
        // Nested scrolling is turned off, so the grid moves with an enclosing scroll container
        // instead of scrolling itself.
        welfare_rv.setNestedScrollingEnabled(false);
        welfare_rv.setHasFixedSize(false);
        abm_WelfareLvAdapter = new ABM_WelfareLvAdapter(R.layout.item_welfare, goodsBeanList);
        welfare_rv.setAdapter(abm_WelfareLvAdapter);
    }

    private void initTF() {
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Regular, welfare_title, welfare_time);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping and dropping the timer keeps the countdown from writing to welfare_time after
        // the view is gone.
        if (sdTimer != null) {
            sdTimer.stopCount();
            sdTimer = null;
        }
    }
}
