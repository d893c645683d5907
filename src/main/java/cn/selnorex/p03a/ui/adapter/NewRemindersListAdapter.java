/*
 * Shows ReminderItemModel entries as rows with a title, date, time and repeat description. The
 * date appears only when the current device's reminder type is 1, and the time follows the app's
 * 12/24-hour display setting. The repeat text is built in one of two ways, chosen from the device
 * type string. Row clicks look up the holder's current adapter position and pass the model and
 * position to the registered listener.
 */
package cn.selnorex.p03a.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.selnorex.commonsetting.data.ReminderItemModel;
import cn.selnorex.p03a.GlobalApplication;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.device.DeviceConfig;
import cn.selnorex.p03a.mvp.RouterByDevType;
import cn.selnorex.p03a.mvp.reminder.presenter.SettingReminderPresenterHelper;
import cn.selnorex.p03a.ui.custom.CustomTextView;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.presenter.util.TimeFormatter;

import java.util.List;

public class NewRemindersListAdapter extends RecyclerView.Adapter<NewRemindersListAdapter.ViewHolder> {
    private List<ReminderItemModel> reminderDBList;
    /**
     * Used both to inflate rows and to read the date format string.
     */
    private Context context;

    public interface OnReminderItemClickListener {
        void onReminderItemClick(ReminderItemModel model, int position);
    }

    public void setData(List<ReminderItemModel> reminderDBModeList) {
        this.reminderDBList = reminderDBModeList;
        notifyDataSetChanged();
    }

    public NewRemindersListAdapter(Context context) {
        this.context = context;
    }

    private OnReminderItemClickListener mListener;

    public void setOnReminderItemClickListener(OnReminderItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Assumes the list has been set; it is reached only from a click with a valid position.
     */
    private ReminderItemModel getItem(int position) {
        return reminderDBList.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_reminders_list, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ReminderItemModel item = reminderDBList.get(position);
        holder.init(item);
    }

    @Override
    public int getItemCount() {
        return reminderDBList == null ? 0 : reminderDBList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout cl;
        CustomTextView tv_title;
        CustomTextView tv_date;
        CustomTextView tv_date_icon;
        CustomTextView tv_time;
        CustomTextView tv_repeat;

        ViewHolder(View view) {
            super(view);
            cl = view.findViewById(R.id.cl_settingReminders);
            tv_title = view.findViewById(R.id.tv_settingReminders_title);

            tv_date = view.findViewById(R.id.tv_settingReminders_date);
            tv_date_icon = view.findViewById(R.id.tv_settingReminders_date_icon);
            tv_time = view.findViewById(R.id.tv_settingReminders_time);
            tv_repeat = view.findViewById(R.id.tv_settingReminders_repeat);
            // The click listener is attached once per holder, and the position is resolved at
            // click time, so it stays right after inserts or removals.
            cl.setOnClickListener(v -> onItemClick(v));
        }

        private void onItemClick(View v) {
            if (mListener != null) {
                int position = getAdapterPosition();
                // NO_POSITION occurs when the holder's row has been removed or its position is not
                // yet laid out, and the click is then dropped.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                mListener.onReminderItemClick(getItem(position), position);
            }
        }

        void init(ReminderItemModel item) {
            tv_title.setText(item.getTitle());

            // The date is formatted with a pattern taken from string resources.
            String dateStr = TimeFormatter.formatString(context.getString(R.string.regex_reminder_navigation_day_format),
                    item.getTime());
            tv_date.setText(dateStr);

            // 日期只在提醒类型为1时显示
            boolean visible = RouterByDevType.getReminderType(DeviceConfig.INSTANCE.deviceType) == 1;
            tv_date_icon.setVisibility(visible ? View.VISIBLE : View.GONE);
            tv_date.setVisibility(visible ? View.VISIBLE : View.GONE);

            // The global 12/24-hour setting is read on every bind, so a change takes effect when
            // rows are rebound.
            boolean timeFormat = ((GlobalApplication) GlobalApplication.getContext()).getAppContext().getUIDisplayManager().isTimeFormatFor12();
            tv_time.setText(TimeFormatter.formatStringBy12HOr24H(timeFormat, item.getTime()));

            String deviceType = DeviceConfig.INSTANCE.deviceType;
            int reminderStyle = 0;
            // Switching on a null deviceType throws NullPointerException. Unknown types fall to
            // the default of -1.
            switch (deviceType) {
                //P01
                case "P01A_3PLUS":
                    reminderStyle = 0;
                    break;
                //P02
                case "P02A_3PLUS":
                    reminderStyle = 1;
                    break;
                //P03/P03B
                case "P03A_3PLUS":
                    reminderStyle = 2;
                    break;
                case "P03B_3PLUS":
                    reminderStyle = 3;
                    break;
                //L42A+
                case "L42A+_3PLUS":
                    reminderStyle = 4;
                    break;
                default:
                    reminderStyle = -1;
                    break;
            }
            // Style -1 matches no case, so tv_repeat keeps whatever text a previous bind left on
            // the recycled holder.
            switch (reminderStyle) {
                case 0: //P01
                case 1: //P02
                    // P01 and P02 describe repetition from the cycle value.
                    tv_repeat.setText(AppUtil.getReminderCycleStr(item.getCycle()));
                    break;
                case 2: //P03
                case 3: //P03B
                case 4: //L42A+
                    // The remaining device styles derive a string resource from the repeat type
                    // and value instead.
                    int repeatResId = SettingReminderPresenterHelper.getRepeatResId(item.getRepeatType(), item.getRepeatValue());
                    tv_repeat.setText(repeatResId);
                    break;
            }
        }
    }
}
