/*
 * Connects the step 2/3 watch-face customization screen to its inflated layout. The constructor
 * finds each view by id, casts it into the screen's fields, and wires click handlers on seven of
 * them to the screen's back, step-navigation and page-selection methods. Those seven clickable
 * views are also kept in private fields so that unbind can detach their listeners. The constructor
 * must run before the screen touches its fields. unbind works only once: it nulls every bound
 * field, and a second call throws.
 */
package cn.selnorex.p03a.ui.settings;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomTextView;
import cn.selnorex.p03a.ui.custom.CustomWatchFaceL42APCustomColorBarView;
import cn.selnorex.p03a.ui.custom.CustomWatchFaceL42APCustomColorBrightnessView;
import cn.selnorex.p03a.ui.custom.CustomWatchFaceL42APCustomView;

public class SettingsWatchFaceL42APCustomStep23UI_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, so it doubles as the "still bound" flag that unbind
     * checks.
     */
    private SettingsWatchFaceL42APCustomStep23UI target;

    /**
     * These hold the views that got click listeners, only so that unbind can remove those
     * listeners later.
     */
    private View dot3View;
    private View step3PreView;
    private View step2NextView;
    private View step2PreView;
    private View backView;
    private View dot1View;
    private View dot2View;

    public SettingsWatchFaceL42APCustomStep23UI_ViewBinding(final SettingsWatchFaceL42APCustomStep23UI target, View source) {
        this.target = target;

        // Reused for each clickable lookup: the view is found once, then cast into the field and
        // given a listener, so both refer to the same instance.
        View view;
        // findRequiredViewAsType throws if the id is absent from the layout or the view is not of
        // the given class; the quoted description only appears in that error message.
        target.cwv_img = Utils.findRequiredViewAsType(source, R.id.cwv_settingWatchFaceL42APCustomStep23_img, "field 'cwv_img'", CustomWatchFaceL42APCustomView.class);
        target.rv_layout_color = Utils.findRequiredViewAsType(source, R.id.rv_settingWatchFaceL42APCustomStep23_layout_color, "field 'rv_layout_color'", RecyclerView.class);
        target.ccv_bar = Utils.findRequiredViewAsType(source, R.id.ccv_settingWatchFaceL42APCustomStep23_bar, "field 'ccv_bar'", CustomWatchFaceL42APCustomColorBarView.class);
        target.ccv_brightness = Utils.findRequiredViewAsType(source, R.id.ccv_settingWatchFaceL42APCustomStep23_brightness, "field 'ccv_brightness'", CustomWatchFaceL42APCustomColorBrightnessView.class);
        view = Utils.findRequiredView(source, R.id.tv_settingWatchFaceL42APCustomStep23_back, "field 'tv_back' and method 'backToLayout'");
        target.tv_back = Utils.castView(view, R.id.tv_settingWatchFaceL42APCustomStep23_back, "field 'tv_back'", TextView.class);
        backView = view;
        // Butter Knife's debouncing listener ignores rapid repeat taps, so a double tap on back
        // runs backToLayout only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backToLayout();
            }
        });
        target.tv_layout_tip = Utils.findRequiredViewAsType(source, R.id.tv_settingWatchFaceL42APCustomStep23_tip, "field 'tv_layout_tip'", TextView.class);
        target.tv_select_point = Utils.findRequiredViewAsType(source, R.id.tv_settingWatchFaceL42APCustomStep23_select_point, "field 'tv_select_point'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_settingWatchFaceL42APCustomStep23_customize_applications, "field 'tv_title'", CustomTextView.class);
        view = Utils.findRequiredView(source, R.id.tv_settingWatchFaceL42APCustomStep2_next, "field 'tv_step2_next' and method 'step2Next'");
        target.tv_step2_next = Utils.castView(view, R.id.tv_settingWatchFaceL42APCustomStep2_next, "field 'tv_step2_next'", CustomTextView.class);
        step2NextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.step2Next();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_settingWatchFaceL42APCustomStep2_pre, "field 'tv_step2_pre' and method 'step2Pre'");
        target.tv_step2_pre = Utils.castView(view, R.id.tv_settingWatchFaceL42APCustomStep2_pre, "field 'tv_step2_pre'", CustomTextView.class);
        step2PreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.step2Pre();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_settingWatchFaceL42APCustomStep3_pre, "field 'tv_step3_pre' and method 'step3Pre'");
        target.tv_step3_pre = Utils.castView(view, R.id.tv_settingWatchFaceL42APCustomStep3_pre, "field 'tv_step3_pre'", CustomTextView.class);
        step3PreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.step3Pre();
            }
        });
        // All three dots share selectPage and pass the clicked view, so selectPage must tell the
        // pages apart from v itself.
        view = Utils.findRequiredView(source, R.id.first_step_1, "field 'tv_Dot1' and method 'selectPage'");
        target.tv_Dot1 = Utils.castView(view, R.id.first_step_1, "field 'tv_Dot1'", TextView.class);
        dot1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectPage(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.first_step_2, "field 'tv_Dot2' and method 'selectPage'");
        target.tv_Dot2 = Utils.castView(view, R.id.first_step_2, "field 'tv_Dot2'", TextView.class);
        dot2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectPage(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.first_step_3, "field 'tv_Dot3' and method 'selectPage'");
        target.tv_Dot3 = Utils.castView(view, R.id.first_step_3, "field 'tv_Dot3'", TextView.class);
        dot3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectPage(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is nulled before any other work, so a
        // repeated unbind hits the null check and throws.
        SettingsWatchFaceL42APCustomStep23UI target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the fields keeps the screen from holding on to the detached view tree after
        // unbinding.
        target.cwv_img = null;
        target.rv_layout_color = null;
        target.ccv_bar = null;
        target.ccv_brightness = null;
        target.tv_back = null;
        target.tv_layout_tip = null;
        target.tv_select_point = null;
        target.tv_title = null;
        target.tv_step2_next = null;
        target.tv_step2_pre = null;
        target.tv_step3_pre = null;
        target.tv_Dot1 = null;
        target.tv_Dot2 = null;
        target.tv_Dot3 = null;

        // The anonymous listeners capture target, so removing them drops the views' references
        // back to the screen.
        backView.setOnClickListener(null);
        backView = null;
        step2NextView.setOnClickListener(null);
        step2NextView = null;
        step2PreView.setOnClickListener(null);
        step2PreView = null;
        step3PreView.setOnClickListener(null);
        step3PreView = null;
        dot1View.setOnClickListener(null);
        dot1View = null;
        dot2View.setOnClickListener(null);
        dot2View = null;
        dot3View.setOnClickListener(null);
        dot3View = null;
    }
}
