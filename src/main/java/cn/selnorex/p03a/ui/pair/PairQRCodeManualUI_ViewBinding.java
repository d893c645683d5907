/*
 * Connects PairQRCodeManualUI's view fields and click handlers to the inflated layout, and
 * releases them again. The constructor looks up each required view by id and casts it to the
 * field's type. For the two tabs and the next card it installs a DebouncingOnClickListener, which
 * drops rapid repeat taps and calls qrCodeMode, manualMode or next. The three clickable views are
 * kept so that unbind can remove their listeners after it clears the target's fields.
 */
package cn.selnorex.p03a.ui.pair;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class PairQRCodeManualUI_ViewBinding implements Unbinder {
    private PairQRCodeManualUI target;

    private View viewQrCode;
    private View viewManual;
    private View viewNext;

    public PairQRCodeManualUI_ViewBinding(PairQRCodeManualUI target, View source) {
        this.target = target;

        View view;
        // The description string names the field and the method in the error raised when the id is
        // missing from the layout.
        view = Utils.findRequiredView(source, R.id.tv_pairChooseMode_qr_code, "field 'tv_qr_code' and method 'qrCodeMode'");
        target.tv_qr_code = Utils.castView(view, R.id.tv_pairChooseMode_qr_code, "field 'tv_qr_code'", TextView.class);
        viewQrCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.qrCodeMode();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pairChooseMode_manual, "field 'tv_manual' and method 'manualMode'");
        target.tv_manual = Utils.castView(view, R.id.tv_pairChooseMode_manual, "field 'tv_manual'", TextView.class);
        viewManual = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.manualMode();
            }
        });
        target.tv_select_line = Utils.findRequiredViewAsType(source, R.id.tv_pairChooseMode_ist_select_line, "field 'tv_select_line'", TextView.class);
        target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_pairChooseMode_img, "field 'iv_img'", ImageView.class);
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_pairChooseMode_tip, "field 'tv_tip'", TextView.class);
        // tv_next is declared as a plain View, so it is assigned without a cast.
        view = Utils.findRequiredView(source, R.id.card_pairChooseMode_next, "field 'tv_next' and method 'next'");
        target.tv_next = view;
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.next();
            }
        });
    }

    @Override
    public void unbind() {
        PairQRCodeManualUI target = this.target;
        // Only one unbind is allowed; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the UI object's references to views from the old layout.
        target.tv_qr_code = null;
        target.tv_manual = null;
        target.tv_select_line = null;
        target.iv_img = null;
        target.tv_tip = null;
        target.tv_next = null;

        viewQrCode.setOnClickListener(null);
        viewQrCode = null;
        viewManual.setOnClickListener(null);
        viewManual = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
    }
}
