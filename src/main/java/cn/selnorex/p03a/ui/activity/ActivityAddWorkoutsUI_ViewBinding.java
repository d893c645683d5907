/*
 * Wires the add-workout screen's views into an ActivityAddWorkoutsUI and sends their input events
 * back to it. The constructor looks up each view by id in the source layout and stores it on the
 * target's fields. It attaches text watchers to the name and distance fields, and debounced click
 * listeners to the exercise, duration, add-workout, type, date, time and note views. Views that
 * carry listeners are also kept here, so that unbind can detach those listeners after clearing the
 * target's fields. One instance serves one inflated layout, and unbind may run only once.
 */
package cn.selnorex.p03a.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomEditText;
import cn.selnorex.p03a.ui.custom.CustomTextView;

/**
 * Holds the target only from construction until unbind; a null target marks the bindings as
 * already cleared.
 */
public class ActivityAddWorkoutsUI_ViewBinding implements Unbinder {
  private ActivityAddWorkoutsUI target;

  /**
   * Each view field here exists only so unbind can remove the listener set on it. The type, date,
   * time and note views are never stored on the target at all.
   */
  private View viewName;

  /**
   * The same watcher instance must be passed to removeTextChangedListener in unbind. A newly
   * created watcher would not match, so the original would stay attached.
   */
  private TextWatcher viewNameTextWatcher;

  private View viewAddExercise;

  private View viewDuration;

  private View viewDistance;

  private TextWatcher viewDistanceTextWatcher;

  private View viewAddWorkout;

  private View viewWorkoutType;

  private View viewWorkoutDate;

  private View viewWorkoutTime;

  private View viewWorkoutNote;

