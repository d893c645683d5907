/*
 * Shows ReminderMode entries as rows with a type icon, a type label, a formatted time and a repeat
 * text. Each holder inflates its own row, binds its views with ButterKnife and forwards clicks to
 * the listener with the model at its current position.
 */
package cn.selnorex.p03a.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.reminder.ReminderFiled;
import cn.selnorex.presenter.mode.ReminderMode;
import cn.selnorex.presenter.util.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

public class ReminderListAdapter extends RecyclerView.Adapter<ReminderListAdapter.ReminderHolder> {

    /**
     * Starts as an empty list so getItemCount works before setData. Passing null to setData makes
     * getItemCount throw NullPointerException.
     */
    private List<ReminderMode> mReminderModeList = new ArrayList<>();

    public interface OnReminderItemClickListener {
        void onReminderItemClick(ReminderMode mode);
    }
    public void setData(List<ReminderMode> reminderModeList) {
        mReminderModeList = reminderModeList;
        notifyDataSetChanged();
    }

    private OnReminderItemClickListener mListener;

    public void setOnReminderItemClickListener(OnReminderItemClickListener listener){
        mListener = listener;
    }

    @Override
    public ReminderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder inflates the row layout itself from the parent's context.
        return new ReminderHolder(parent);
    }

    @Override
    public void onBindViewHolder(ReminderHolder holder, int position) {
        holder.bindData(getItem(position));
    }

    @Override
    public int getItemCount() {
        return mReminderModeList.size();
    }

    private ReminderMode getItem(int position) {
        return mReminderModeList.get(position);
    }

    class ReminderHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ic_reminder_type)
        ImageView iconView;
        @BindView(R.id.tv_reminder_type)
        TextView typeTextView;
        @BindView(R.id.tv_reminder_time)
        TextView timeTextView;
        @BindView(R.id.tv_reminder_cycle)
        TextView repeatTextView;

        private ReminderHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reminder_layout, parent, false));
            // Binding must follow super so itemView exists and the annotated fields are filled
            // before bindData uses them.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> onItemClick(v));
        }

        private void onItemClick(View v) {
            if(mListener != null) {
                int position = getAdapterPosition();
                // Clicks on a holder without a current position are ignored.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                mListener.onReminderItemClick(getItem(position));
            }
        }

        void bindData(ReminderMode model) {
            // The model's index picks both the icon and the label resource.
            iconView.setImageResource(ReminderFiled.getResourceId(model.getIndex()));
            typeTextView.setText(ReminderFiled.getReminderLabelResId(model.getIndex()));

            String timeFormat = itemView.getContext().getString(R.string.s_time_format_hh_mm_a);
            timeTextView.setText(TimeFormatter.formatString(timeFormat, model.getTime()));
            List<Integer> cycleList = model.getCycleList();
            repeatTextView.setText(getRepeatText(itemView.getContext(), cycleList));
        }

        private String getRepeatText(Context context, List<Integer> cycleList) {
            String[] reminderRepeatList = ReminderFiled.getReminderRepeatList(context);
            StringBuilder builder = new StringBuilder();
            // Each cycle value indexes the repeat string array, so a value outside its range
            // throws ArrayIndexOutOfBoundsException and a null element fails on unboxing. For
            // cycles [0, 2] the result is entry 0, a space, entry 2 and a trailing space, and an
            // empty list gives "".
            for(Integer cycle: cycleList) {
                builder.append(reminderRepeatList[cycle]).append(" ");
            }
            return builder.toString();
        }
    }

}
