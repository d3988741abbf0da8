/*
 * Single-choice bottom sheet built through a generic Builder that fills Params. Builder.show uses
 * showBottom, and onStart makes the window full width, content height and bottom-aligned.
 * initViews binds the list through SingleSelectAdapter and keeps selectIndex in step with item
 * taps. The confirm button becomes clickable once an index is preselected or an item is tapped.
 * The close icon cancels without reporting a selection.
 */
package com.elbevik.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalverix.library.framework.dialog.base.BaseDialog;
import com.dalverix.library.framework.widgets.recyclerview.OnItemClickListener;
import com.elbevik.widget.R;
import com.elbevik.widget.dialog.adapter.SingleSelectAdapter;
import com.elbevik.widget.dialog.entity.SelectDataEntity;
import com.elbevik.widget.view.CommonButton;

import java.util.List;

/**
 * Bottom sheet with a single-choice list. Confirm reports the chosen entity and its position, then
 * cancels unless autoCancel is off.
 */
public class VTNSelectDialog<T extends SelectDataEntity> extends BaseDialog {

    private final Params<T> params;

    /**
     * The initial 0 is replaced by params.index in initViews; -1 means nothing is selected yet.
     */
    private int selectIndex = 0;

    VTNSelectDialog(Params<T> params) {
        super(params.context, R.style.lib_widget_dialog_style);
        this.params = params;
        setContentView(R.layout.lib_widget_dialog_select);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // getWindow can be null, so the layout changes are skipped in that case.
        Window window = getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            // Clearing the decor padding lets the sheet reach both screen edges with no inset.
            decorView.setPadding(0, 0, 0, 0);
            //获取当前window的属性
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    protected void initViews() {

        RecyclerView recyclerView = findViewById(R.id.recycler);

        View iv_close = findViewById(R.id.iv_close);

        TextView title = findViewById(R.id.tv_title);

        CommonButton btn_positive = findViewById(R.id.btn_positive);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels without calling positiveListener.
                cancel();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        SingleSelectAdapter singleSelectAdapter = new SingleSelectAdapter();

        // The double cast passes List<T> as List<SelectDataEntity>; with erasure this is the same
        // list object, unchecked at compile time.
        singleSelectAdapter.setData((List<SelectDataEntity>) (List) params.data);

        singleSelectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The adapter highlight and this dialog's selectIndex are updated together, so
                // confirm reports the tapped row.
                singleSelectAdapter.setSelectIndex(position);
                VTNSelectDialog.this.selectIndex = position;
                btn_positive.isCanClick(true);
            }
        });
        // params.index is applied before the adapter is attached, so the preselected row is
        // highlighted when the list is first bound.
        selectIndex = params.index;
        title.setText(params.title);
        btn_positive.setText(params.positiveText);
        // Example: index 2 highlights the third row and makes confirm clickable at once; the
        // default -1 leaves confirm unclickable until a row is tapped.
        if (selectIndex != -1) {
            btn_positive.isCanClick(true);
            singleSelectAdapter.setSelectIndex(selectIndex);
        } else {
            btn_positive.isCanClick(false);
        }
        recyclerView.setAdapter(singleSelectAdapter);

        btn_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener runs before cancel, so it sees the dialog still showing. The dialog
                // closes only when autoCancel is set.
                if (params.positiveListener != null) {
                    params.positiveListener.onSelect(params.data.get(selectIndex), selectIndex);
                }

                if (params.autoCancel) {
                    // cancel runs the onCancelListener set in create.
                    cancel();
                }

            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Filled by Builder; data and index are read only in initViews.
     */
    public static class Params<T extends SelectDataEntity> {

        public Context context;
        public OnSelectListener<T> positiveListener;
        public DialogInterface.OnCancelListener onCancelListener;
        public DialogInterface.OnDismissListener onDismissListener;
        public CharSequence positiveText;
        public boolean cancelable;
        public List<T> data;
        public CharSequence title;
        public boolean autoCancel = true;
        /**
         * -1 means no preselected row.
         */
        public int index = -1;


        public Params(Context context) {
            this.context = context;
        }

    }

    /**
     * Collects title, data, index and the confirm action into Params; every setter returns the
     * builder for chaining.
     */
    public static class Builder<T extends SelectDataEntity> {

        protected final Params<T> P;

        public Builder(Context context) {
            P = new Params<>(context);
        }

        public Builder<T> setTitle(CharSequence title) {
            P.title = title;
            return this;
        }

        public Builder<T> setTitle(int titleId) {
            P.title = P.context.getText(titleId);
            return this;
        }

        public Builder<T> setData(List<T> data) {
            P.data = data;
            return this;
        }

        public Builder<T> setIndex(int index) {
            P.index = index;
            return this;
        }

        public Builder<T> setPositiveButton(CharSequence text, OnSelectListener<T> listener) {
            P.positiveText = text;
            P.positiveListener = listener;
            return this;
        }

        public Builder<T> setPositiveButton(int textId, OnSelectListener<T> listener) {
            P.positiveText = P.context.getText(textId);
            P.positiveListener = listener;
            return this;
        }

        public Builder<T> setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            P.onCancelListener = onCancelListener;
            return this;
        }

        public Builder<T> setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            P.onDismissListener = onDismissListener;
            return this;
        }

        public Builder<T> setCancelable(boolean cancelable) {
            P.cancelable = cancelable;
            return this;
        }

        public Builder<T> setAutoCancel(boolean autoCancel) {
            P.autoCancel = autoCancel;
            return this;
        }

        /**
         * Builds without showing; the single cancelable flag controls both back-press cancel and
         * cancel on outside touch.
         */
        public VTNSelectDialog<T> create() {
            // 生成实例化对象
            VTNSelectDialog<T> dialog = new VTNSelectDialog<>(P);
            // 设置参数
            dialog.setCanceledOnTouchOutside(P.cancelable);
            dialog.setCancelable(P.cancelable);
            dialog.setOnCancelListener(P.onCancelListener);
            dialog.setOnDismissListener(P.onDismissListener);
            return dialog;
        }

        /**
         * Calls showBottom rather than show.
         */
        public VTNSelectDialog<T> show() {
            VTNSelectDialog<T> dialog = create();
            dialog.showBottom();
            return dialog;
        }

    }

    /**
     * Called on confirm with the entity at selectIndex in the data list and that index.
     */
    public interface OnSelectListener<T extends SelectDataEntity> {
        void onSelect(T entity, int position);
    }

}
