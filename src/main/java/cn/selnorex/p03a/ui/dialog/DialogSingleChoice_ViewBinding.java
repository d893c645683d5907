/*
 * Binds DialogSingleChoice's title and list fields and its OK and cancel clicks, and releases them
 * on unbind. The constructor fills tv_title and rv_list, then gives the OK and cancel views
 * debouncing listeners that call onClickOk and onClickCancel. unbind nulls the fields and removes
 * the listeners.
 */
package cn.selnorex.p03a.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class DialogSingleChoice_ViewBinding implements Unbinder {

    private DialogSingleChoice target;

    private View okView;
    private View cancelView;

    public DialogSingleChoice_ViewBinding(final DialogSingleChoice target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_dialogSingleChoice_title, "field 'tv_title'", TextView.class);
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_dialogSingleChoice_list, "field 'rv_list'", RecyclerView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.tv_dialogSingleChoice_ok, "method 'onClickOk'");
        okView = view;
        // DebouncingOnClickListener ignores further clicks until the next frame after one is
        // handled, so a quick double tap on OK calls onClickOk only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickOk();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_dialogSingleChoice_cancel, "method 'onClickCancel'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCancel();
            }
        });
    }

    @Override
    public void unbind() {
        DialogSingleChoice target = this.target;
        // Clearing target first makes a second unbind throw rather than run on views that were
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.rv_list = null;

        okView.setOnClickListener(null);
        okView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
