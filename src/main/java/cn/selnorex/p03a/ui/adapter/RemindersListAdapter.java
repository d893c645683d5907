/*
 * Renders reminder records in a RecyclerView, one row per ReminderDB, and reports row taps to an
 * optional callback by adapter position. setData swaps the list and redraws every row.
 * getItemCount treats a null list as empty, so the adapter can be attached before any data
 * arrives. Each bind fills in the title, date, time and a repeat label. Which repeat source is
 * shown depends on the device type string read from DeviceConfig.INSTANCE at bind time.
 */
package cn.selnorex.p03a.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.selnorex.db.mode.ReminderDB;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.device.DeviceConfig;
import cn.selnorex.p03a.interfaces.OnClickListener;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.p03a.utils.FormatUtil;

import java.util.List;

/**
 * Description : 提醒列表
 */
public class RemindersListAdapter extends RecyclerView.Adapter<RemindersListAdapter.ViewHolder> {
    private Context context;
    private List<ReminderDB> reminderDBList;
    private OnClickListener callBack;

    public RemindersListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ReminderDB> dataList) {
        // The caller's list is kept by reference. Changes the caller makes to it later appear only
        // after another notify call.
        this.reminderDBList = dataList;
        notifyDataSetChanged();
    }

    /**
     * 设置提醒事件回调
     */
    public RemindersListAdapter setOnClickCallBack(OnClickListener callBack) {
        this.callBack = callBack;
        // Returns this so the callback can be set in the same expression that creates the adapter.
        return this;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Uses the constructor's context. attachToRoot is false because RecyclerView adds the row
        // view itself.
        ViewHolder vh = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.custom_reminders_list, viewGroup, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        viewHolder.init(reminderDBList.get(position));
        // A new listener is set on every bind. A tap reports the position this row had when it was
        // last bound.
        viewHolder.cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback is read at tap time, so setting it after rows are bound still takes
                // effect.
                if (callBack != null) {
                    callBack.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // With no data the count is 0, so onBindViewHolder never reaches reminderDBList.get while
        // the list is null.
        return reminderDBList == null ? 0 : reminderDBList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout cl;
        TextView tv_title, tv_date, tv_date_icon, tv_time, tv_repeat;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            cl = (ConstraintLayout) itemView.findViewById(R.id.cl_settingReminders);
            tv_title = (TextView) itemView.findViewById(R.id.tv_settingReminders_title);
            tv_date = (TextView) itemView.findViewById(R.id.tv_settingReminders_date);
            tv_date_icon = (TextView) itemView.findViewById(R.id.tv_settingReminders_date_icon);
            tv_time = (TextView) itemView.findViewById(R.id.tv_settingReminders_time);
            tv_repeat = (TextView) itemView.findViewById(R.id.tv_settingReminders_repeat);
        }

        void init(ReminderDB reminderDB) {
            // Starts empty so that a recycled row with no content shows a blank title instead of
            // an older reminder's text.
            String content = "";
            String date;
            String time;
            final int repeatType = reminderDB.getRepeatType();
            final int repeatValue = reminderDB.getRepeatValue();

            //提醒内容
            if (!TextUtils.isEmpty(reminderDB.getContent())) {
                content = reminderDB.getContent();
            }

            //时间
            date = FormatUtil.getDateFormat(reminderDB.getYear(), reminderDB.getMonth(), reminderDB.getDay());
            time = FormatUtil.getTimeFormat(reminderDB.getHour(), reminderDB.getMin(), true);

            //重复事件
            int repeatStrId = R.string.s_never;
            // The pair (0, 1) and any pair not listed below keep s_never. For example, type 2 with
            // value 2 selects s_every_2_weeks, while type 2 with value 3 stays s_never.
            if (!(repeatType == 0 && repeatValue == 1)) {
                if (repeatType == 1 && repeatValue == 1) {
                    repeatStrId = R.string.s_everyday;
                } else if (repeatType == 2 && repeatValue == 1) {
                    repeatStrId = R.string.s_every_week;
                } else if (repeatType == 2 && repeatValue == 2) {
                    repeatStrId = R.string.s_every_2_weeks;
                } else if (repeatType == 3 && repeatValue == 1) {
                    repeatStrId = R.string.s_every_month;
                } else if (repeatType == 4 && repeatValue == 1) {
                    repeatStrId = R.string.s_every_year;
                }
            }

            tv_title.setText(content);
            // The date counts as present only when year, month and day are all nonzero. A reminder
            // with a year but day 0 hides both the date text and its icon.
            boolean hasDate = reminderDB.getYear() != 0 && reminderDB.getMonth() != 0 && reminderDB.getDay() != 0;
            tv_date.setText(date);
            tv_date.setVisibility(hasDate ? View.VISIBLE : View.GONE);
            tv_date_icon.setVisibility(hasDate ? View.VISIBLE : View.GONE);
            tv_time.setText(time);

            // P01A and P02A device types show the text that AppUtil builds from getCycle. The
            // P03A, P03B and L42A+ types show the repeatType/repeatValue label. Other device types
            // set no repeat text in this method.
            switch (DeviceConfig.INSTANCE.deviceType) {
                case "P01A_3PLUS":
                case "P02A_3PLUS":
                    tv_repeat.setText(AppUtil.getReminderCycleStr(reminderDB.getCycle()));
                    break;
                case "P03A_3PLUS":
                case "P03B_3PLUS":
                case "L42A+_3PLUS":
                    // The label set here comes from the resource id chosen above, which starts as
                    // s_never.
                    if (repeatStrId > 0) {
                        tv_repeat.setText(repeatStrId);
                    }
                    break;
            }

            // Runs after tv_date.setText(date), so it replaces the formatted text when all three
            // date parts are zero. hasDate is false in that case, so the view is hidden anyway.
            if (reminderDB.getYear() == 0 && reminderDB.getMonth() == 0 && reminderDB.getDay() == 0) {
                tv_date.setText("00/00/00");
            }
        }
    }

}
