package com.bravolin.app.pack_age.views;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The "send code" button of the SMS-code forms. A click asks the listener to send; once the code is sent
 * the caller sets the disable time and starts the tick work: the button is then disabled and counts the
 * seconds down ("59秒后重发"), telling the listener each tick, and turns back into "重新获取" at the end or
 * when stopTickWork is called.
 */
public class SDSendValidateButton extends AppCompatTextView {

    private static final String TEXT_NORMAL = "获取验证码";
    private static final String TEXT_AGAIN = "重新获取";

    private int mDisableTime = 60;
    private CountDownTimer mTimer;
    private SDSendValidateButtonListener mListener;

    public interface SDSendValidateButtonListener {
        void onTick();

        void onClickSendValidateButton();
    }

    public SDSendValidateButton(Context context) {
        this(context, null);
    }

    public SDSendValidateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText() == null || getText().length() == 0) {
            setText(TEXT_NORMAL);
        }
        setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mListener != null) {
                    mListener.onClickSendValidateButton();
                }
            }
        });
    }

    public void setmListener(SDSendValidateButtonListener listener) {
        this.mListener = listener;
    }

    public void setmDisableTime(int seconds) {
        this.mDisableTime = seconds;
    }

    public void startTickWork() {
        stopTimer();
        setEnabled(false);
        setText(mDisableTime + "秒后重发");
        mTimer = new CountDownTimer(mDisableTime * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText((millisUntilFinished + 999) / 1000 + "秒后重发");
                if (mListener != null) {
                    mListener.onTick();
                }
            }

            @Override
            public void onFinish() {
                stopTickWork();
            }
        };
        mTimer.start();
    }

    public void stopTickWork() {
        stopTimer();
        setEnabled(true);
        setText(TEXT_AGAIN);
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTimer();
        super.onDetachedFromWindow();
    }
}
