/*
 * Draws a ruled line under each line of text and keeps drawing at the same pitch past the last
 * text line until the view's height is filled, so empty space below the text still shows ruling.
 */
package cn.selnorex.p03a.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.view.lineheightedittext.LineHeightEditText;

public class CustomLineEditText extends LineHeightEditText {
    private Paint mPaint = new Paint();
    private Rect mBound = new Rect();

    public CustomLineEditText(Context context) {
        super(context);
        initPaint();
    }

    public CustomLineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CustomLineEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorText30));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int lineHeight = getLineHeight();
        int lineCount = getLineCount();
        // 绘制多少条线，是当前行的高度除以横线间距 与 当前行数的最大值
        int drawLineCount = Math.max(getHeight() / lineHeight, lineCount);
        for (int i = 0; i < drawLineCount; i++) {
            // 当前绘制到的行
            int drawLine = Math.min(i, lineCount - 1);
            getLineBounds(drawLine, mBound);
            float y = mBound.bottom;
            // Lines from the last text line onward are extrapolated from its bottom: with bottom
            // 100, height 40 and extra spacing 8, the second extra line (i - drawLine = 2) sits at
            // 100 + 8 + 2 * 48 = 204.
            if (drawLine == lineCount - 1) {
                y = y + getLineSpacingExtra() + (i - drawLine) * (mBound.height() + getLineSpacingExtra());
            }
            canvas.save();
            // Every line is shifted up by dimen_size_4; save and restore keep the shift from
            // accumulating across iterations.
            canvas.translate(0, -getResources().getDimension(R.dimen.dimen_size_4));
            canvas.drawLine(0, y, getWidth(), y, mPaint);
            canvas.restore();
        }

    }
}
