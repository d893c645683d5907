/*
 * Draws a percentage ring with a centred label, using the library's circle and text elements and
 * their renderers. At construction, XML attributes set the background ring colour, radius and
 * stroke width. setProgress builds one full-circle background element in the default colour, then
 * one element per progress value converted from percent to degrees, plus a text element, and then
 * invalidates. onDraw passes these element arrays to the renderers, so the elements only exist
 * once setProgress has run.
 */
package cn.selnorex.p03a.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.utils.BusinessUtil;
import cn.selnorex.p03a.utils.UnitUtil;

import com.selnorex.library.element.CircleElement;
import com.selnorex.library.element.TextElement;
import com.selnorex.library.render.CircleRender;
import com.selnorex.library.render.TextRender;

public class CustomPercentageProgressView extends View {
    private int mDefaultCircleColor;
    private int mTextSize;
    private TextElement mTextElement;
    private CircleElement[] mCircleElement;
    private CircleRender mCircleRender;
    private TextRender mTextRender;
    // 进度条的半径
    private int mRadius;
    // 进度条的拉动粗细
    private int mStokeWidth;

    public CustomPercentageProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public CustomPercentageProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        initDimension(attrs);
        initRender();
    }

    private void initRender() {
        mCircleRender = new CircleRender();
        mTextRender = new TextRender();
    }

    public void setRadius(int r) {
        // Elements copy the radius when they are built, so a new radius only shows after the next
        // setProgress call.
        mRadius = r;
    }

    private void initDimension(AttributeSet attrs) {
        mTextSize = UnitUtil.dpToPx(20);
        mDefaultCircleColor = ContextCompat.getColor(getContext(), R.color.colorPercentProgressBigBackground);
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CustomPercentageProgressView);
        // Radius and stroke width default to 0.
        mDefaultCircleColor = ta.getColor(R.styleable.CustomPercentageProgressView_percentCircleColor, mDefaultCircleColor);
        // Without these attributes, the radius and stroke width stay 0.
        mRadius = ta.getDimensionPixelSize(R.styleable.CustomPercentageProgressView_percentCircleRadius, 0);
        mStokeWidth = ta.getDimensionPixelSize(R.styleable.CustomPercentageProgressView_percentStrokeWidth, 0);
        ta.recycle();
    }

    public void setProgress(int progress) {
        float[] pros = new float[1];
        pros[0] = progress;
        // The colour is picked by BusinessUtil from the percentage value.
        int[] colors = {BusinessUtil.getActiveColorResId(pros[0])};
        // e.g. progress 45 gives the label "45%".
        String text = progress + "%";
        setProgress(pros, colors, text);
    }

    public void setProgress(float[] pros, int[] color, String text) {
        float[] angels = getAngels(pros);
        int[] finalColors = getColor(color);
        int length = angels.length;
        mCircleElement = new CircleElement[length];
        for (int i = 0; i < length; i++) {
            // Only the background element at index 0 has invert false; every progress element gets
            // true.
            boolean invert = i != 0;
            // 0.5f, 0.5f are relative coordinates that centre the ring in the view.
            mCircleElement[i] = new CircleElement(0.5f, 0.5f, angels[i],
                    finalColors[i], mRadius, mStokeWidth, invert);
        }
        int textColor = ContextCompat.getColor(getContext(), R.color.colorText);
        mTextElement = new TextElement(0.5f, 0.5f, text, Gravity.CENTER, mTextSize,
                textColor);
        invalidate();
    }

    private float[] getAngels(float[] pros) {
        // Slot 0 is kept for the background ring, so the progress values shift up by one; e.g.
        // {25} becomes {360, 90}.
        float[] angels = new float[pros.length + 1];
        for (int i = 0; i < pros.length; i++) {
            angels[i + 1] = 360.0f * pros[i] / 100.0f;
        }
        angels[0] = 360.0f;
        return angels;
    }

    private int[] getColor(int[] colors) {
        // The colours are shifted the same way as the angles, so index i matches in both arrays.
        // The colour array must be at least as long as the progress array, or the element loop
        // runs past the end of finalColors.
        int[] finalColors = new int[colors.length + 1];
        for (int i = 0; i < colors.length; i++) {
            finalColors[i + 1] = colors[i];
        }
        finalColors[0] = mDefaultCircleColor;
        return finalColors;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mCircleRender.render(canvas, mCircleElement);
        mTextRender.render(canvas, mTextElement);
    }
}
