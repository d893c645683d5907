/*
 * Connects the three brightness-level rows and their radio images of a WakeBrightnessModeHolder to
 * views in an inflated layout. It sends a click on any row to the holder's onClickBrightLevel,
 * passing the clicked view. The constructor looks up each view by id and stores it directly in the
 * holder's fields. It also keeps its own references to the clickable rows, so unbind can detach
 * their listeners later. unbind may run only once: it nulls the holder's fields, removes the
 * listeners and forgets the holder.
 */
package cn.selnorex.p03a.ui.adapter.viewHolder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class WakeBrightnessModeHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled. unbind sets it to null, which is how a second unbind call is detected.
     */
    private WakeBrightnessModeHolder target;

    /**
     * Own references to the three clickable rows, kept apart from the holder's fields so that
     * unbind can still reach the views to remove their listeners after those fields are nulled.
     */
    private View viewBrightLevel1;
    private View viewBrightLevel2;
    private View viewBrightLevel3;

    public WakeBrightnessModeHolder_ViewBinding(final WakeBrightnessModeHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description text when the id is not in the layout, so
        // a layout without this row stops binding here.
        view = Utils.findRequiredView(source, R.id.lyt_wake_bright_level_1, "field 'mBrightLevel1View' and method 'onClickBrightLevel'");
        target.mBrightLevel1View = view;
        viewBrightLevel1 = view;
        // All three rows share one handler, and the holder tells them apart by the View passed in.
        // The debouncing listener suppresses rapid repeated taps.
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
        // The radio images are only assigned, not made clickable. findRequiredViewAsType also
        // checks that each one is an ImageView.
        target.mBrightLevel1RadioView = Utils.findRequiredViewAsType(source, R.id.radio_wake_bright_level_1, "field 'mBrightLevel1RadioView'", ImageView.class);
        target.mBrightLevel2RadioView = Utils.findRequiredViewAsType(source, R.id.radio_wake_bright_level_2, "field 'mBrightLevel2RadioView'", ImageView.class);
        target.mBrightLevel3RadioView = Utils.findRequiredViewAsType(source, R.id.radio_wake_bright_level_3, "field 'mBrightLevel3RadioView'", ImageView.class);
    }

    @Override
    public void unbind() {
        WakeBrightnessModeHolder target = this.target;
        // A second call throws here instead of running on references that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBrightLevel1View = null;
        target.mBrightLevel2View = null;
        target.mBrightLevel3View = null;
        target.mBrightLevel1RadioView = null;
        target.mBrightLevel2RadioView = null;
        target.mBrightLevel3RadioView = null;

        viewBrightLevel1.setOnClickListener(null);
        viewBrightLevel1 = null;
        viewBrightLevel2.setOnClickListener(null);
        viewBrightLevel2 = null;
        viewBrightLevel3.setOnClickListener(null);
        viewBrightLevel3 = null;
    }
}