  public ActivityAddWorkoutsUI_ViewBinding(ActivityAddWorkoutsUI target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent from the layout, and
    // quotes this description in the message. A missing id therefore fails at bind time rather
    // than later as a null field.
    view = Utils.findRequiredView(source, R.id.et_activityAddWorkouts_name, "field 'mNameView' and method 'afterNameChanged'");
    // castView throws if the found view is not a CustomEditText.
    target.mNameView = Utils.castView(view, R.id.et_activityAddWorkouts_name, "field 'mNameView'", CustomEditText.class);
    viewName = view;
    // The target is called from onTextChanged, so it runs on every edit while the text is
    // changing. The other two callbacks do nothing.
    viewNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.afterNameChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewNameTextWatcher);
    // The pace and distance layouts are bound as fields only and get no listener.
    target.mPaceLayout = Utils.findRequiredView(source, R.id.pace_layout, "field 'mPaceLayout'");
    target.mDistanceLayout = Utils.findRequiredView(source, R.id.distance_layout, "field 'mDistanceLayout'");
    view = Utils.findRequiredView(source, R.id.add_exercise_layout, "field 'mAddExerciseLayout' and method 'addWeightExercise'");
    target.mAddExerciseLayout = view;
    viewAddExercise = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched
    // and re-enabled on the main thread, so a rapid double tap calls addWeightExercise once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addWeightExercise();
      }
    });
    view = Utils.findRequiredView(source, R.id.workout_duration_layout, "field 'mDurationLayout' and method 'showDurationSetDialog'");
    target.mDurationLayout = view;
    viewDuration = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showDurationSetDialog();
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one call. These views get no
    // listener, so unbind only needs to null their fields.
    target.mTypeTextView = Utils.findRequiredViewAsType(source, R.id.tv_activityAddWorkouts_type, "field 'mTypeTextView'", CustomTextView.class);
    target.mDateTextView = Utils.findRequiredViewAsType(source, R.id.tv_activityAddWorkouts_date, "field 'mDateTextView'", CustomTextView.class);
    target.mTimeTextView = Utils.findRequiredViewAsType(source, R.id.tv_activityAddWorkouts_start_time, "field 'mTimeTextView'", CustomTextView.class);
    target.mDurationTextView = Utils.findRequiredViewAsType(source, R.id.tv_activityAddWorkouts_duration, "field 'mDurationTextView'", CustomTextView.class);
    target.mNoteTextView = Utils.findRequiredViewAsType(source, R.id.tv_activityAddWorkouts_notes, "field 'mNoteTextView'", CustomTextView.class);
    target.mWeightExerciseRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_activityAddWorkouts_exercise_list, "field 'mWeightExerciseRecyclerView'", RecyclerView.class);
    target.mAddExerciseLineView = Utils.findRequiredView(source, R.id.tv_activityAddWorkouts_exercise_list_line, "field 'mAddExerciseLineView'");
    view = Utils.findRequiredView(source, R.id.et_activityAddWorkouts_distance, "field 'mDistanceEditText' and method 'afterDistanceChanged'");
    target.mDistanceEditText = Utils.castView(view, R.id.et_activityAddWorkouts_distance, "field 'mDistanceEditText'", CustomEditText.class);
    viewDistance = view;
    // Follows the same pattern as the name watcher: afterDistanceChanged runs on every change to
    // the distance text.
    viewDistanceTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.afterDistanceChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewDistanceTextWatcher);
    target.mPaceTextView = Utils.findRequiredViewAsType(source, R.id.tv_activityAddWorkouts_pace, "field 'mPaceTextView'", CustomTextView.class);
    // The card is both a target field and the click target for addWorkout.
    view = Utils.findRequiredView(source, R.id.card_activityAddWorkouts_add_workouts, "field 'mWorkoutAddCardView' and method 'addWorkout'");
    target.mWorkoutAddCardView = Utils.castView(view, R.id.card_activityAddWorkouts_add_workouts, "field 'mWorkoutAddCardView'", CardView.class);
    viewAddWorkout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addWorkout();
      }
    });
    // The add-workout label is bound as a field only; addWorkout is reached through the card's
    // listener above.
    target.mAddWorkoutButton = Utils.findRequiredViewAsType(source, R.id.tv_activityAddWorkouts_add_workouts, "field 'mAddWorkoutButton'", CustomTextView.class);
    target.mDistanceUnitTextView = Utils.findRequiredViewAsType(source, R.id.tv_activityAddWorkouts_distance_unit, "field 'mDistanceUnitTextView'", CustomTextView.class);
    // Bound to a method only: this view is kept in viewWorkoutType for unbind and is never
    // assigned to the target.
    view = Utils.findRequiredView(source, R.id.workout_type_layout, "method 'showChoiceWorkoutTypeDialog'");
    viewWorkoutType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showChoiceWorkoutTypeDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.workout_date_layout, "method 'showDateChoiceDialog'");
    viewWorkoutDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showDateChoiceDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.workout_time_layout, "method 'showTimeSetDialog'");
    viewWorkoutTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showTimeSetDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.workout_note_layout, "method 'showWorkoutNoteDialog'");
    viewWorkoutNote = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showWorkoutNoteDialog();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityAddWorkoutsUI target = this.target;
    // A second unbind throws here, because the first call clears target before doing anything
    // else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the target drop its references to the layout's views.
    target.mNameView = null;
    target.mPaceLayout = null;
    target.mDistanceLayout = null;
    target.mAddExerciseLayout = null;
    target.mDurationLayout = null;
    target.mTypeTextView = null;
    target.mDateTextView = null;
    target.mTimeTextView = null;
    target.mDurationTextView = null;
    target.mNoteTextView = null;
    target.mWeightExerciseRecyclerView = null;
    target.mAddExerciseLineView = null;
    target.mDistanceEditText = null;
    target.mPaceTextView = null;
    target.mWorkoutAddCardView = null;
    target.mAddWorkoutButton = null;
    target.mDistanceUnitTextView = null;

    ((TextView) viewName).removeTextChangedListener(viewNameTextWatcher);
    // The watcher is removed before its reference is dropped; otherwise the name field would keep
    // calling the target after unbind.
    viewNameTextWatcher = null;
    viewName = null;
    // Clearing the click listener stops the view from calling back into the target once the
    // bindings are gone.
    viewAddExercise.setOnClickListener(null);
    viewAddExercise = null;
    viewDuration.setOnClickListener(null);
    viewDuration = null;
    ((TextView) viewDistance).removeTextChangedListener(viewDistanceTextWatcher);
    viewDistanceTextWatcher = null;
    viewDistance = null;
    viewAddWorkout.setOnClickListener(null);
    viewAddWorkout = null;
    viewWorkoutType.setOnClickListener(null);
    viewWorkoutType = null;
    viewWorkoutDate.setOnClickListener(null);
    viewWorkoutDate = null;
    viewWorkoutTime.setOnClickListener(null);
    viewWorkoutTime = null;
    viewWorkoutNote.setOnClickListener(null);
    viewWorkoutNote = null;
  }
}
