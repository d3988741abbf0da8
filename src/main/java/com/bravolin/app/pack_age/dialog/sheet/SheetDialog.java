/*
 * Bottom sheet dialog that lists text options in a RecyclerView, with an optional title and a
 * cancel button. Builder gathers the items, click listener and title into a SheetParams, which the
 * private constructor stores and initViews reads when wiring the views. Tapping any row first
 * dismisses the dialog and then passes the view and position to the listener. Builder.show creates
 * the dialog and shows it with showBottom(true).
 */
package com.bravolin.app.pack_age.dialog.sheet;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
 * 仿IOS底部弹出对话框
 *
 */

public class SheetDialog extends BaseDialog {

    private SheetDialog.SheetParams params;

    private SheetDialog(Context context, SheetDialog.SheetParams params) {
        super(context);
        this.params = params;
        setContentView(R.layout.dialog_sheet);
    }

    @Override
    protected void initViews() {
        RecyclerView itemView = findViewById(R.id.recycler_item);
        TextView cancel = findViewById(R.id.tv_cancel);
        TextView title = findViewById(R.id.tv_title);
        cancel.setOnClickListener(v -> cancel());

        itemView.setLayoutManager(new LinearLayoutManager(getContext()));
        // setItem must have been called before this, because a null item array makes Arrays.asList
        // throw.
        SheetSingleAdapter adapter = new SheetSingleAdapter(Arrays.asList(params.item));
        adapter.setOnItemClickListener((v, position) -> {
            // Dismisses before calling the listener, so the listener can open another dialog
            // without this one still showing.
            cancel();
            if (params.onItemClickListener != null) {
                params.onItemClickListener.onClick(v, position);
            }
        });
        itemView.setAdapter(adapter);
        // The title view is made visible only for a non-empty title; otherwise its layout
        // visibility is left as it is.
        if (!TextUtils.isEmpty(params.title)) {
            title.setText(params.title);
            title.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void show() {
        Window window = getWindow();
        if (window != null) {
            //设置宽度和位置
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.y = 0;
            window.setAttributes(params);

            //移除window默认背景
            View view = window.getDecorView();
            if (view != null) {
                // Clearing the decor background leaves only the layout's own background visible,
                // and the window changes are applied before super.show.
                view.setBackground(null);
            }
        }
        super.show();
    }

    private static class SheetSingleAdapter extends BaseAdapter<String> {

        public SheetSingleAdapter(List<String> data) {
            super(data);
        }

        @Override
        protected void onBind(ViewHolder viewHolder, int position) {
            // Reads the text at the holder's current binding position, not at the position
            // argument.
            String content = getData().get(viewHolder.getBindingAdapterPosition());
            TextView itemText = viewHolder.itemView.findViewById(R.id.tv_item_sheet_content);
            itemText.setText(content);
        }


        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sheet, parent, false);
            return new ViewHolder(view);
        }
    }

    public static class Builder {

        /**
         * create passes this same object to the dialog, not a copy, so later setter calls on the
         * Builder also change what dialogs it already created will read.
         */
        private final SheetDialog.SheetParams P;

        private Context context;

        public Builder(@NonNull Context context) {
            P = new SheetDialog.SheetParams();
            this.context = context;
        }


        /**
         * 设置弹框数据
         *
         * @param item 弹框文字内容数组
         */
        public Builder setItem(String... item) {
            P.item = item;
            return this;
        }

        /**
         * 设置条目点击监听
         *
         * @param onItemClickListener 点击监听
         */
        public Builder setOnItemClick(OnItemClickListener onItemClickListener) {
            P.onItemClickListener = onItemClickListener;
            return this;
        }

        /**
         * 设置标题
         *
         * @param title 标题文字内容
         */
        public Builder setTitle(CharSequence title) {
            P.title = title;
            return this;
        }

        public SheetDialog create() {
            return new SheetDialog(context, P);
        }

        /**
         * Creates the dialog, shows it anchored to the bottom, and returns it so the caller can
         * dismiss it later.
         */
        public SheetDialog show() {
            SheetDialog dialog = create();
            dialog.showBottom(true);
            return dialog;
        }
    }


    /**
     * Plain holder shared between Builder and dialog; each field stays null until its setter is
     * called.
     */
    private static class SheetParams {
        public String[] item;

        public OnItemClickListener onItemClickListener;

        public CharSequence title;
    }
}
