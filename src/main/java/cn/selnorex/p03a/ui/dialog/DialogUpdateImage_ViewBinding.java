/*
 * Binds DialogUpdateImage's pd_progress field to the ProgressBar in its layout and clears it on
 * unbind. The lookup throws if the view is missing or is not a ProgressBar, and a second unbind
 * also throws.
 */
package cn.selnorex.p03a.ui.dialog;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class DialogUpdateImage_ViewBinding implements Unbinder {

    private DialogUpdateImage target;

    public DialogUpdateImage_ViewBinding(DialogUpdateImage target, View source) {
        this.target = target;

        target.pd_progress = Utils.findRequiredViewAsType(source, R.id.pd_dialogUpdateImage_progress, "field 'pd_progress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        DialogUpdateImage target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pd_progress = null;
    }
}
