/*
 * Item decoration for the city list that asks the head adapter which positions start a new letter.
 * getItemOffsets leaves a gap of mHeadHeight above those rows, and onDraw paints a background bar
 * and the letter text into each gap of a visible row. The headers move with their rows.
 */
package cn.selnorex.p03a.ui.dialog.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.dialog.adapter.CityTimezoneHeadAdapter;

/**
 * The letter header above the first city of each letter in the city list.
 */
public class CityTimezoneDecoration extends RecyclerView.ItemDecoration {

    /**
     * Decides which positions get a header and what text it shows.
     */
    private final CityTimezoneHeadAdapter mHeadAdapter;
    private final int mHeadHeight;
    private final int mPadding;
    private final Paint mBackgroundPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CityTimezoneDecoration(Context context, CityTimezoneHeadAdapter headAdapter) {
        mHeadAdapter = headAdapter;
        float density = context.getResources().getDisplayMetrics().density;
        // A 28dp header height and a 16dp text inset, converted to pixels.
        mHeadHeight = (int) (28 * density);
        mPadding = (int) (16 * density);
        mBackgroundPaint.setColor(ContextCompat.getColor(context, R.color.colorBackgroundLight));
        mTextPaint.setColor(ContextCompat.getColor(context, R.color.colorText));
        mTextPaint.setTextSize(14 * density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Rows with NO_POSITION get no gap.
        outRect.set(0, position != RecyclerView.NO_POSITION && mHeadAdapter.hasHeadItem(position) ? mHeadHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Only the laid-out children are visited, so only headers on screen are drawn.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !mHeadAdapter.hasHeadItem(position)) {
                continue;
            }
            // The header fills exactly the gap reserved above the row.
            int bottom = child.getTop();
            int top = bottom - mHeadHeight;
            canvas.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom, mBackgroundPaint);
            Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
            // This centres the text vertically. Example: height 84, font top -30 and bottom 8 give
            // a baseline at top+53, so the text spans 23 to 61, centred at 42.
            float baseline = top + (mHeadHeight - metrics.bottom - metrics.top) / 2f;
            // Inset by the list's left padding plus 16dp.
            canvas.drawText(mHeadAdapter.getHeadText(position), parent.getPaddingLeft() + mPadding, baseline, mTextPaint);
        }
    }
}
