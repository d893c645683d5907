/*
 * Connects the device-information layout to the fields of SettingsDeviceInformationUI, routes
 * clicks on three of its views to the screen's handlers, and undoes this in unbind. The five list
 * rows and the update label are only looked up and stored. The unpair text, the A-GPS text and the
 * update card also get a debouncing click listener and are kept here so unbind can detach it.
 * Construction throws an IllegalStateException if an id is missing from the layout or has a
 * different view type.
 */
package cn.selnorex.p03a.ui.settings;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomListViewItem;

public class SettingsDeviceInformationUI_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind sees the null and throws.
     */
    private SettingsDeviceInformationUI target;
    private View viewAGpsData;
    private View viewUnpairDevice;
    private View viewUpdateDevice;

    /**
     * Unpair and update taps pass through the debouncing listener here and then through the
     * screen's own 500 ms throttle.
     */
    public SettingsDeviceInformationUI_ViewBinding(final SettingsDeviceInformationUI target, View source) {
        this.target = target;

        target.mDeviceNameView = Utils.findRequiredViewAsType(source, R.id.clv_settingsDeviceInformation_device_name, "field 'mDeviceNameView'", CustomListViewItem.class);
        target.mDeviceNumberView = Utils.findRequiredViewAsType(source, R.id.clv_settingsDeviceInformation_device_number, "field 'mDeviceNumberView'", CustomListViewItem.class);
        target.mFirmwareNumberView = Utils.findRequiredViewAsType(source, R.id.clv_settingsDeviceInformation_firmware_number, "field 'mFirmwareNumberView'", CustomListViewItem.class);
        target.mAppVersionNumberView = Utils.findRequiredViewAsType(source, R.id.clv_settingsDeviceInformation_app_version_number, "field 'mAppVersionNumberView'", CustomListViewItem.class);
        target.mBatteryView = Utils.findRequiredViewAsType(source, R.id.clv_settingsDeviceInformation_battery_level, "field 'mBatteryView'", CustomListViewItem.class);
        View view;
        // The description string is used only in the error message if the view is missing or has
        // the wrong type.
        view = Utils.findRequiredView(source, R.id.tv_settingsDeviceInformation_unpair_device, "field 'mUnPairDeviceBtn' and method 'unPairDevice'");
        target.mUnPairDeviceBtn = Utils.castView(view, R.id.tv_settingsDeviceInformation_unpair_device, "field 'mUnPairDeviceBtn'", TextView.class);
        viewUnpairDevice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.unPairDevice();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_settingsDeviceInformation_a_gps_data, "field 'mGpsUpdateView' and method 'updateAGpsService'");
        target.mGpsUpdateView = Utils.castView(view, R.id.tv_settingsDeviceInformation_a_gps_data, "field 'mGpsUpdateView'", TextView.class);
        viewAGpsData = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.updateAGpsService();
            }
        });

        // The update label gets no listener; update taps are handled only through the card bound
        // next.
        target.mUpdateTextView = Utils.findRequiredViewAsType(source, R.id.tv_settingsDeviceInformation_update_device, "field 'mUpdateTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.card_settingsDeviceInformation_update_device, "field 'mUpdateCardView' and method 'updateDevice'");
        target.mUpdateCardView = Utils.castView(view, R.id.card_settingsDeviceInformation_update_device, "field 'mUpdateCardView'", CardView.class);
        viewUpdateDevice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.updateDevice();
            }
        });

    }

    @Override
    public void unbind() {
        // The target is copied to a local and this.target is cleared before anything else, so a
        // repeated call fails at the check.
        SettingsDeviceInformationUI target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mDeviceNameView = null;
        target.mDeviceNumberView = null;
        target.mFirmwareNumberView = null;
        target.mAppVersionNumberView = null;
        target.mBatteryView = null;
        target.mUnPairDeviceBtn = null;
        target.mGpsUpdateView = null;
        target.mUpdateTextView = null;
        target.mUpdateCardView = null;
        // Listeners are removed through the views kept here, because the target's fields were just
        // nulled.
        viewUnpairDevice.setOnClickListener(null);
        viewUnpairDevice = null;
        viewAGpsData.setOnClickListener(null);
        viewAGpsData = null;
        viewUpdateDevice.setOnClickListener(null);
        viewUpdateDevice = null;
    }
}
