/*
 * Connects an ExerciseViewHolder to its inflated row: each view is looked up by id and stored in
 * the holder's package-visible fields. A TextWatcher is attached to each of the three EditTexts,
 * and its afterTextChanged forwards to the matching holder handler. ButterKnife.bind(this,
 * itemView) in the holder's constructor is what creates this binding. Each watcher and the view it
 * was added to are kept as fields so unbind can remove exactly those listeners and then drop every
 * reference. unbind may run once; a second call throws IllegalStateException.
 */
package cn.selnorex.p03a.ui.adapter.viewHolder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class ExerciseViewHolder_ViewBinding implements Unbinder
{
    /**
     * Set to null by unbind; null is how a repeated unbind is detected.
     */
    private ExerciseViewHolder target;

    /**
     * Kept apart from the holder's fields so unbind can still reach the EditText after those
     * fields are nulled.
     */
    private View nameEditView;
    private TextWatcher nameTextWatcher;
    private View weightEditView;
    private TextWatcher weightTextWatcher;
    private View repsEditView;
    private TextWatcher repsTextWatcher;

    public ExerciseViewHolder_ViewBinding(final ExerciseViewHolder target, View source)
    {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the given field when the id is absent
        // from the row layout or the view has another type.
        target.mExerciseView = Utils.findRequiredViewAsType(source, R.id.tv_customAddExercise_exercise,
            "field 'mExerciseView'", TextView.class);
        target.mDeleteView = Utils
            .findRequiredViewAsType(source, R.id.tv_customAddExercise_del, "field 'mDeleteView'", TextView.class);
        View view;
        // Looked up once as a plain View, then cast for the field and reused for the watcher, so
        // the description names both the field and the handler it serves.
        view = Utils.findRequiredView(source, R.id.et_customAddExercise_name,
            "field 'mNameView' and method 'onNameTextChanged'");
        target.mNameView = Utils.castView(view, R.id.et_customAddExercise_name, "field 'mNameView'", EditText.class);
        nameEditView = view;
        // Only afterTextChanged forwards: the holder reads the whole field text itself, so the
        // other two callbacks do nothing.
        nameTextWatcher = new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s)
            {
                target.onNameTextChanged();
            }
        };
        ((TextView) view).addTextChangedListener(nameTextWatcher);
        view = Utils.findRequiredView(source, R.id.et_customAddExercise_weight,
            "field 'mWeightView' and method 'onWeightTextChanged'");
        target.mWeightView = Utils.castView(view, R.id.et_customAddExercise_weight, "field 'mWeightView'", EditText.class);
        weightEditView = view;
        weightTextWatcher = new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s)
            {
                target.onWeightTextChanged();
            }
        };
        ((TextView) view).addTextChangedListener(weightTextWatcher);
        // The placeholder is bound as a plain View with no listener here; the holder sets its
        // click listener itself.
        target.mWeightHolder = Utils
            .findRequiredView(source, R.id.tv_customAddExercise_weight_null, "field 'mWeightHolder'");
        target.mUnitView = Utils
            .findRequiredViewAsType(source, R.id.tv_customAddExercise_weight_unit, "field 'mUnitView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.et_customAddExercise_reps,
            "field 'mReposView' and method 'onReposTextChanged'");
        target.mReposView = Utils.castView(view, R.id.et_customAddExercise_reps, "field 'mReposView'", EditText.class);
        repsEditView = view;
        repsTextWatcher = new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s)
            {
                target.onReposTextChanged();
            }
        };
        ((TextView) view).addTextChangedListener(repsTextWatcher);
    }

    @Override
    public void unbind()
    {
        // Copied to a local before the field is cleared so the rest of unbind can still reach the
        // holder.
        ExerciseViewHolder target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the rest so a repeated call fails at the check above instead of running
        // twice.
        this.target = null;

        // Holder fields go to null first; each watcher is then removed from the saved view it was
        // added to, since a watcher left attached would keep calling handlers that read the
        // now-null fields.
        target.mExerciseView = null;
        target.mDeleteView = null;
        target.mNameView = null;
        target.mWeightView = null;
        target.mWeightHolder = null;
        target.mUnitView = null;
        target.mReposView = null;

        ((TextView) nameEditView).removeTextChangedListener(nameTextWatcher);
        nameTextWatcher = null;
        nameEditView = null;
        ((TextView) weightEditView).removeTextChangedListener(weightTextWatcher);
        weightTextWatcher = null;
        weightEditView = null;
        ((TextView) repsEditView).removeTextChangedListener(repsTextWatcher);
        repsTextWatcher = null;
        repsEditView = null;
    }
}
