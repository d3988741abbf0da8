/*
 * Adapts ItemTouchHelper for a RecyclerView. Drag and swipe are switched on by setters, and
 * movement flags, moves and swipes are delegated to an OnItemTouchCallbackListener using adapter
 * positions. Whenever an item leaves the idle state for a drag or swipe, the phone vibrates once
 * for VIBRATE_DURATION milliseconds. releaseVibrate cancels any vibration and drops the Vibrator.
 */
package com.dalverix.community.publish.listener;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义ItemTouchHelper.Callback
 */
public class DefaultItemTouchHelpCallback extends ItemTouchHelper.Callback {

    /**
     * 震动时长
     */
    private static final int VIBRATE_DURATION = 200;
    /**
     * Both flags start false, so a long press or swipe does nothing until setDragEnable or
     * setSwipeEnable turns it on.
     */
    private boolean isCanDrag = false;
    private boolean isCanSwipe = false;
    private OnItemTouchCallbackListener onItemTouchCallbackListener;
    /**
     * 震动类
     */
    private Vibrator mVibrator;
    private Context mContext;

    public DefaultItemTouchHelpCallback(Context context, OnItemTouchCallbackListener onItemTouchCallbackListener) {
        mContext = context;
        this.onItemTouchCallbackListener = onItemTouchCallbackListener;
        mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void setOnItemTouchCallbackListener(OnItemTouchCallbackListener onItemTouchCallbackListener) {
        this.onItemTouchCallbackListener = onItemTouchCallbackListener;
    }

    public void setDragEnable(boolean canDrag) {
        isCanDrag = canDrag;
    }

    public void setSwipeEnable(boolean canSwipe) {
        isCanSwipe = canSwipe;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return isCanDrag;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return isCanSwipe;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // With no listener the flags are 0, which lets no item move or swipe.
        if (onItemTouchCallbackListener != null) {
            return onItemTouchCallbackListener.getMovementFlags(recyclerView, viewHolder);
        }
        return 0;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        if (onItemTouchCallbackListener != null) {
            // The listener's result is returned as is. True tells ItemTouchHelper that the move
            // took effect, and the dragged view follows the target position.
            return onItemTouchCallbackListener.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        }
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        if (onItemTouchCallbackListener != null) {
            onItemTouchCallbackListener.onSwiped(viewHolder.getAdapterPosition());
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Drag and swipe states trigger a vibration. The idle state, sent when the item is
        // released, does not.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            vibrateAction();
        }
    }

    /**
     * 震动
     */
    private void vibrateAction() {
        // -1 is VibrationEffect.DEFAULT_AMPLITUDE, so the device's default strength is used.
        // VibrationEffect needs API 26 or later.
        mVibrator.vibrate(VibrationEffect.createOneShot(VIBRATE_DURATION, -1));
    }

    /**
     * Cancels any running vibration and clears the reference.
     */
    public void releaseVibrate() {
        if (mVibrator != null) {
            mVibrator.cancel();
            mVibrator = null;
        }
    }


    /**
     * Receives the touch events forwarded above. Positions are adapter positions taken at the time
     * of each call.
     */
    public interface OnItemTouchCallbackListener {
        int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder);

        boolean onMove(int srcPosition, int targetPosition);

        void onSwiped(int adapterPosition);
    }
}
