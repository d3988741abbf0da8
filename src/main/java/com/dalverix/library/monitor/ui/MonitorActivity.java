/*
 * Shows the caught device log in a black list built in code that follows the newest line. On
 * create it registers itself as LogInfoManager's listener and starts the reader; on destroy it
 * removes the listener and stops the reader, so the log is read only while this page exists.
 */
package com.dalverix.library.monitor.ui;

import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalverix.library.monitor.log.LogInfoManager;
import com.dalverix.library.monitor.log.LogLine;
import com.dalverix.library.monitor.log.adapter.LogItemBigDataAdapter;

import java.util.List;

/**
 * The monitor page the kits open over the app (the floating button toggles it): the app's device log as it
 * is caught. Extra "key_type" 1 (from the log hint bar) shows only the big-data log lines.
 */
public class MonitorActivity extends AppCompatActivity implements LogInfoManager.OnLogCatchListener {

    public static final String KEY_TYPE = "key_type";
    public static final int TYPE_LOG = 1;

    private RecyclerView mList;
    private LogItemBigDataAdapter mAdapter;
    private String mTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With key_type 1 the filter is BigDataMonitorKit.LOG_TAG; any other value, or none, gives
        // a null filter, which the adapter treats as show every line.
        mTag = getIntent().getIntExtra(KEY_TYPE, 0) == TYPE_LOG ? BigDataMonitorKit.LOG_TAG : null;
        mList = new RecyclerView(this);
        mList.setBackgroundColor(Color.BLACK);
        mList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new LogItemBigDataAdapter(this);
        mList.setAdapter(mAdapter);
        setContentView(mList);
        LogInfoManager.getInstance().registerListener(this);
        LogInfoManager.getInstance().start();
    }

    @Override
    public void onLogCatch(List<LogLine> logLines) {
        for (LogLine line : logLines) {
            mAdapter.addWithFilter(line, mTag, false);
        }
        // Lines are added without notifying one by one, and the list is refreshed once per batch.
        // It then scrolls to the last shown line; nothing scrolls when the filter hides
        // everything.
        mAdapter.notifyDataSetChanged();
        if (mAdapter.getItemCount() > 0) {
            mList.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    @Override
    protected void onDestroy() {
        LogInfoManager.getInstance().removeListener();
        LogInfoManager.getInstance().stop();
        super.onDestroy();
    }
}
