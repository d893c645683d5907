/*
 * Binds AppAlertDialog's title and content text views on top of the button bindings done by
 * AppDialog_ViewBinding, and clears them again on unbind.
 */
package cn.selnorex.p03a.ui.dialog;

import android.view.View;

import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomTextView;

public class AppAlertDialog_ViewBinding extends AppDialog_ViewBinding {
    private AppAlertDialog target;

    public AppAlertDialog_ViewBinding(AppAlertDialog target, View source) {
        super(target, source);
        this.target = target;
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'mTitleView'", CustomTextView.class);
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.tv_dialog_content, "field 'mContentView'", CustomTextView.class);
    }

    @Override
    public void unbind() {
        AppAlertDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing target first makes a second unbind throw instead of running again. The base
        // unbind then releases the button bindings.
        this.target = null;

        target.mTitleView = null;
        target.mContentView = null;

        super.unbind();
    }
}
