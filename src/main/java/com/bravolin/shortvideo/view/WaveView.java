/*
 * Draws a grey wave filled down to the bottom of the view, with the progress percent centred on
 * it. The wave's level rises as progress moves from 0 to 100. Each onDraw shifts the wave right
 * and schedules the next frame, which gives the motion. Progress changes by a direct set, by a
 * linear animation through setProgress, or by auto increase on each frame. finish stops both the
 * drawing and the rescheduling.
 */
package com.bravolin.shortvideo.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.dalverix.txcvideo.utils.Utils;

/**
 * @Description  波浪
 */
public class WaveView extends View {
    private Paint wavePaint; //画笔
    private Paint textPaint; //文字画笔

    private int height; //View高度
    private int width; //VIew宽度
    /**
     * Half the horizontal span of one quadratic segment. The constructor replaces it with 260dp.
     */
    private int cycle = 240 * 2; //波浪周期
    /**
     * This is computed from the starting cycle of 480 before the constructor runs, so the step
     * stays 80 px per frame.
     */
    private int translateX = cycle / 6; //平移量
    private Point startPoint; //起始坐标
    /**
     * How far each control point lies above or below the water line. The constructor sets it to
     * 100dp.
     */
    private int waveHeight = 200;   //控制上下高度
    private Path path;

    private int progress = 0; //进度条进度
    private int waveSpeech = 1000; //刷新时间间隔
    private boolean isAutoIncrease = false; //是否自动提高进度
    private boolean isFinsh = false; //进度条是否消失
    /**
     * The posted redraw is kept as one instance so that removeCallbacks can cancel it.
     */
    private final Runnable redraw = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };


    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cycle = Utils.dp2px(context,260);
        waveHeight = Utils.dp2px(context,100);
        initPaint(context);
    }

    private void initPaint(Context context) {
        path = new Path();
        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);
        wavePaint.setStyle(Paint.Style.FILL);
        wavePaint.setColor(Color.parseColor("#888888"));
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(50f);
        textPaint.setColor(Color.BLUE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = measureSize(widthMeasureSpec);
        height = measureSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        //初始状态下从左侧开始平移cycle*4个周期
        startPoint = new Point(-cycle * 4, 0);
    }

    private int measureSize(int measureSpec) {
        // Under UNSPECIFIED the view falls back to 500 px. AT_MOST and EXACTLY use the size they
        // are given.
        int result = 500;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.AT_MOST || specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setPadding(20, 20, 20, 20);
        //判断进度条进度消失
        if (!isFinsh) {
            drawWavePath(canvas);
            drawProcessText(canvas);
            if (isAutoIncrease) {
                if (progress >= 100) {
                    progress = 0;
                } else {
                    progress++;
                }
            }
            // Redraws every waveSpeech ms (1000) while not finished. With auto increase on,
            // progress climbs by 1 per frame and wraps from 100 to 0. One redraw is pending at a
            // time: an extra draw (setProgress, startIncrease) moves it instead of adding another.
            removeCallbacks(redraw);
            postDelayed(redraw, waveSpeech);
        }
    }

    /**
     * 当完成时，不再绘制
     */
    public void finish() {
        isFinsh = true;
    }

    private void drawWavePath(Canvas canvas) {
        // The water line sits at (0.99 - progress/100) * height. With height 1000, progress 0
        // gives 990, 50 gives 490 and 100 gives -10, just above the top.
        startPoint.y = (int) ((0.99 - progress / 100.0) * height);
        Log.e("WaveView----- ", "startPoint.y:" + startPoint.y + " startPoint.x:" + startPoint.x );
        path.moveTo(startPoint.x, startPoint.y);
        int i = 1;
        // The loop draws eight quadratic segments, each 2*cycle wide. The control x values are
        // cycle*1, 3, 5 … 15, and odd segments bulge up while even ones dip down. The curve runs
        // from startPoint.x to startPoint.x + 16*cycle.
        for (int j = 1; j <= 8; j++) {
            if (j % 2 == 0) {
                path.quadTo(startPoint.x + cycle * i, startPoint.y + waveHeight, startPoint.x + cycle * 2 * j, startPoint.y);
            } else {
                path.quadTo(startPoint.x + cycle * i, startPoint.y - waveHeight, startPoint.x + cycle * 2 * j, startPoint.y);
            }
            i = i + 2;

        }
        // These lines run down to the bottom right, across to the bottom left and back to the
        // start, so the area under the wave gets filled.
        path.lineTo(width, height);
        path.lineTo(startPoint.x, height);
        path.lineTo(startPoint.x, startPoint.y);
        path.close();//形成封闭区间
        canvas.drawPath(path, wavePaint);
        // The path is reused, so it is reset after drawing to keep segments from piling up across
        // frames.
        path.reset();
        // With cycle 520, x steps -2080, -2000 … -80 and then goes back to -2080. The curve never
        // starts to the right of the view's left edge.
        if (startPoint.x + translateX >= 0) {
            startPoint.x = -cycle * 4;
        } else {
            startPoint.x += translateX;
        }
    }

    private void drawProcessText(Canvas canvas) {
        Rect mRect = new Rect(0, 0, width, height);
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt(); //获取FontMetrics对象
        // This places the text's vertical centre in the middle of the view. For example, with
        // height 400, top -50 and bottom 13, the baseline is (400 - 13 + 50) / 2 = 218.
        int baseline = (mRect.bottom + mRect.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(progress + "%", mRect.centerX(), baseline, textPaint);
    }

    //开始增加进度条进度
    public void startIncrease() {
        isAutoIncrease = true;
        // The invalidate starts the next frame, and each frame then adds one to progress.
        invalidate();
    }

    public void setProgress(int progress) {
        // Values outside 0 to 100 throw instead of being clamped.
        if (progress <= 100 && progress >= 0) {
            this.progress = progress;
            invalidate();
        } else {
            throw new RuntimeException(getClass().getName() + "请设置[0,100]之间的值");
        }
    }

    public void setProgress(int target, int duration) {
        // Only the current progress is checked here. The target is checked frame by frame, since
        // each animated value goes through setProgress(int).
        int current = progress;
        if (current <= 100 && current >= 0) {
            // For example, 20 to 80 over 3000 ms moves by about one percent every 50 ms in a
            // straight line, and each value triggers invalidate.
            ValueAnimator animator = ValueAnimator.ofInt(current, target); // 从当前进度到目标进度的整型过程值
            animator.setDuration(duration); // 持续时间
            animator.setTarget(progress); // 将要执行动画的对象
            animator.setInterpolator(new LinearInterpolator()); // 时间插值器
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // 每次回调中获取计算好的属性值，并赋值给动画作用的目标对象属性
                    setProgress((Integer) animation.getAnimatedValue());
                }
            });
            animator.start();
        } else {
            throw new RuntimeException(getClass().getName() + "请设置[0,100]之间的值");
        }
    }

    public int getProgress() {
        return progress;
    }
}
