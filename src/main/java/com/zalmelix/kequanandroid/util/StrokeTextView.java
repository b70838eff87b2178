/*
 * Draws text with a white outline. Each onDraw paints the text twice through the shared TextPaint,
 * first as a widened white fill-and-stroke and then as a plain black fill on top.
 */
package com.zalmelix.kequanandroid.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.zalmelix.kequanandroid.R;

@SuppressLint("AppCompatCustomView")
public class StrokeTextView extends TextView {
    TextPaint m_TextPaint;
    private int yhsize = 10;

    public StrokeTextView(Context context) {
        this(context, null);
    }


    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setYhsize(int yhsize) {
        this.yhsize = yhsize;
        invalidate();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Reads the first StepsView attribute as a dimension, defaulting to 10 sp in pixels; at a
        // text scale of 3 that is 30 px.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.StepsView);//默认大小
        yhsize = (int) mTypedArray.getDimension(0, sp2px(yhsize));
        mTypedArray.recycle();


        m_TextPaint = this.getPaint();
    }

    /**
     * 按sp单位换算为像素
     *
     * @param sp
     * @return
     */
    private int sp2px(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                getResources().getDisplayMetrics());
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        this.setTextColor(Color.WHITE);
        // 先设置为其他的颜色，这样描边效果更明显

        TextPaint paint = this.getPaint();
        // The stroke is centred on the glyph outline, so a 4 px width leaves about 2 px of white
        // showing around each black letter.
        paint.setStrokeWidth(4);// 设置画笔的宽度
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(Color.WHITE);
        // super.onDraw paints with the text colour, so the outline's white comes from setTextColor above.

        super.onDraw(canvas);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        // The black pass must come second; if it were drawn first, the wider white pass would
        // cover it.
        this.setTextColor(Color.BLACK);
        super.onDraw(canvas);
        // 必需按照先画描边，再画填充的顺序
    }
}
