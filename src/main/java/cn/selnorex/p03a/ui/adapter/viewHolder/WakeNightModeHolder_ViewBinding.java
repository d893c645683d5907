/*
 * Fills every bound field of a WakeNightModeHolder from the inflated row. It wires the switch, the
 * four brightness-level rows and the two time rows to the holder's click methods. Each clickable
 * view is found once, stored both in the holder field and in a private field here, then given a
 * debouncing listener that calls the matching handler. The label, radio images and time texts are
 * only looked up. unbind reverses all of this in one pass and may run only once, because it nulls
 * the holder reference that it checks.
 */
package cn.selnorex.p03a.ui.adapter.viewHolder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomTextView;
import cn.selnorex.p03a.view.SwitchButton;

public class WakeNightModeHolder_ViewBinding implements Unbinder {
    private WakeNightModeHolder target;

    /**
     * Private references to the seven clickable views. unbind nulls the holder's fields first, so
     * it needs these to reach the views and remove their listeners.
     */
    private View viewSwitch;
    private View viewBrightLevel1;
    private View viewBrightLevel2;
    private View viewBrightLevel3;
    private View viewBrightLevel4;
    private View viewNightModeStart;
    private View viewNightModeEnd;

    public WakeNightModeHolder_ViewBinding(final WakeNightModeHolder target, View source) {
        this.target = target;

        View view;
        // The switch is found as a plain View so the listener can be set on it, and is then cast
        // separately. castView throws with the description text if the view is not a SwitchButton.
        view = Utils.findRequiredView(source, R.id.switch_view, "field 'mSwitchButton' and method 'onClickSwitchButton'");
        target.mSwitchButton = Utils.castView(view, R.id.switch_view, "field 'mSwitchButton'", SwitchButton.class);
        viewSwitch = view;
        // onClickSwitchButton takes no argument, so the clicked view is not passed on. The
        // debouncing listener suppresses rapid repeated taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickSwitchButton();
            }
        });
        // All four level rows route to onClickBrightLevel with the clicked view. The holder maps
        // that view to an index through its mSelectedViews array.
        view = Utils.findRequiredView(source, R.id.lyt_wake_bright_level_1, "field 'mBrightLevel1View' and method 'onClickBrightLevel'");
        target.mBrightLevel1View = view;
        viewBrightLevel1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickBrightLevel(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.lyt_wake_bright_level_2, "field 'mBrightLevel2View' and method 'onClickBrightLevel'");
        target.mBrightLevel2View = view;
        viewBrightLevel2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickBrightLevel(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.lyt_wake_bright_level_3, "field 'mBrightLevel3View' and method 'onClickBrightLevel'");
        target.mBrightLevel3View = view;
        viewBrightLevel3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickBrightLevel(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.lyt_wake_bright_level_4, "field 'mBrightLevel4View' and method 'onClickBrightLevel'");
        target.mBrightLevel4View = view;
        viewBrightLevel4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickBrightLevel(clickedView);
            }
        });
        // The start and end rows serve two roles: they are fields the holder shows and hides, and
        // click targets that open the time dialogs.
        view = Utils.findRequiredView(source, R.id.lyt_wake_night_mode_start, "field 'mWakeStartLayout' and method 'onClickStartTime'");
        target.mWakeStartLayout = view;
        viewNightModeStart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickStartTime();
            }
        });
        view = Utils.findRequiredView(source, R.id.lyt_wake_night_mode_end, "field 'mWakeEndLayout' and method 'onClickEndTime'");
        target.mWakeEndLayout = view;
        viewNightModeEnd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickEndTime();
            }
        });
        // The label is kept as a plain View, since the holder only changes its visibility.
        target.mBrightLevelLabel = Utils.findRequiredView(source, R.id.tv_settingsWakeSettings_bright_level, "field 'mBrightLevelLabel'");
        target.mBrightLevel1RadioView = Utils.findRequiredViewAsType(source, R.id.radio_wake_bright_level_1, "field 'mBrightLevel1RadioView'", ImageView.class);
        target.mBrightLevel2RadioView = Utils.findRequiredViewAsType(source, R.id.radio_wake_bright_level_2, "field 'mBrightLevel2RadioView'", ImageView.class);
        target.mBrightLevel3RadioView = Utils.findRequiredViewAsType(source, R.id.radio_wake_bright_level_3, "field 'mBrightLevel3RadioView'", ImageView.class);
        target.mBrightLevel4RadioView = Utils.findRequiredViewAsType(source, R.id.radio_wake_bright_level_4, "field 'mBrightLevel4RadioView'", ImageView.class);
        // These CustomTextView fields receive the formatted start and end times in setNightModeOn.
        target.mWakeNightStartTextView = Utils.findRequiredViewAsType(source, R.id.tv_wake_night_mode_start, "field 'mWakeNightStartTextView'", CustomTextView.class);
        target.mWakeNightEndTextView = Utils.findRequiredViewAsType(source, R.id.tv_wake_night_mode_end, "field 'mWakeNightEndTextView'", CustomTextView.class);
    }

    @Override
    public void unbind() {
        WakeNightModeHolder target = this.target;
        // A second call throws here instead of working on references that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwitchButton = null;
        target.mBrightLevel1View = null;
        target.mBrightLevel2View = null;
        target.mBrightLevel3View = null;
        target.mBrightLevel4View = null;
        target.mWakeStartLayout = null;
        target.mWakeEndLayout = null;
        target.mBrightLevelLabel = null;
        target.mBrightLevel1RadioView = null;
        target.mBrightLevel2RadioView = null;
        target.mBrightLevel3RadioView = null;
        target.mBrightLevel4RadioView = null;
        target.mWakeNightStartTextView = null;
        target.mWakeNightEndTextView = null;

        // Removing the listeners drops the anonymous classes that capture the final target, so the
        // row views no longer keep the holder reachable.
        viewSwitch.setOnClickListener(null);
        viewSwitch = null;
        viewBrightLevel1.setOnClickListener(null);
        viewBrightLevel1 = null;
        viewBrightLevel2.setOnClickListener(null);
        viewBrightLevel2 = null;
        viewBrightLevel3.setOnClickListener(null);
        viewBrightLevel3 = null;
        viewBrightLevel4.setOnClickListener(null);
        viewBrightLevel4 = null;
        viewNightModeStart.setOnClickListener(null);
        viewNightModeStart = null;
        viewNightModeEnd.setOnClickListener(null);
        viewNightModeEnd = null;
    }
}
