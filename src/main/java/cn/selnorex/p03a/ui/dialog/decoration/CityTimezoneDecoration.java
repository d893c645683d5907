package cn.selnorex.p03a.ui.dialog.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.dialog.adapter.CityTimezoneHeadAdapter;

/**
 * Letter headers of the city list: a band with the letter above the first city of each letter.
 */
public class CityTimezoneDecoration extends RecyclerView.ItemDecoration {
    private final CityTimezoneHeadAdapter mHeadAdapter;
    private final int mHeadHeight;
    private final int mTextPadding;
    private final Paint mBackgroundPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CityTimezoneDecoration(Context context, CityTimezoneHeadAdapter headAdapter) {
        mHeadAdapter = headAdapter;
        float density = context.getResources().getDisplayMetrics().density;
        mHeadHeight = (int) (28 * density);
        mTextPadding = (int) (16 * density);
        mBackgroundPaint.setColor(ContextCompat.getColor(context, R.color.colorCityTimeZoneLetterBG));
        mTextPaint.setColor(ContextCompat.getColor(context, R.color.colorText));
        mTextPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, hasHead(position) ? mHeadHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!hasHead(position)) {
                continue;
            }
            int bottom = child.getTop();
            int top = bottom - mHeadHeight;
            canvas.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom, mBackgroundPaint);
            float baseline = top + (mHeadHeight - mTextPaint.ascent() - mTextPaint.descent()) / 2;
            canvas.drawText(mHeadAdapter.getHeadText(position), parent.getPaddingLeft() + mTextPadding, baseline, mTextPaint);
        }
    }

    private boolean hasHead(int position) {
        return position != RecyclerView.NO_POSITION && mHeadAdapter.hasHeadItem(position);
    }
}
