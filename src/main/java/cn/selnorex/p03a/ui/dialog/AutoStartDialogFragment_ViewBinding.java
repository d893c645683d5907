/*
 * Looks up the close icon and the two settings buttons by id and stores them in the fragment's
 * fields, and unbind nulls those fields again. It attaches no listeners, because the fragment sets
 * its own click handling in onStart.
 */
package cn.selnorex.p03a.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class AutoStartDialogFragment_ViewBinding implements Unbinder {

    private AutoStartDialogFragment target;

    public AutoStartDialogFragment_ViewBinding(AutoStartDialogFragment target,View source) {
        this.target = target;
        target.tvGoAuto = Utils.findRequiredViewAsType(source, R.id.tv_go_auto, "field 'tvGoAuto'", TextView.class);
        target.tvGoBattery = Utils.findRequiredViewAsType(source, R.id.tv_go_battery, "field 'tvGoBattery'", TextView.class);
        target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    }

    @Override
    public void unbind() {
        AutoStartDialogFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvGoAuto = null;
        target.tvGoBattery = null;
        target.imgClose = null;
    }


}
