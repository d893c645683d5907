/*
 * Binds PairQRCodeTipUI's image field and sends debounced clicks on the next card to goNext.
 * unbind clears the field, and viewNext is kept so its listener can be removed.
 */
package cn.selnorex.p03a.ui.pair;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class PairQRCodeTipUI_ViewBinding implements Unbinder {
    private PairQRCodeTipUI target;

    private View viewNext;

    public PairQRCodeTipUI_ViewBinding(PairQRCodeTipUI target, View source) {
        this.target = target;

        View view;
        target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_pairQRCodeTip_img, "field 'iv_img'", ImageView.class);
        // The next card is looked up only to attach its click handler, so no UI field holds it.
        view = Utils.findRequiredView(source, R.id.card_pairQRCodeTip_next, "method 'goNext'");
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goNext();
            }
        });
    }

    @Override
    public void unbind() {
        PairQRCodeTipUI target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_img = null;

        viewNext.setOnClickListener(null);
        viewNext = null;
    }
}
