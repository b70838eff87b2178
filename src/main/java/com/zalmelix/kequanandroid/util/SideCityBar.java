package com.zalmelix.kequanandroid.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical index bar of 27 rows, "#" then A to Z. Touching it reports the row's letter and shows
 * it in the attached TextView.
 */
public class SideCityBar extends View {

    private Context mContext;
    TextView mTextView;

    private String[] letterStrings = new String[]{"#", "A", "B", "C", "D", "E", "F", "G", "H"
            , "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private Paint mPaint;
    private Paint paint;
    private boolean isShow = false;

    private int position;

    private int rowHeight;//单个字符的高度
    private Rect rect = new Rect();


    /**
     *
     * @param context 上下文
     * @param attrs  一般是使用layout的时候传递进来
     * @param defStyle 一般有默认值
     */
    public SideCityBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public SideCityBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SideCityBar(Context context) {
        super(context);
        init(context);
    }

    //初始化
    private void init(Context context) {
        mContext = context;
        mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#333333"));
        mPaint.setTextSize(30);
        mPaint.setAntiAlias(true);
        paint = new Paint();
        paint.setColor(Color.parseColor("#333333"));
        paint.setStyle(Paint.Style.STROKE);
        //设置画笔宽度
        paint.setStrokeWidth(5);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Row height comes from the height this measure gives the view. For example, 810 px / 27
        // rows = 30 px per row.
        rowHeight = getMeasuredHeight() / letterStrings.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        setBackgroundColor(Color.parseColor("#ffffff"));

        for (int i = 0; i < letterStrings.length; i++) {
            String str = letterStrings[i];
            mPaint.getTextBounds(str, 0, str.length(), rect);

            int wordHeight = rect.height();
            int wordWidth = rect.width();

            //设置每个字母的位置
            int left = (getWidth() / 2 - wordWidth / 2);  //水平居中

            // Centres each glyph in its row. With rowHeight 30 and glyph height 20, row 0 has its
            // baseline at 15 + 10 = 25 and row 1 at 55.
            int baseline = rowHeight / 2 + wordHeight / 2 + i * rowHeight;
            // 基线记录的是底部坐标，可以记录下view高度的一半，然后加上字体高度的一半
            canvas.drawText(str, left, baseline, mPaint);

            //画选中框
            if (isShow) {
                if (i == position) {
                    // The selection box is a square rowHeight wide, centred across the view. The int
                    // halves are taken before the float conversion, so width 61 with rowHeight 30
                    // gives 15 to 45.
                    float aFloat = (getWidth() - rowHeight) / 2;
                    float dFloat = (getWidth() + rowHeight) / 2;
                    canvas.drawRect(aFloat, 0 + i * rowHeight, dFloat, rowHeight + i * rowHeight,paint);
                }
            }
        }

        // Requesting a redraw from inside dispatchDraw schedules another frame after every frame.
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //获取触摸的位置
        float y = event.getY();

        // mTextView and mOnchangeString are called without null checks, so both setters must run
        // before the first touch.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            isShow = false;
            mTextView.setVisibility(GONE);
            mOnchangeString.setTextShow(false);
            invalidate();
            return true;
        }
        isShow = true;

        // The row index comes from the finger's y. For example, y = 95 with rowHeight 30 gives row 3,
        // which is "C".
        position = (int) (y / rowHeight);  //点击的第几个字母
        //超出范围时忽略
        if (position >= letterStrings.length || position < 0) {
            // Rows above or below the bar still consume the event, but they change no text and
            // fire no callback.
            return true;
        }
        mTextView.setVisibility(VISIBLE);
        mTextView.setText(letterStrings[position]);
        mOnchangeString.getChangeString(letterStrings[position]);
        mOnchangeString.setTextShow(true);
        invalidate();
        return true;
    }

    public void Refresh() {
        invalidate();
    }

    public void setTextView(TextView mTextView) {
        this.mTextView = mTextView;
    }

    OnchangeString mOnchangeString;

    public void setOnChangeLis(OnchangeString mOnchangeString) {
        this.mOnchangeString = mOnchangeString;
    }

    /**
     * getChangeString gets the letter under the finger. setTextShow is true while the finger is
     * down and false on release.
     */
    public interface OnchangeString {
        void getChangeString(String mstring);

        void setTextShow(boolean show);
    }
}
