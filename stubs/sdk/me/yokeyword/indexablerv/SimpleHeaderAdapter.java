// STAND-IN for IndexableRecyclerView (me.yokeyword:indexablerecyclerview 1.x), not served: only the members the
// app calls.
// The header rows look like the content rows of the adapter given.
package me.yokeyword.indexablerv;

import java.util.List;

public class SimpleHeaderAdapter<T extends IndexableEntity> extends IndexableHeaderAdapter<T> {
    private final IndexableAdapter<T> mAdapter;

    public SimpleHeaderAdapter(IndexableAdapter<T> adapter, String index, String indexTitle, List<T> datas) {
        super(index, indexTitle, datas);
        mAdapter = adapter;
    }

    public IndexableAdapter<T> getAdapter() {
        return mAdapter;
    }
}
