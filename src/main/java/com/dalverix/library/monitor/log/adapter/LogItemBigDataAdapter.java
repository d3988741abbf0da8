package com.dalverix.library.monitor.log.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalverix.library.monitor.log.LogLine;

import java.util.ArrayList;
import java.util.List;

/**
 * The log lines of the big-data overlay: every line caught is kept (getTrueValues), the list shows those
 * whose tag is the filter given with them.
 */
public class LogItemBigDataAdapter extends RecyclerView.Adapter<LogItemBigDataAdapter.LogViewHolder> {

    private final Context mContext;
    private final List<LogLine> mTrueValues = new ArrayList<>();
    private final List<LogLine> mShown = new ArrayList<>();

    public LogItemBigDataAdapter(Context context) {
        mContext = context;
    }

    /** Keeps the line; shows it when its tag is {@code tag}; {@code notify}: tell the list now. */
    public void addWithFilter(LogLine line, String tag, boolean notify) {
        mTrueValues.add(line);
        if (tag == null || tag.equals(line.getTag())) {
            mShown.add(line);
            if (notify) {
                notifyItemInserted(mShown.size() - 1);
            }
        }
    }

    /** Every line caught, shown or not, oldest first. */
    public List<LogLine> getTrueValues() {
        return mTrueValues;
    }

    /** Drops the {@code count} oldest lines caught (and those of them shown). */
    public void removeFirst(int count) {
        List<LogLine> dropped = new ArrayList<>(mTrueValues.subList(0, Math.min(count, mTrueValues.size())));
        mTrueValues.removeAll(dropped);
        mShown.removeAll(dropped);
        notifyDataSetChanged();
    }

    public void clearLog() {
        mTrueValues.clear();
        mShown.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(mContext);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        return new LogViewHolder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull LogViewHolder holder, int position) {
        LogLine line = mShown.get(position);
        holder.text.setText(line.toString());
        holder.text.setTextColor(line.getLevel() == 'E' ? Color.RED : line.getLevel() == 'W' ? 0xFFFF9800 : Color.WHITE);
    }

    @Override
    public int getItemCount() {
        return mShown.size();
    }

    static final class LogViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        LogViewHolder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
