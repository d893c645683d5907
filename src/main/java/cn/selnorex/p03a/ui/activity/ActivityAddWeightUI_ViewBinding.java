/*
 * Connects ActivityAddWeightUI to its layout. The constructor looks up five views in source,
 * stores the date and weight TextViews into the screen's fields, and gives each view a debounced
 * click listener that calls the matching screen method. The date value and its label both call
 * setDate, the weight value and its label both call setWeight, and the add card calls addWeight.
 * unbind undoes this and may be called only once.
 */
package cn.selnorex.p03a.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class ActivityAddWeightUI_ViewBinding implements Unbinder {
    private ActivityAddWeightUI target;
    private View viewDate;
    private View viewDateText;
    private View viewWeight;
    private View viewWeightLabel;
    private View viewAddWeight;

    public ActivityAddWeightUI_ViewBinding(final ActivityAddWeightUI target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description when the id is absent from source, so
        // a layout that drops any of these views breaks binding here.
        view = Utils.findRequiredView(source, R.id.tv_activityAddWeight_date, "field 'tv_date' and method 'setDate'");
        target.tv_date = Utils.castView(view, R.id.tv_activityAddWeight_date, "field 'tv_date'", TextView.class);
        viewDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setDate();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_activityAddWeight_weight, "field 'tv_weight' and method 'setWeight'");
        target.tv_weight = Utils.castView(view, R.id.tv_activityAddWeight_weight, "field 'tv_weight'", TextView.class);
        viewWeight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through castParam as a TextView because setWeight
                // takes a TextView parameter.
                target.setWeight(Utils.castParam(p0, "doClick", 0, "setWeight", 0, TextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_activityAddWeight_date_text, "method 'setDate'");
        viewDateText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setDate();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_activityAddWeight_label, "method 'setWeight'");
        viewWeightLabel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The label is also handed to setWeight as a TextView, so it must be one for
                // castParam to succeed.
                target.setWeight(Utils.castParam(p0, "doClick", 0, "setWeight", 0, TextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.card_activityAddWeight_add_weight, "method 'addWeight'");
        viewAddWeight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addWeight();
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target first makes a second unbind throw instead of running again; the
        // listeners are then removed so the views no longer call into the released screen.
        ActivityAddWeightUI target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_date = null;
        target.tv_weight = null;

        viewDate.setOnClickListener(null);
        viewDate = null;
        viewWeight.setOnClickListener(null);
        viewWeight = null;
        viewDateText.setOnClickListener(null);
        viewDateText = null;
        viewWeightLabel.setOnClickListener(null);
        viewWeightLabel = null;
        viewAddWeight.setOnClickListener(null);
        viewAddWeight = null;
    }
}
