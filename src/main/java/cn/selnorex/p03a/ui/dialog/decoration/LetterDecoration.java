package cn.selnorex.p03a.ui.dialog.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.dialog.adapter.CityTimezoneHeadAdapter;

/**
 * The A to Z index along the right edge of the city list. Touching or sliding over a letter that
 * has cities reports the position of its first city; letters without cities are drawn dimmed and
 * do nothing.
 */
public class LetterDecoration extends RecyclerView.ItemDecoration {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final CityTimezoneHeadAdapter mHeadAdapter;
    private final OnLetterSelectedListener mListener;
    private final int mBarWidth;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTextColor;
    private final int mEmptyColor;
    private int mBarTop;
    private float mLetterHeight;

    private final RecyclerView.OnItemTouchListener mItemTouchListener = new RecyclerView.SimpleOnItemTouchListener() {
        private boolean mTracking;

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mTracking = e.getX() >= rv.getWidth() - mBarWidth && letterAt(e.getY()) != null;
                if (mTracking) {
                    select(e.getY());
                }
            }
            return mTracking;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            select(e.getY());
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mTracking = false;
            }
        }
    };

    public LetterDecoration(Context context, CityTimezoneHeadAdapter headAdapter, OnLetterSelectedListener listener) {
        mHeadAdapter = headAdapter;
        mListener = listener;
        float density = context.getResources().getDisplayMetrics().density;
        mBarWidth = (int) (24 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
        mTextColor = ContextCompat.getColor(context, R.color.colorAccent);
        mEmptyColor = ContextCompat.getColor(context, R.color.colorText30);
    }

    public RecyclerView.OnItemTouchListener getItemTouchListener() {
        return mItemTouchListener;
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int height = parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom();
        mLetterHeight = Math.min(height / (float) LETTERS.length, mTextPaint.getTextSize() * 1.6f);
        mBarTop = parent.getPaddingTop() + (int) ((height - mLetterHeight * LETTERS.length) / 2);
        float x = parent.getWidth() - parent.getPaddingRight() - mBarWidth / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            mTextPaint.setColor(mHeadAdapter.getLetterPosition(LETTERS[i]) != null ? mTextColor : mEmptyColor);
            float baseline = mBarTop + mLetterHeight * i + (mLetterHeight - mTextPaint.ascent() - mTextPaint.descent()) / 2;
            canvas.drawText(LETTERS[i], x, baseline, mTextPaint);
        }
    }

    private String letterAt(float y) {
        if (mLetterHeight <= 0) {
            return null;
        }
        int index = (int) ((y - mBarTop) / mLetterHeight);
        return index >= 0 && index < LETTERS.length ? LETTERS[index] : null;
    }

    private void select(float y) {
        String letter = letterAt(y);
        Integer position = letter == null ? null : mHeadAdapter.getLetterPosition(letter);
        if (position != null && mListener != null) {
            mListener.onLetterSelected(position);
        }
    }

    public interface OnLetterSelectedListener {
        /** Position in the city list of the first city of the letter touched. */
        void onLetterSelected(Integer position);
    }
}
