/*
 * Agreement dialog whose positive button counts down for ten seconds before it says agree. show
 * starts an RxJava interval on the io scheduler and observes the ticks on the main thread, so the
 * button is only touched on the UI thread. cancel and onDetachedFromWindow both dispose the
 * subscription, so ticks stop once the dialog goes away.
 */
package com.elbevik.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.elbevik.widget.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class VTNAgreementDialog extends VTNDialog {

    /**
     * Countdown length in seconds. It is also the number of interval ticks taken and the first
     * number shown on the button.
     */
    private static final int MAX_SHOW_TIME = 10;

    /**
     * Set only by bindVerticalView. With horizontal orientation VTNDialog calls bindHorizontalView
     * instead, this stays null, and show skips the countdown.
     */
    private TextView btn_positive;

    /**
     * Holds the running countdown so cancel or detach can stop it. It is reset to null after
     * disposing so a second stop does nothing.
     */
    private Disposable disposable;

    /**
     * Kept in a field because each tick re-formats it with the remaining seconds.
     */
    private String formatStr;

    /**
     * Package-private, so instances come from Builder.create.
     */
    VTNAgreementDialog(Params P) {
        super(P);
    }

    @Override
    protected void bindVerticalView(View buttonPanel) {
        super.bindVerticalView(buttonPanel);
        btn_positive = buttonPanel.findViewById(R.id.btn_positive);
    }

    @Override
    public void show() {
        if (btn_positive != null) {
            formatStr = getContext().getResources().getString(R.string.lib_widget_agree_countdown);
            // The count is passed as a String, so the resource's placeholder must accept a string
            // (for example %s) or String.format throws.
            btn_positive.setText(String.format(formatStr, MAX_SHOW_TIME + ""));
            btn_positive.setBackgroundColor(Color.parseColor("#D2D2D2"));
            // The interval emits 0, 1, 2 … one second apart, and take stops it after 10 values.
            // map turns tick t into 10 - (t + 1). Example: the first tick (t=0) arrives at 1 s and
            // shows 9; the last (t=9) arrives at 10 s and gives 0, which enables the button.
            disposable = Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                    .take(MAX_SHOW_TIME)
                    .map(new Function<Long, Long>() {
                        @Override
                        public Long apply(Long currentTime) throws Exception {
                            return MAX_SHOW_TIME - (currentTime + 1);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long remaining) throws Exception {
                            // Zero is the final tick: the button is enabled, its background
                            // changes and its text becomes the agree string. Every earlier tick
                            // keeps it disabled and shows the seconds left.
                            if (remaining == 0) {
                                if (getContext() != null) {
                                    btn_positive.setEnabled(true);
                                    btn_positive.setBackgroundColor(Color.parseColor("#000000"));
                                    RxTextView.text(btn_positive).accept(getContext().getResources().getString(R.string.lib_widget_agree));
                                }
                            } else {
                                btn_positive.setEnabled(false);
                                RxTextView.text(btn_positive).accept(String.format(formatStr, remaining + ""));
                                btn_positive.setBackgroundColor(Color.parseColor("#D2D2D2"));
                            }
                        }
                    });

        }
        // Runs whether or not a countdown was started.
        super.show();
    }

    @Override
    public void cancel() {
        // The parent cancel runs first, then the countdown is stopped.
        super.cancel();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Covers a dismiss that bypasses cancel; without this the subscription would keep updating
        // the button after the window is gone.
        super.onDetachedFromWindow();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Inherits every setter from VTNDialog.Builder; only create and show are overridden, so the
     * result is this subclass.
     */
    public static class Builder extends VTNDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        /**
         * Same setup as VTNDialog.Builder.create, but it builds the agreement dialog.
         */
        @Override
        public VTNAgreementDialog create() {
            // 生成实例化对象
            VTNAgreementDialog dialog = new VTNAgreementDialog(P);
            // 设置参数
            dialog.setCanceledOnTouchOutside(P.cancelable);
            dialog.setCancelable(P.cancelable);
            dialog.setOnCancelListener(P.onCancelListener);
            dialog.setOnDismissListener(P.onDismissListener);
            return dialog;
        }

        @Override
        public VTNAgreementDialog show() {
            VTNAgreementDialog dialog = create();
            dialog.show();
            return dialog;
        }

    }

}
