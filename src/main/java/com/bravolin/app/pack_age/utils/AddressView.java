/*
 * Lays out a scrolling column of names around a selected index. The position is an anchor index
 * plus a pixel scroll; each draw turns the two into the selected index and a sub-line offset.
 * Touch moves add to the scroll, and a release starts a snap with the remainder offset. At most
 * one Timer exists at a time, and any new gesture, list or explicit selection cancels it.
 */
package com.bravolin.app.pack_age.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.bravolin.app.pack_age.entity.ProvinceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * A wheel of address names (province, city or district). Dragging scrolls it, a fling runs
 * LoopTimerTask, and when movement ends MTimer snaps it to the nearest line. After each snap the listener
 * is told the selected index through LoopRunnable. Timer tasks post to the view's MessageHandler.
 * Without looping the wheel stops at its first and last item.
 */
public class AddressView<T extends ProvinceBean> extends View {

    /**
     * Five full rows fill the measured height; onDraw paints one extra row above and below for
     * partly scrolled lines.
     */
    private static final int VISIBLE_ITEMS = 5;

    final MessageHandler handler;
    LoopListener loopListener;
    List<T> arrayList = new ArrayList<>();
    boolean isLoop = true;
    /**
     * Anchor index that the scroll is measured from; reset by setArrayList and setCurrentItem.
     */
    int positon;
    /**
     * Pixels scrolled from the anchor; positive moves toward later items, and it can be negative.
     */
    int totalScrollY;
    float lineSpacing = 2.0F;
    /**
     * Pixel height of one glyph, kept at least 1 so itemHeight is never zero in the divisions and
     * remainders below.
     */
    int textHeight;

    private int selectedItem;
    private Timer mTimer;
    private View parentView;
    private final GestureDetector gestureDetector;
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastY;

    public AddressView(Context context) {
        this(context, null);
    }

    public AddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new MessageHandler(this);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        paintOuter.setTextSize(textSize);
        paintOuter.setColor(Color.parseColor("#AFAFAF"));
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintCenter.setTextSize(textSize);
        paintCenter.setColor(Color.parseColor("#313131"));
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintLine.setColor(Color.parseColor("#E5E5E5"));
        Rect bounds = new Rect();
        paintCenter.getTextBounds("星", 0, 1, bounds);
        textHeight = Math.max(1, bounds.height());
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // newTimer() is evaluated as an argument before startTask runs, so mTimer is
                // already set when startTask schedules on it.
                startTask(new LoopTimerTask(AddressView.this, velocityY, newTimer()));
                return true;
            }
        });
    }

    private Timer newTimer() {
        // Cancelling first keeps a single task driving totalScrollY.
        cancelTimer();
        mTimer = new Timer();
        return mTimer;
    }

    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void startTask(java.util.TimerTask task) {
        // Runs immediately, then every 10 ms, until the timer is cancelled.
        mTimer.schedule(task, 0L, 10L);
    }

    private float itemHeight() {
        // For example, a 20 px glyph with spacing 2.0 gives 40 px rows.
        return lineSpacing * textHeight;
    }

    public void setListener(LoopListener listener) {
        loopListener = listener;
    }

    public void setNotLoop() {
        isLoop = false;
    }

    public void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    public void setArrayList(List<T> list, View parent) {
        cancelTimer();
        // Resets the scroll so the new list starts at its first item; a null list becomes empty.
        arrayList = list == null ? new ArrayList<T>() : list;
        parentView = parent;
        totalScrollY = 0;
        positon = 0;
        selectedItem = 0;
        invalidate();
    }

    public void setCurrentItem(int position) {
        cancelTimer();
        // Clamped into the list: 12 in a 10-item list becomes 9, and any value on an empty list
        // becomes 0.
        positon = Math.max(0, Math.min(position, Math.max(0, arrayList.size() - 1)));
        selectedItem = positon;
        totalScrollY = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return selectedItem;
    }

    static int getSelectItem(AddressView view) {
        return view.getCurrentItem();
    }

    /** The scroll has stopped: snap to the nearest line. */
    static void onScrollStopped(AddressView view) {
        view.smoothScroll();
    }

    /** The snap has finished: report the selection. */
    void onAdjustFinished() {
        // The selection is recomputed after the timer stops, so the reported index matches the
        // final scroll.
        cancelTimer();
        updateSelected();
        if (loopListener != null) {
            // The listener is notified only when one is set, 200 ms after the snap ends.
            postDelayed(new LoopRunnable(this), 200L);
        }
    }

    private void smoothScroll() {
        if (arrayList.isEmpty()) {
            return;
        }
        // The remainder passed to the snap: with 40 px rows, a scroll of 90 gives 10 and a scroll
        // of -90 gives -10.
        int offset = (int) (totalScrollY % itemHeight());
        startTask(new MTimer(this, offset, newTimer()));
    }

    private void updateSelected() {
        int size = arrayList.size();
        if (size == 0) {
            selectedItem = 0;
            return;
        }
        // Whole rows scrolled are added to the anchor. Anchor 3 with a scroll of 90 and 40 px rows
        // gives index 5. Looping wraps -1 in a 10-item list to 9; otherwise the index is clamped
        // to 0..9.
        int change = (int) (totalScrollY / itemHeight());
        int index = positon + change;
        if (isLoop) {
            index = ((index % size) + size) % size;
        } else {
            index = Math.max(0, Math.min(index, size - 1));
        }
        selectedItem = index;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Five rows of 40 px give 200 px plus padding, still limited by the parent's spec.
        int height = (int) (itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = arrayList.size();
        if (size == 0) {
            return;
        }
        // Recomputed on every frame so the rows drawn follow the live scroll.
        updateSelected();
        float item = itemHeight();
        float offset = totalScrollY % item;
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        // The two divider lines frame the centre row, half a row above and below the middle.
        canvas.drawLine(0, centerY - item / 2, getWidth(), centerY - item / 2, paintLine);
        canvas.drawLine(0, centerY + item / 2, getWidth(), centerY + item / 2, paintLine);
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = selectedItem + i;
            if (isLoop) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            // Each row moves up by the sub-row offset. Adding half the glyph height centres the
            // text baseline on the row.
            float y = centerY + i * item - offset + textHeight / 2f;
            // The centre row uses the dark paint only while it is less than half a row off centre.
            Paint paint = i == 0 && Math.abs(offset) < item / 2 ? paintCenter : paintOuter;
            canvas.drawText(textOf(arrayList.get(index)), x, y, paint);
        }
    }

    private String textOf(T item) {
        return item == null || item.getName() == null ? "" : item.getName();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A fling consumes its event, so the release that ends a fling does not call smoothScroll
        // here.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelTimer();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY - event.getRawY();
                lastY = event.getRawY();
                totalScrollY += (int) dy;
                if (!isLoop) {
                    // Without looping, the scroll stays between the first and last item. Anchor 3
                    // in 10 items with 40 px rows gives -120 to 240.
                    int top = (int) (-positon * itemHeight());
                    int bottom = (int) ((arrayList.size() - 1 - positon) * itemHeight());
                    totalScrollY = Math.max(top, Math.min(totalScrollY, bottom));
                }
                invalidate();
                break;
            default:
                // Up and cancel both snap to the nearest row.
                smoothScroll();
                break;
        }
        return true;
    }
}
