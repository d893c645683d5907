/*
 * Inflates one editable exercise row of a RecyclerView and keeps it in two-way sync with a
 * WorkoutExerciseModel. bindData pushes the model's name, reps and weight into the three
 * EditTexts. The afterTextChanged handlers write every edit straight back into that same model, so
 * the model must be assigned before any text is set. Taps on the weight placeholder or the delete
 * label go through onClick, which either focuses the weight field with the soft keyboard or passes
 * the row's adapter position to the subclass. Subclasses decide whether the delete label shows and
 * what deletion does.
 */
package cn.selnorex.p03a.ui.adapter.viewHolder;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.filter.InputFilterFloatMinMax;
import cn.selnorex.p03a.ui.filter.InputFilterMaxLength;
import cn.selnorex.p03a.ui.filter.InputFilterMinMax;
import cn.selnorex.p03a.ui.filter.InputFilterNumberCount;
import cn.selnorex.presenter.util.NumberFormatUtil;
import cn.selnorex.presenter.util.UnitTextUtil;
import cn.selnorex.workout.data.WorkoutExerciseModel;

public abstract class ExerciseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
{

    @BindView(R.id.tv_customAddExercise_exercise)
    TextView mExerciseView;

    @BindView(R.id.tv_customAddExercise_del)
    TextView mDeleteView;

    @BindView(R.id.et_customAddExercise_name)
    EditText mNameView;

    @BindView(R.id.et_customAddExercise_weight)
    EditText mWeightView;

    @BindView(R.id.tv_customAddExercise_weight_null)
    View mWeightHolder;

    @BindView(R.id.tv_customAddExercise_weight_unit)
    TextView mUnitView;

    @BindView(R.id.et_customAddExercise_reps)
    EditText mReposView;

    private WorkoutExerciseModel mExercise;

    public ExerciseViewHolder(ViewGroup parent)
    {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_add_exercise_list, parent, false));
        ButterKnife.bind(this, itemView);

        // Input limits: names up to 15 characters, weight between 0 and 1000 (also passed through
        // InputFilterNumberCount(1)), and reps between 1 and 1000.
        mNameView.setFilters(new InputFilter[]{new InputFilterMaxLength(15)});
        mWeightView.setFilters(new InputFilter[]{new InputFilterFloatMinMax(0f, 1000f),
                new InputFilterNumberCount(1)});
        mReposView.setFilters(new InputFilter[]{new InputFilterMinMax(1, 1000)});


        // Both listeners go to the same onClick, which tells the two views apart by id.
        mWeightHolder.setOnClickListener(this);
        mDeleteView.setOnClickListener(this);
    }

    @OnTextChanged(value = R.id.et_customAddExercise_name, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onNameTextChanged()
    {
        // Runs after every edit, including the ones caused by setText in bindData, so mExercise
        // must already point at the row's model.
        String name = mNameView.getEditableText().toString();
        mExercise.setName(name);
    }

    @OnTextChanged(value = R.id.et_customAddExercise_weight, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onWeightTextChanged()
    {
        String weightStr = mWeightView.getText().toString();
        // An empty field is stored as weight 0, which bindData shows again as an empty field; the
        // unit label is hidden while the field is empty so only the hint remains.
        float weight = 0;
        if (!TextUtils.isEmpty(weightStr))
        {
            weight = Float.valueOf(weightStr);
        }
        mExercise.setWeight(weight);

        mUnitView.setVisibility(TextUtils.isEmpty(weightStr) ? View.INVISIBLE : View.VISIBLE);
    }

    @OnTextChanged(value = R.id.et_customAddExercise_reps, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onReposTextChanged()
    {
        String repos = mReposView.getText().toString();
        // Empty reps are stored as 0, matching bindData, which clears the field when reps are 0.
        int times = 0;
        if (!TextUtils.isEmpty(repos))
        {
            times = Integer.valueOf(repos);
        }
        mExercise.setReps(times);
    }


    public void bindData(WorkoutExerciseModel exercise, int unitType)
    {
        // Assigned first because each setText or clear below fires the text handlers, which write
        // into mExercise; with the previous model still set, this row's values would be written
        // into the old exercise.
        mExercise = exercise;
        int weightUnitId = UnitTextUtil.getWeightUnitTextResId(unitType);

        mUnitView.setText(weightUnitId);
        mWeightView.setHint(weightUnitId);

        // Adapter positions start at 0, so the first row shows the s_exercise string followed by "
        // 1".
        int position = getAdapterPosition() + 1;

        String name = mExerciseView.getContext().getString(R.string.s_exercise) + " " + position;
        mExerciseView.setText(name);

        mNameView.setText(exercise.getName());

        if (exercise.getReps() != 0)
        {
            mReposView.setText(String.valueOf(exercise.getReps()));
        }
        else
        {
            mReposView.getText().clear();
        }

        // Only a non-zero weight is written, formatted by getFormatTextFloor with 1 as its second
        // argument; zero leaves the field empty so the hint, set to the unit text above, shows
        // instead.
        if (exercise.getWeight() != 0f)
        {
            String weightText = NumberFormatUtil.getFormatTextFloor(exercise.getWeight(), 1, false);
            mWeightView.setText(weightText);
        }
        else
        {
            mWeightView.getText().clear();
        }

        mDeleteView.setVisibility(isShowDelete() ? View.VISIBLE : View.GONE);
    }


    public void onItemAdd()
    {
        // Called when a row has just been added so the name can be typed straight away.
        showKeyBoard(mNameView);
    }

    @Override
    public void onClick(View v)
    {
        int vId = v.getId();
        if (vId == R.id.tv_customAddExercise_weight_null)
        {
            showKeyBoard(mWeightView);
        }
        else if (vId == R.id.tv_customAddExercise_del)
        {
            // Uses the position at click time, so a row that moved since binding still reports
            // where it is now.
            onItemClickDelete(getAdapterPosition());
        }
    }

    private void showKeyBoard(EditText editText)
    {
        editText.requestFocus();
        String text = editText.getText().toString();
        // Puts the cursor after any existing text, or at 0 when empty, before asking for the
        // keyboard.
        editText.setSelection(TextUtils.isEmpty(text) ? 0 : text.length());

        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Read in bindData: true shows the delete label, false removes it from the layout with GONE.
     */
    public abstract boolean isShowDelete();

    /**
     * Receives the adapter position of the row whose delete label was tapped.
     */
    public abstract void onItemClickDelete(int position);




}
