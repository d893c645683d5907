/*
 * Binds a WakeAlwaysOnHolder to its row: each view is found by id and assigned to the holder's
 * fields. A DebouncingOnClickListener goes on the switch and on each of the three time rows,
 * forwarding to onClickSwitchButton or onClickBrightTimes. The four click views are also
 * remembered here so unbind can clear their listeners after the holder's fields are nulled. The
 * label, switch row and radio icons are only looked up and assigned. unbind works once; calling it
 * again throws IllegalStateException.
 */
package cn.selnorex.p03a.ui.adapter.viewHolder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.view.SwitchButton;

public class WakeAlwaysOnHolder_ViewBinding implements Unbinder
{
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    private WakeAlwaysOnHolder target;

    /**
     * Kept separately because unbind nulls the holder's fields before it removes the click
     * listeners.
     */
    private View switchButtonView;
    private View bright5ClickView;
    private View bright10ClickView;
    private View bright15ClickView;

    public WakeAlwaysOnHolder_ViewBinding(final WakeAlwaysOnHolder target, View source)
    {
        this.target = target;

        View view;
        // Found as a plain View, then cast to SwitchButton; a missing id or wrong type fails with
        // an error using this description of field and handler.
        view = Utils.findRequiredView(source, R.id.switch_view, "field 'mSwitchButton' and method 'onClickSwitchButton'");
        target.mSwitchButton = Utils.castView(view, R.id.switch_view, "field 'mSwitchButton'", SwitchButton.class);
        switchButtonView = view;
        // The debouncing listener ignores clicks that arrive before its posted re-enable runs on
        // the main thread, so a rapid double tap reaches onClickSwitchButton once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClickSwitchButton();
            }
        });
        // All three time rows share onClickBrightTimes and pass the clicked view itself; the
        // holder turns it into an index by its place in mSelectedViews.
        view = Utils.findRequiredView(source, R.id.lyt_wake_Bright_time_5, "field 'mBright5View' and method 'onClickBrightTimes'");
        target.mBright5View = view;
        bright5ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClickBrightTimes(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lyt_wake_Bright_time_10, "field 'mBright10View' and method 'onClickBrightTimes'");
        target.mBright10View = view;
        bright10ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClickBrightTimes(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lyt_wake_Bright_time_15, "field 'mBright15View' and method 'onClickBrightTimes'");
        target.mBright15View = view;
        bright15ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClickBrightTimes(v);
            }
        });
        // These views get no listener; the holder only shows, hides or re-images them.
        target.mBrightLabel = Utils.findRequiredView(source, R.id.tv_settingsWakeSettings_screen_timeout,
            "field 'mBrightLabel'");
        target.mSwitchLayout = Utils.findRequiredView(source, R.id.lyt_wake_bright_switch, "field 'mSwitchLayout'");
        target.mBright5RadioView = Utils
            .findRequiredViewAsType(source, R.id.radio_wake_Bright_time_5, "field 'mBright5RadioView'", ImageView.class);
        target.mBright10RadioView = Utils
            .findRequiredViewAsType(source, R.id.radio_wake_Bright_time_10, "field 'mBright10RadioView'", ImageView.class);
        target.mBright15RadioView = Utils
            .findRequiredViewAsType(source, R.id.radio_wake_Bright_time_15, "field 'mBright15RadioView'", ImageView.class);
    }

    @Override
    public void unbind()
    {
        WakeAlwaysOnHolder target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else so a second unbind fails at the check above.
        this.target = null;

        target.mSwitchButton = null;
        target.mBright5View = null;
        target.mBright10View = null;
        target.mBright15View = null;
        target.mBrightLabel = null;
        target.mSwitchLayout = null;
        target.mBright5RadioView = null;
        target.mBright10RadioView = null;
        target.mBright15RadioView = null;

        // Listeners are removed through the saved views because the holder's fields were just set
        // to null; a listener left in place would still call into the unbound holder.
        switchButtonView.setOnClickListener(null);
        switchButtonView = null;
        bright5ClickView.setOnClickListener(null);
        bright5ClickView = null;
        bright10ClickView.setOnClickListener(null);
        bright10ClickView = null;
        bright15ClickView.setOnClickListener(null);
        bright15ClickView = null;
    }
}
