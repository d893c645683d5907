/*
 * Draws one row of weekday labels over a seven-column grid, using the Rubik font and a text
 * renderer like the calendar's. The renderer, colour and label elements are all created in
 * onFinishInflate, so the view must be inflated from XML before it can draw. onDraw only hands the
 * prepared list to the renderer.
 */
package cn.selnorex.p03a.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.utils.FontUtil;

import com.selnorex.library.converter.GridConverter;
import com.selnorex.library.element.TextElement;
import com.selnorex.library.render.TextRender;

import java.util.ArrayList;
import java.util.List;

public class CustomCalendarLabelView extends View {
    private TextRender mTextRender;
    private List<TextElement> mTextElementList;
    private static final int COLUMN_COUNT = 7;
    private static final int WEEK_LABEL_SIZE = 36;
    private int mLabelTextColor;

    public CustomCalendarLabelView(Context context) {
        super(context);
    }

    public CustomCalendarLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCalendarLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTextRender = new TextRender();
        // The colour is read before the labels are built, because each TextElement captures it
        // when created.
        mLabelTextColor = ContextCompat.getColor(getContext(), R.color.colorText);
        // One row by seven columns, matching the calendar grid's column count, so label i sits
        // above column i of the days.
        GridConverter mConverter = new GridConverter(1, COLUMN_COUNT);
        Typeface typeface = FontUtil.INSTANCE.getTypeface(getContext(), "Rubik-Regular.ttf");
        mTextRender.setTypeFace(typeface);
        mTextRender.setConverter(mConverter);
        mTextElementList = new ArrayList<>();
        setLabelElementList(mTextElementList);
    }

    private void setLabelElementList(List<TextElement> mTextElementList) {
        String[] weekLabels = getResources().getStringArray(R.array.s_calendar_week_label);
        for (int i = 0; i < weekLabels.length; i++) {
            // Label i goes in column i at row coordinate 0.5. The array order therefore sets the
            // left-to-right order and must match the calendar's weekday columns.
            mTextElementList.add(new TextElement(i, 0.5f, weekLabels[i], Gravity.CENTER_HORIZONTAL, WEEK_LABEL_SIZE, mLabelTextColor, true));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mTextRender.render(canvas, mTextElementList);
    }
}
