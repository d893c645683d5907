/*
 * Fills one workout row of a RecyclerView list from a WorkoutDetailModel and passes taps on its
 * delete, map and note areas to a listener as adapter positions. ButterKnife.bind in the
 * constructor fills the annotated view fields, and bindData relies on that having happened first.
 * The listener is optional state set after construction; while none is set, taps do nothing.
 * WorkoutOtherViewHolder extends it and calls this bindData before its own step.
 */
package cn.selnorex.p03a.ui.adapter.viewHolder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selnorex.p03a.GlobalApplication;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.utils.BusinessUtil;
import cn.selnorex.p03a.utils.WorkoutTypeUtil;
import cn.selnorex.presenter.util.TimeFormatter;
import cn.selnorex.workout.data.WorkoutDetailModel;

public class WorkoutBaseViewHolder extends RecyclerView.ViewHolder{
    private OnWorkoutItemClickListener mListener;
    @BindView(R.id.tv_customWorkoutsNewList_date)
    TextView mDateTextView;
    @BindView(R.id.tv_customWorkoutsNewLis_icon)
    ImageView mWorkoutIconView;
    @BindView(R.id.tv_customWorkoutsNewLis_start_time)
    TextView mStartTextView;
    @BindView(R.id.tv_customWorkoutsNewLis_end_time)
    TextView mEndTextView;
    @BindView(R.id.tv_customWorkoutsNewList_name)
    TextView mWorkoutNameView;
    @BindView(R.id.workout_note_icon)
    ImageView mNoteIconView;
    @BindView(R.id.iv_customWorkoutsNewList_del)
    ImageView mDeleteButton;
    @BindView(R.id.iv_customWorkoutsNewList_map)
    ImageView mMapButton;

    WorkoutBaseViewHolder(View itemView) {
        super(itemView);
        // ButterKnife picks the binding class for the runtime subclass, so subclass views are
        // bound here too; subclass field initializers run after this constructor, so a bound field
        // given an initializer would be overwritten.
        ButterKnife.bind(this,itemView);
    }

    public void setOnWorkoutItemClickListener(OnWorkoutItemClickListener listener){
        mListener = listener;
    }

    void bindData(WorkoutDetailModel workoutDetailModel){
        // End time is in seconds, and the L suffix keeps the multiply in long arithmetic even if
        // the getter returns int, so 3,000,000 s becomes 3,000,000,000 ms rather than overflowing.
        // The day title comes from the end time, not the start.
        mDateTextView.setText(TimeFormatter.formatDayForTitle(mDateTextView.getContext(),workoutDetailModel.getEndTime() * 1000L));
        mWorkoutIconView.setImageResource(BusinessUtil.getWorkoutIconResId(workoutDetailModel.getType()));
        mStartTextView.setText(formatDateString(workoutDetailModel.getStartTime()));
        mEndTextView.setText(formatDateString(workoutDetailModel.getEndTime()));
        // A null or empty name falls back to a title derived from the workout type.
        mWorkoutNameView.setText(TextUtils.isEmpty(workoutDetailModel.getName()) ? WorkoutTypeUtil.getWorkoutTitleByType(mWorkoutNameView.getContext(),workoutDetailModel.getType()) : workoutDetailModel.getName());
        boolean isHaveNote = !TextUtils.isEmpty(workoutDetailModel.getNote());
        mNoteIconView.setImageResource(isHaveNote ? R.mipmap.workouts_note_record : R.mipmap.workouts_note_empty);
        // Device-recorded workouts hide the delete button, so only workouts not from a device
        // offer deletion.
        mDeleteButton.setVisibility(workoutDetailModel.isFromDevice() ? View.GONE : View.VISIBLE);
    }

    private String formatDateString(long dateSeconds){
        // The 12/24-hour choice is read from the application-wide display manager on every call,
        // so a setting change shows on the next bind.
        boolean use12Hour = ((GlobalApplication)GlobalApplication.getContext()).getAppContext().getUIDisplayManager().isTimeFormatFor12();
        return TimeFormatter.formatStringBy12HOr24H(use12Hour,dateSeconds * 1000L);
    }

    public void setMapButtonVisible(boolean visible){
        mMapButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.iv_customWorkoutsNewList_del)
    void onDeleteClicked(){
        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the item is being removed
        // or laid out; it is passed on unchanged, as in the map and note handlers below.
        if(mListener != null){
            mListener.onWorkoutDeleteClick(getAdapterPosition());
        }
    }

    @OnClick(R.id.iv_customWorkoutsNewList_map)
    void onMapClicked(){
        if(mListener != null){
            mListener.onWorkoutMapClick(getAdapterPosition());
        }
    }

    @OnClick(R.id.workout_note_layout)
    void onNoteClicked(){
        if(mListener != null){
            mListener.onWorkoutNoteEditClick(getAdapterPosition());
        }
    }

    public interface OnWorkoutItemClickListener{

        void onWorkoutDeleteClick(int position);

        void onWorkoutMapClick(int position);

        void onWorkoutNoteEditClick(int position);
    }
}
