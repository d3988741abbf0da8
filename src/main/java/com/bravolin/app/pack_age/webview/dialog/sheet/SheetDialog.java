/*
 * A bottom sheet dialog that lists string options under an optional title, with a cancel button.
 * Builder collects the title, items and click listener into one SheetParams object, which create()
 * hands to the private constructor. initViews reads those params to fill a RecyclerView through
 * SheetSingleAdapter. Tapping an item cancels the dialog first, then passes the view and position
 * on to the listener. The overridden show() stretches the window to full width and clears its
 * background before displaying.
 */
package com.bravolin.app.pack_age.webview.dialog.sheet;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravolin.app.R;
import com.dalverix.library.framework.dialog.base.BaseDialog;
import com.dalverix.library.framework.widgets.recyclerview.BaseAdapter;
import com.dalverix.library.framework.widgets.recyclerview.OnItemClickListener;
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder;

import java.util.Arrays;
import java.util.List;

/**
 * 从底部升起的对话框
 */
public class SheetDialog extends BaseDialog {

    private SheetParams params;

    private SheetDialog(Context context, SheetParams params) {
        super(context);
        this.params = params;
        setContentView(R.layout.dialog_sheet);
    }

    @Override
    protected void initViews() {

        RecyclerView recyclerView = findViewById(R.id.recycler_item);
        TextView cancel = findViewById(R.id.tv_cancel);
        TextView title = findViewById(R.id.tv_title);

        // The cancel button only cancels the dialog and never notifies the item listener.
        cancel.setOnClickListener((v) -> cancel());

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Arrays.asList wraps the items array in place, so the positions the listener receives
        // index straight into it: after setItem("A", "B"), tapping B gives position 1.
        SheetSingleAdapter adapter = new SheetSingleAdapter(Arrays.asList(params.item));
        adapter.setOnItemClickListener((view, position) -> {
            // The dialog is cancelled before the listener runs, so it is already closing by the
            // time the caller reacts.
            cancel();
            if (params.onItemClickListener != null) {
                params.onItemClickListener.onClick(view, position);
            }
        });
        recyclerView.setAdapter(adapter);

        // A null or empty title leaves the title view at whatever visibility the layout gives it;
        // only a non-empty title is set and made visible.
        if (!TextUtils.isEmpty(params.title)) {
            title.setText(params.title);
            title.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void show() {

        Window window = getWindow();
        if (window != null) {
            // 宽度铺满，去掉窗口背景
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // MATCH_PARENT spans the full screen width, and y = 0 removes any vertical offset from
            // the window position.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.y = 0;
            window.setAttributes(layoutParams);
            View decorView = window.getDecorView();
            if (decorView != null) {
                decorView.setBackground(null);
            }
        }
        super.show();
    }

    public static class Builder {

        /**
         * The same SheetParams object, not a copy, is handed to every dialog this Builder creates.
         */
        private final SheetParams P;

        private Context context;

        public Builder(Context context) {
            P = new SheetParams();
            this.context = context;
        }

        /**
         * 设置选项
         */
        public Builder setItem(String... item) {
            P.item = item;
            return this;
        }

        public Builder setOnItemClick(OnItemClickListener onItemClickListener) {
            P.onItemClickListener = onItemClickListener;
            return this;
        }

        /**
         * 设置标题
         */
        public Builder setTitle(CharSequence title) {
            P.title = title;
            return this;
        }

        /**
         * 创建
         */
        public SheetDialog create() {
            return new SheetDialog(context, P);
        }

        /**
         * 创建并且显示
         */
        public SheetDialog show() {
            SheetDialog sheetDialog = create();
            // The dialog is shown through showBottom(true) rather than through the overridden
            // show().
            sheetDialog.showBottom(true);
            return sheetDialog;
        }

    }

    private static class SheetParams {
        public CharSequence title;
        public String[] item;
        public OnItemClickListener onItemClickListener;
    }

    /**
     * 单选适配器
     */
    private static class SheetSingleAdapter extends BaseAdapter<String> {

        public SheetSingleAdapter(List<String> data) {
            super(data);
        }

        @Override
        protected void onBind(ViewHolder holder, int position) {
            // The item text is looked up by the holder's binding adapter position, not by the
            // position argument.
            String item = getData().get(holder.getBindingAdapterPosition());
            TextView textView = holder.itemView.findViewById(R.id.tv_item_sheet_content);
            textView.setText(item);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent but attachToRoot false lets the item take its layout
            // params from the RecyclerView, which adds the view itself.
            final View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sheet, parent, false);
            return new ViewHolder(inflate);
        }
    }

}
