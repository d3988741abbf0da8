/*
 * An ImageView that passes every touch event to an optional listener and always reports it as
 * handled. Because the listener sees the raw events, it can follow a whole gesture by itself.
 */
package com.bravolin.shortvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class ThumbnailImageView extends ImageView {
    private Context mContext;
    private OnTouchEventListener onScrollBorderListener;

    public ThumbnailImageView(Context context) {
        this(context, null);
    }

    public ThumbnailImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThumbnailImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;

    }

    /**
     * 设置触摸事件监听
     */
    public void setOnTouchEventListener(OnTouchEventListener onScrollBorderListener) {
        this.onScrollBorderListener = onScrollBorderListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (onScrollBorderListener != null) {
            onScrollBorderListener.onTouchEvent(event);
        }
        // Returning true claims the DOWN event, so MOVE and UP also come here. The superclass
        // handler is never called, so the view's own click and long-click handling never runs.
        return true;
    }

    public interface OnTouchEventListener {
        void onTouchEvent(MotionEvent event);
    }

}
