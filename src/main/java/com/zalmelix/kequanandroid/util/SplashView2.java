/*
 * Draws a seating ring: a white outlined circle centred in the view, with one coloured ball per
 * entry of the person list spaced evenly around it, and reports taps on those balls. onSizeChanged
 * sets the centre and outer radius, setList swaps the list and redraws, and onDraw draws the ring
 * and then the balls, sizing them from the view width and recording each centre in cxarr and
 * cyarr. On a finger lift, onTouchEvent hit-tests those recorded centres, so taps can only find
 * balls after at least one draw.
 */
package com.zalmelix.kequanandroid.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.zalmelix.kequanandroid.bean.PersonBean;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SplashView2 extends View {
    /**
     * 背景颜色
     */
    private int mBackgroundColor = Color.RED;

    /**
     * 小球的画笔
     */
    private Paint mPaint;

    /**
     * 背景圆环的画笔
     */
    private Paint mHolePaint;

    /**
     * 小球的半径
     */
    private float mCircleRadius = 40;

    /**
     * 中心X
     */
    private float mCenterX;

    /**
     * 中心Y
     */
    private float mCenterY;

    /**
     * 背景大圆半径
     */
    private float mDistance = 900;

    /**
     * 旋转半径
     */
    private float mRotateRadius = 80;

    /**
     * 人员列表
     */
    List<PersonBean> list2 = new ArrayList<>();

    /**
     * 当前旋转角度
     */
    private float mCurrentRotateAngle = 90;

    /**
     * 当前旋转半径
     */
    private float mCurrentRotateRadius = mRotateRadius;

    /**
     * 小球的最大半径
     */
    private float maxCircleRadius = 80;

    /**
     * 小球的最小半径
     */
    private float minCircleRadius = 40;

    /**
     * 当前镂空区域半径
     */
    private float mCurrentHoleRadius;

    public SplashView2(Context context) {
        this(context, null);
    }

    public SplashView2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplashView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //背景圆环使用描边方式绘制
        mHolePaint.setStyle(Paint.Style.STROKE);
        mHolePaint.setColor(Color.WHITE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mCenterX = 1f * w / 2;//加入1f  ：表明是浮点数
        mCenterY = 1f * h / 2;//加入1f  ：表明是浮点数
        // The outer radius is half the width, so the ring radius is width/2 minus the ball radius
        // minus 40; width 1080 with radius 54 gives 540 - 54 - 40 = 446, which keeps each ball 40
        // px inside the edge.
        mDistance = mCenterX;
        we = w;
    }

    int we = 0;


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //1.绘制背景
        drawBackground(canvas);
        //2.绘制小球
        drawCircles(canvas);
    }

    /**
     * 小球的set方法
     *
     * @param list
     */
    public void setList(@NotNull ArrayList<PersonBean> list) {
        this.list2 = list;
        invalidate();
    }

    float cxarr[];
    float cyarr[];

    private void drawCircles(Canvas canvas) {
        //根据宽度和人数确定小球半径
        if (list2.size() > 0) {
            int size = list2.size();
            // The integer division happens before the float conversion. Width 1080 with 20 people
            // gives 54, which is used as is; 10 people gives 108, which is clamped to 80; 30
            // people gives 36, which is below the minimum and is replaced by 60.
            float v = we / size;
            if (v >= maxCircleRadius) {
                mCircleRadius = maxCircleRadius;
            } else if (v < minCircleRadius) {
                mCircleRadius = 60;
            } else {
                mCircleRadius = v;
            }
        }
        //确定每个小球的圆心，每个小球之间的弧度是一样的；记录圆心坐标，供ACTION_UP时判断点中了哪个小球

        // 公式：X=C+r*Cos(30°)      Y=D+r*Sin(30°)
        // 点坐标 A(x,y) 圆心C(a,b) 半径r
        float itemAngle = (float) (2 * Math.PI / list2.size());
        // The arrays are rebuilt on every draw so their length always matches the current list;
        // with an empty list they stay empty and no ball is drawn or hit.
        cxarr = new float[list2.size()];
        cyarr = new float[list2.size()];

        for (int i = 0; i < list2.size(); i++) {
            double currentAngle = i * itemAngle;
            //从正上方开始
            currentAngle += 3 * Math.PI / 2;
            float cx = (float) (mCenterX + (mDistance - mCircleRadius - 40) * Math.cos(currentAngle));
            float cy = (float) (mCenterY + (mDistance - mCircleRadius - 40) * Math.sin(currentAngle));
            //记录每一个小球的位置
            cxarr[i] = cx;
            cyarr[i] = cy;
            //画出小球，空座位用灰色
            if (list2.get(i).getSeatPosition().equals("-1")) {
                mPaint.setColor(Color.parseColor("#ECECEC"));
            } else {
                mPaint.setColor(Color.RED);
            }
            canvas.drawCircle(cx, cy, mCircleRadius, mPaint);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            //用x和y去套圆曲线公式
            float x = event.getX();
            float y = event.getY();
            whichCircle(x, y);
        }
        // Returning true for every event, including ACTION_DOWN, is what makes the view receive
        // the later ACTION_UP.
        return true;
    }


    /**
     * 绘制背景
     *
     * @param canvas
     */
    private void drawBackground(Canvas canvas) {
        mHolePaint.setStrokeWidth(2);
        canvas.drawCircle(mCenterX, mCenterY, mDistance - mCircleRadius - 40, mHolePaint);
    }


    public void setOnDownActionListener(OnDownActionListener down) {
        this.mDown = down;
    }

    private OnDownActionListener mDown = null;

    public interface OnDownActionListener {
        void OnDown(float x, float y, int seat);
    }

    private void whichCircle(float x0, float y0) {
        //判断触摸点是否落在某个小球内
        for (int i = 0; i < cxarr.length; i++) {
            float x = x0 - cxarr[i];
            float y = y0 - cyarr[i];
            // The hit test compares the squared distance with the squared radius, which avoids a
            // square root; every ball containing the point is reported, each with its centre and
            // list index.
            if ((x * x + y * y) <= (mCircleRadius * mCircleRadius)) {
                if (mDown != null) {
                    mDown.OnDown(cxarr[i], cyarr[i], i);
                }
            }
        }
    }


}
