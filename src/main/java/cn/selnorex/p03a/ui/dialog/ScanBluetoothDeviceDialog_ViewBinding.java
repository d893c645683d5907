/*
 * Binds the Bluetooth scan dialog's views from a source view into fields on the target dialog. It
 * also routes clicks on the pair, cancel and try-again views to the dialog's clickPair,
 * clickCancel and clickTryAgain. The constructor does every lookup and listener attachment up
 * front, and unbind reverses them exactly once. The three clickable views are kept in this
 * object's own fields so unbind can still detach their listeners after the target's fields are
 * nulled.
 */
package cn.selnorex.p03a.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class ScanBluetoothDeviceDialog_ViewBinding implements Unbinder {
    private ScanBluetoothDeviceDialog target;

    /**
     * References to the clickable views, held only so unbind can remove the listeners that capture
     * the target.
     */
    private View pairView;
    private View cancelView;
    private View tryAgainView;

    public ScanBluetoothDeviceDialog_ViewBinding(final ScanBluetoothDeviceDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class; the quoted text only feeds that error message.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_scanBluetoothDevice_title, "field 'tv_title'", TextView.class);
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_scanBluetoothDevice_list, "field 'rv_list'", RecyclerView.class);
        // Views that need both a field and a click handler are looked up once with
        // findRequiredView and then cast, so the same instance gets the listener.
        view = Utils.findRequiredView(source, R.id.tv_scanBluetoothDevice_pair, "field 'tv_pair' and method 'clickPair'");
        target.tv_pair = Utils.castView(view, R.id.tv_scanBluetoothDevice_pair, "field 'tv_pair'", TextView.class);
        pairView = view;
        // DebouncingOnClickListener collapses rapid repeated taps, so clickPair does not fire
        // several times for one burst of clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPair();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_scanBluetoothDevice_cancel, "field 'tv_cancel' and method 'clickCancel'");
        target.tv_cancel = Utils.castView(view, R.id.tv_scanBluetoothDevice_cancel, "field 'tv_cancel'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCancel();
            }
        });
        target.tv_searching_for_bluetooth = Utils.findRequiredViewAsType(source, R.id.tv_scanBluetoothDevice_searching_for_bluetooth, "field 'tv_searching_for_bluetooth'", TextView.class);
        target.tv_try_pairing_again = Utils.findRequiredViewAsType(source, R.id.tv_scanBluetoothDevice_try_pairing_again, "field 'tv_try_pairing_again'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_scanBluetoothDevice_try_again, "field 'tv_try_again' and method 'clickTryAgain'");
        target.tv_try_again = Utils.castView(view, R.id.tv_scanBluetoothDevice_try_again, "field 'tv_try_again'", TextView.class);
        tryAgainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTryAgain();
            }
        });
    }

    @Override
    public void unbind() {
        ScanBluetoothDeviceDialog target = this.target;
        // A nulled target marks a finished unbind, so a second call fails instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.rv_list = null;
        target.tv_pair = null;
        target.tv_cancel = null;
        target.tv_searching_for_bluetooth = null;
        target.tv_try_pairing_again = null;
        target.tv_try_again = null;

        // Clearing each listener drops the anonymous class's reference to the dialog, which lets
        // the dialog be collected even while the views live on.
        pairView.setOnClickListener(null);
        pairView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        tryAgainView.setOnClickListener(null);
        tryAgainView = null;
    }
}
