/*
 * Single-select grid of six reminder-type icons in four columns, so it shows a row of four and
 * then a row of two. mSelectedIndex starts at 0, so the first icon is highlighted until something
 * else is chosen. A tap moves the highlight, redraws the grid and reports the position to the
 * optional listener. setSelectedIndex moves the highlight without calling the listener. Icons come
 * from ReminderFiled, chosen by position and selected state.
 */
package cn.selnorex.p03a.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.reminder.ReminderFiled;

public class ReminderTypeSelectView extends LinearLayout {

    private static final int COLUMN_COUNT = 4;
    private OnReminderTypeSelectedListener mListener;
    private TypeAdapter mAdapter;
    private int mSelectedIndex = 0;

    public void setOnReminderTypeSelectedListener(OnReminderTypeSelectedListener listener) {
        mListener = listener;
    }

    /**
     * There is no range check, so a value outside 0 to 5 leaves no icon highlighted.
     */
    public void setSelectedIndex(int index) {
        mSelectedIndex = index;
        // mAdapter is created during construction, so this works any time after the view exists.
        mAdapter.notifyDataSetChanged();
    }

    public ReminderTypeSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ReminderTypeSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        GridView gridView = new GridView(getContext());
        gridView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        gridView.setNumColumns(COLUMN_COUNT);
        addView(gridView);
        mAdapter = new TypeAdapter();
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> onItemClick(parent, view, position, id));
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the icon that is already selected still redraws the grid and calls the listener
        // again.
        mSelectedIndex = position;
        mAdapter.notifyDataSetChanged();
        if (mListener != null) {
            mListener.onReminderTypeSelected(position);
        }
    }

    private boolean isSelected(int position) {
        return mSelectedIndex == position;
    }

    class TypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count is fixed, so ReminderFiled is asked only for icons at positions 0 to 5.
            return 6;
        }

        @Override
        public Object getItem(int position) {
            // The item is just its own position, the same value as the id.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new ImageView is built for every call instead of reusing convertView.
            ImageView view = new ImageView(parent.getContext());
            updateItem(view, position);
            return view;
        }

        private void updateItem(ImageView view, int position) {
            // Each cell is a square of 65 units.
            int size = view.getResources().getDimensionPixelSize(R.dimen.dimen_size_65);
            view.setLayoutParams(new AbsListView.LayoutParams(size, size));
            view.setImageResource(isSelected(position) ? ReminderFiled.getSelectedResourceId(position) : ReminderFiled.getUnSelectedResourceId(position));
        }
    }

    public interface OnReminderTypeSelectedListener {
        /**
         * Receives the tapped grid position, from 0 to 5.
         */
        void onReminderTypeSelected(int type);
    }
}
