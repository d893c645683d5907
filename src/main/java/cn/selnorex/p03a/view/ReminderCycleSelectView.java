/*
 * Four-column grid of repeat-cycle labels from ReminderFiled.getReminderRepeatList, where each tap
 * toggles one cell. mSelectedIndexList holds the positions of the selected cells. It is the state
 * shared by the click handler, which edits it, and the adapter, which reads it on every redraw to
 * pick each cell's background. reset and setSelectedIndexList replace its contents and redraw.
 * getSelectedIndexList hands out the list itself rather than a copy.
 */
package cn.selnorex.p03a.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomTextView;
import cn.selnorex.p03a.ui.reminder.ReminderFiled;

import java.util.ArrayList;
import java.util.List;

public class ReminderCycleSelectView extends RelativeLayout {

    private static final int COLUMN_COUNT = 4;
    /**
     * Holds positions into mWeekArray in the order they were selected, not sorted.
     */
    private List<Integer> mSelectedIndexList;
    private TypeAdapter mTypeAdapter;
    private String[] mWeekArray;

    public ReminderCycleSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ReminderCycleSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        GridView gridView = new GridView(getContext());
        gridView.setNumColumns(COLUMN_COUNT);
        // Columns are 65 units wide but each cell is built 48 units square in updateItem.
        gridView.setColumnWidth(getResources().getDimensionPixelSize(R.dimen.dimen_size_65));
        gridView.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.dimen_size_12));
        gridView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(gridView);
        mSelectedIndexList = new ArrayList<>();
        // The length of this array sets how many cells the grid shows.
        mWeekArray = ReminderFiled.getReminderRepeatList(getContext());
        mTypeAdapter = new TypeAdapter();
        gridView.setOnItemClickListener((parent, view, position, id) -> onItemClick(parent, view, position, id));
        gridView.setAdapter(mTypeAdapter);
        mTypeAdapter.notifyDataSetChanged();
    }

    public void reset(){
        mSelectedIndexList.clear();
        mTypeAdapter.notifyDataSetChanged();
    }

    public void setSelectedIndexList(List<Integer> selectedIndexList) {
        mSelectedIndexList.clear();
        // Values are copied in, so later changes to the argument do not reach the view. A null
        // argument throws after the old selection has already been cleared. If a value appears
        // twice, one tap removes only one copy and the cell stays selected.
        mSelectedIndexList.addAll(selectedIndexList);
        mTypeAdapter.notifyDataSetChanged();
    }


    private boolean isSelected(int position) {
        return mSelectedIndexList.contains(position);
    }

    private void selected(int position) {
        mSelectedIndexList.add(position);
    }

    private void unSelected(int position) {
        // remove the value, not the element at this index
        mSelectedIndexList.remove(Integer.valueOf(position));
    }

    private String getWeekLabel(int index) {
        // Only positions below the array length are ever looked up, so stored values outside that
        // range are kept but never drawn.
        return mWeekArray[index];
    }

    /**
     * Example: with [0, 2] selected, tapping 2 leaves [0], and tapping 5 then gives [0, 5].
     */
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isSelected(position)) {
            unSelected(position);
        } else {
            selected(position);
        }
        mTypeAdapter.notifyDataSetChanged();
    }

    public List<Integer> getSelectedIndexList() {
        // Returns the live list, so the caller sees later taps, and any changes the caller makes
        // show up at the next redraw.
        return mSelectedIndexList;
    }

    private class TypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mWeekArray.length;
        }

        @Override
        public Object getItem(int position) {
            return mWeekArray[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored and a new cell is built on each call, so every
            // notifyDataSetChanged rebuilds every visible label.
            CustomTextView view = new CustomTextView(getContext());
            updateItem(view, position);
            return view;
        }

        private void updateItem(CustomTextView view, int position) {
            int size = getResources().getDimensionPixelSize(R.dimen.dimen_size_48);
            view.setLayoutParams(new AbsListView.LayoutParams(size, size));
            view.setGravity(Gravity.CENTER);
            view.setTextColor(ContextCompat.getColor(getContext(), R.color.colorText));
            // The background alone marks selection; the text color is the same for both states.
            if (isSelected(position)) {
                view.setBackgroundResource(R.drawable.shape_date_selector);
            } else {
                view.setBackgroundResource(R.drawable.shape_circle_gray_selector);
            }
            view.setText(getWeekLabel(position));
        }
    }
}
