/*
 * Holds the list header: a calendar pager and an achievements entry. Calendar listeners, dot data,
 * day selection and time-zone checks are passed straight through to CustomCalendarViewPager, so
 * the holder keeps no calendar state itself. Taps on the achievements view go to an optional
 * OnWorkoutHeadClickListener, and nothing happens while none is set.
 */
package cn.selnorex.p03a.ui.adapter.viewHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomCalendarViewPager;

import java.util.List;

public class WorkoutHeadViewHolder extends RecyclerView.ViewHolder{

    private CustomCalendarViewPager mCalendarView;
    private OnWorkoutHeadClickListener mListener;

    public WorkoutHeadViewHolder(ViewGroup parent){
        // Views are found by hand here with no ButterKnife binding, and the achievements click
        // handler is attached once at construction, pointing at this holder's goAchievements.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_workouts_head,parent,false));
        mCalendarView = itemView.findViewById(R.id.tv_activityWorkouts_calendar_view);
        itemView.findViewById(R.id.tv_activityWorkouts_achievements).setOnClickListener(this::goAchievements);
    }

    public void setOnWorkoutHeadClickListener(OnWorkoutHeadClickListener listener){
        mListener = listener;
    }

    public void setOnCalendarItemClickListener(CustomCalendarViewPager.OnCalendarItemClickListener listener){
        mCalendarView.setOnCalendarItemClickListener(listener);
    }

    public void setOnCalendarPageLoadListener(CustomCalendarViewPager.OnCalendarPageChangedListener listener){
        mCalendarView.setOnCalendarPageLoadListener(listener);
    }

    public void setDotListData(long dayMills,List<Long> list){
        mCalendarView.setDotListData(dayMills,list);
    }

    public void selectDay(long dayMills){
        mCalendarView.selectDay(dayMills);
    }

    public boolean checkTimeZoneChanged(){
        return mCalendarView.checkTimeZoneChanged();
    }

    public long getSelectDayMills(){
        return mCalendarView.getSelectDayMills();
    }

    private void goAchievements(View view){
        if(mListener != null){
            mListener.goAchievements();
        }
    }



    public interface OnWorkoutHeadClickListener{

        void goAchievements();
    }
}
