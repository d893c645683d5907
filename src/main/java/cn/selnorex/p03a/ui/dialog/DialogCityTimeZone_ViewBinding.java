/*
 * Binds DialogCityTimeZone's title, list and letter views and its OK and cancel clicks with
 * ButterKnife. There is no parent binding, because the dialog is a plain DialogFragment. unbind
 * detaches everything the constructor attached.
 */
package cn.selnorex.p03a.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class DialogCityTimeZone_ViewBinding implements Unbinder {
    private DialogCityTimeZone target;

    private View okClickView;
    private View cancelClickView;

    public DialogCityTimeZone_ViewBinding(DialogCityTimeZone target, View source) {

        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_dialogCityTimeZone_title, "field 'tv_title'", TextView.class);
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_dialogCityTimeZone_list, "field 'rv_list'", RecyclerView.class);
        target.rv_letter = Utils.findRequiredViewAsType(source, R.id.rv_dialogCityTimeZone_letter, "field 'rv_letter'", RecyclerView.class);
        // These two views are looked up only to receive clicks and are not stored on the dialog.
        // The binding keeps them so their listeners can be removed later.
        View view = Utils.findRequiredView(source, R.id.tv_dialogCityTimeZone_ok, "method 'onClickOk'");
        this.okClickView = view;
        // The debouncing listener ignores a second tap in the same frame, so OK cannot deliver the
        // result twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOk();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_dialogCityTimeZon_cancel, "method 'onClickCancel'");
        this.cancelClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCancel();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind call throws, because target is cleared on the first call.
        DialogCityTimeZone target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tv_title = null;
        target.rv_list = null;
        target.rv_letter = null;
        // Clearing the listeners releases the anonymous classes that hold target.
        okClickView.setOnClickListener(null);
        okClickView = null;
        cancelClickView.setOnClickListener(null);
        cancelClickView = null;
    }
}
