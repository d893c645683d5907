/*
 * Spaces out and divides the items of a RecyclerView in repeating blocks of four. Every item gets
 * a top gap of dimen_size_20. The first two items of each block after the first get dimen_size_40
 * instead. getItemOffsets reserves that larger gap, and onDraw draws a line inside it, 20 above
 * the item's top.
 */
package cn.selnorex.p03a.ui.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.selnorex.p03a.R;

public class WatchFaceS21Decoration extends RecyclerView.ItemDecoration {
    Paint mPaint;
    private Context mContext;

    public WatchFaceS21Decoration(Context context) {
        this.mContext = context;
        mPaint = new Paint();
        mPaint.setColor(ContextCompat.getColor(context, R.color.colorText20));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);
            // Example: position 5 gives 5 % 4 = 1 and is at least 4, so it gets a line. Position 1
            // is in the first block, so it gets none. An unattached view reports -1, and -1 % 4 =
            // -1, so it never matches.
            int pos = position % 4;
            if ((pos == 0 || pos == 1) && position >= 4) {
                // Runs across the child's width from top-20 to top-19, which lies in the middle of
                // the 40 gap that getItemOffsets reserves for the same positions.
                c.drawLine(view.getLeft(), view.getTop() - mContext.getResources().getDimensionPixelSize(R.dimen.dimen_size_20), view.getRight(), view.getTop() - mContext.getResources().getDimensionPixelSize(R.dimen.dimen_size_20) + 1, mPaint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        int pos = position % 4;
        if ((pos == 0 || pos == 1) && position >= 4) {
            // This condition must stay the same as the one in onDraw, or lines would be drawn into
            // gaps that have only the smaller offset.
            outRect.top = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_size_40);
        } else {
            outRect.top = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_size_20);
        }
    }
}
