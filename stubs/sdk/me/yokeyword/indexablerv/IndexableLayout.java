// STAND-IN for IndexableRecyclerView (me.yokeyword:indexablerecyclerview 1.x), not served: only the members the
// app calls.
// One RecyclerView: the header adapters' rows (title, then items), then the adapter's items grouped by the
// first letter of getFieldIndexBy (sorted), each group under its title row; a tap on an item reaches the
// adapter's or header's click listener.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * Draws no side index bar and no overlay letter, while the library adds both for jumping between
 * groups.
 */
public class IndexableLayout extends FrameLayout {
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_CONTENT = 2;

    private final RecyclerView mRecyclerView;
    private final List<IndexableHeaderAdapter> mHeaders = new ArrayList<>();
    private final List<Object[]> mRows = new ArrayList<>();
    private IndexableAdapter mAdapter;
    private int mCompareMode;

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * The mode is stored but never read: groups always follow String order and items keep their
     * list order, whatever mode the library would sort by.
     */
    public void setCompareMode(int mode) {
        mCompareMode = mode;
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        mAdapter = adapter;
        adapter.setObserver(this::rebuild);
        mRecyclerView.setAdapter(new Rows());
        rebuild();
    }

    public <T> void addHeaderAdapter(IndexableHeaderAdapter<T> adapter) {
        mHeaders.add(adapter);
        rebuild();
    }

    @SuppressWarnings("unchecked")
    private void rebuild() {
        mRows.clear();
        for (IndexableHeaderAdapter header : mHeaders) {
            mRows.add(new Object[] {TYPE_TITLE, header.getIndexTitle(), null});
            for (Object item : header.getItems()) {
                mRows.add(new Object[] {TYPE_CONTENT, item, header});
            }
        }
        if (mAdapter != null) {
            TreeMap<String, List<IndexableEntity>> groups = new TreeMap<>();
            for (Object o : mAdapter.getItems()) {
                IndexableEntity e = (IndexableEntity) o;
                String by = e.getFieldIndexBy();
                // The first character is used as it stands, and setFieldPinyinIndexBy is never
                // called. The library groups by pinyin initial, so a Chinese name here forms its
                // own group.
                String letter = by == null || by.isEmpty() ? "#" : by.substring(0, 1).toUpperCase(Locale.ROOT);
                groups.computeIfAbsent(letter, k -> new ArrayList<>()).add(e);
            }
            for (String letter : groups.keySet()) {
                mRows.add(new Object[] {TYPE_TITLE, letter, null});
                for (IndexableEntity e : groups.get(letter)) {
                    mRows.add(new Object[] {TYPE_CONTENT, e, null});
                }
            }
        }
        if (mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            return (Integer) mRows.get(position)[0];
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Header rows also use the main adapter's holders, while the library's header adapters
            // create and bind their own.
            return viewType == TYPE_TITLE ? mAdapter.onCreateTitleViewHolder(parent)
                    : mAdapter.onCreateContentViewHolder(parent);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object[] row = mRows.get(position);
            if ((Integer) row[0] == TYPE_TITLE) {
                mAdapter.onBindTitleViewHolder(holder, (String) row[1]);
                return;
            }
            mAdapter.onBindContentViewHolder(holder, (IndexableEntity) row[1]);
            holder.itemView.setOnClickListener(v -> {
                int at = holder.getAdapterPosition();
                if (row[2] != null) {
                    IndexableHeaderAdapter header = (IndexableHeaderAdapter) row[2];
                    if (header.getOnItemHeaderClickListener() != null) {
                        header.getOnItemHeaderClickListener().onItemClick(v, at, row[1]);
                    }
                } else if (mAdapter.getOnItemContentClickListener() != null) {
                    mAdapter.getOnItemContentClickListener().onItemClick(v, mAdapter.getItems().indexOf(row[1]), at, row[1]);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mRows.size();
        }
    }
}
