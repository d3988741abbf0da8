// STAND-IN for IndexableRecyclerView (me.yokeyword:indexablerecyclerview 1.x), not served: only the members the
// app calls.
package me.yokeyword.indexablerv;

public interface IndexableEntity {
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
