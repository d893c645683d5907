/*
 * Shows the sport data items of one watch record for the add-workout page, one icon-and-text row
 * per type code that SportDisplayHelper picks from the record. setData stores the record, derives
 * the type array and rebuilds the rows. The unit set with setUnit controls how values and unit
 * labels are formatted. Subclasses supply onClickNoteItem, which runs when a note row is tapped.
 */
package cn.selnorex.p03a.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selnorex.db.mode.RealTimeSportDB;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.adapter.helper.SportDisplayHelper;

/**
 * 类用途：ActivityAddSport
 */

public abstract class AddWorkoutsSportListAdapter extends RecyclerView.Adapter<AddWorkoutsSportListAdapter.ViewHolder> {

    private int[] mTypeArrays; // 类型集合

    private RealTimeSportDB mRealTimeSportDB; // 手表运动数据

    private int mUnit; // 单位

    public AddWorkoutsSportListAdapter() {
        // Unit starts at 0; setUnit alone does not refresh rows, so it takes effect at the next
        // bind, such as after setData.
        mUnit = 0;
    }

    public AddWorkoutsSportListAdapter setData(RealTimeSportDB realTimeSportDB) {
        this.mRealTimeSportDB = realTimeSportDB;
        mTypeArrays = SportDisplayHelper.getTypeArray(realTimeSportDB);
        this.notifyDataSetChanged();
        return this;
    }

    public void setUnit(int unit) {
        this.mUnit = unit;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_add_workouts_sport_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final int type = mTypeArrays[position];
        // Note rows pick their icon by whether the record's note is empty; other types use the
        // icon for their type.
        int resId = SportDisplayHelper.isNoteType(type) ? SportDisplayHelper.getNoteResId(TextUtils.isEmpty(mRealTimeSportDB.note)) : SportDisplayHelper.getResId(type);
        Context context = holder.itemView.getContext();
        String value = SportDisplayHelper.getIconValueDisplayText(context, mRealTimeSportDB, mUnit, type);
        // The unit label also depends on whether the record counts as not recorded data.
        int stringResId = SportDisplayHelper.getUnitStringId(type, mUnit, SportDisplayHelper.isNotRecordData(mRealTimeSportDB));
        String valueWithUnit = SportDisplayHelper.getTextWithUnit(context, value, stringResId);
        holder.bindData(resId, valueWithUnit);
        // A new listener is set on every bind so it captures this row's type; only note rows
        // react.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SportDisplayHelper.isNoteType(type)) {
                    onClickNoteItem(mRealTimeSportDB);
                }
            }
        });
    }

    public abstract void onClickNoteItem(RealTimeSportDB realTimeSportDB);

    @Override
    public int getItemCount() {
        // Read straight from the array built in setData, so setData must run before the list asks
        // for its size.
        return mTypeArrays.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        TextView  tv_text;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_customAddWorkoutsSportList_icon);
            tv_text = itemView.findViewById(R.id.tv_customAddWorkoutsSportList_text);
        }

        public void bindData(int iconResId, String valueWithUnit) {
            // An icon id of 0 or less, or an empty text, leaves that view as it was.
            if (iconResId > 0) {
                iv_icon.setImageResource(iconResId);
            }
            if (!TextUtils.isEmpty(valueWithUnit)) {
                // The text is parsed as HTML, so value and unit may carry markup.
                tv_text.setText(Html.fromHtml(valueWithUnit));
            }
        }
    }
}
