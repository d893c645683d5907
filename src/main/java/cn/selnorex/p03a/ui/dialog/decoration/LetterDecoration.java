/*
 * Draws the letters A to Z, evenly spaced, down a strip at the right edge of a RecyclerView, and
 * turns touches in that strip into a list position. The decoration draws the strip. The touch
 * listener it hands out reads the same strip width and letter table, so the owner must both add
 * the decoration and register getItemTouchListener() for the strip to react. The height of a touch
 * picks the letter, the head adapter turns the letter into a position, and a null position is
 * dropped before it reaches the listener.
 */
package cn.selnorex.p03a.ui.dialog.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.dialog.adapter.CityTimezoneHeadAdapter;

/**
 * The A-Z index down the right edge of the city list: touching a letter that has cities hands the
 * position of its first city to the listener.
 */
public class LetterDecoration extends RecyclerView.ItemDecoration {

    public interface OnLetterSelectedListener {
        void onLetterSelected(Integer position);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final CityTimezoneHeadAdapter mHeadAdapter;
    private final OnLetterSelectedListener mListener;
    private final int mIndexWidth;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RecyclerView.OnItemTouchListener mItemTouchListener = new RecyclerView.SimpleOnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // Only touches on the index strip are taken from the list.
            if (e.getX() < rv.getWidth() - mIndexWidth) {
                return false;
            }
            // The down event is handled here, so a tap selects at once. Returning true then sends
            // the rest of the gesture to onTouchEvent, so a drag sweeps through the letters.
            onTouchEvent(rv, e);
            return e.getX() >= rv.getWidth() - mIndexWidth;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (rv.getHeight() == 0) {
                return;
            }
            // The touch height is mapped to one of 26 equal cells. On a 520-pixel list, y = 130
            // gives 130 * 26 / 520 = 6.5, which is cut to 6, the letter G. A drag above or below
            // the list gives an index outside 0..25, which is ignored.
            int index = (int) (e.getY() * LETTERS.length / rv.getHeight());
            if (index < 0 || index >= LETTERS.length) {
                return;
            }
            Integer position = mHeadAdapter.getLetterPosition(LETTERS[index]);
            if (position != null && mListener != null) {
                mListener.onLetterSelected(position);
            }
        }
    };

    public LetterDecoration(Context context, CityTimezoneHeadAdapter headAdapter, OnLetterSelectedListener listener) {
        mHeadAdapter = headAdapter;
        mListener = listener;
        float density = context.getResources().getDisplayMetrics().density;
        // The strip is 24 dp wide, which is 72 pixels on a density-3 screen. The touch test and
        // the drawing both use this width.
        mIndexWidth = (int) (24 * density);
        mTextPaint.setColor(ContextCompat.getColor(context, R.color.colorText));
        mTextPaint.setTextSize(11 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public RecyclerView.OnItemTouchListener getItemTouchListener() {
        return mItemTouchListener;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        float cell = parent.getHeight() / (float) LETTERS.length;
        float x = parent.getWidth() - mIndexWidth / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            // Each letter is centred in its cell. ascent is negative, so subtracting half of
            // ascent plus descent lowers the baseline by half the glyph height, which puts the
            // glyph's middle on the cell's centre.
            canvas.drawText(LETTERS[i], x, cell * i + cell / 2f - (mTextPaint.ascent() + mTextPaint.descent()) / 2f, mTextPaint);
        }
    }
}
