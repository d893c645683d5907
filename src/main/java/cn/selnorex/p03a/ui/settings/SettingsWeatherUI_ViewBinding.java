/*
 * Wires SettingsWeatherUI to its layout: it looks up the required city list view, and it sends
 * debounced clicks on the add button to addWeatherCity. unbind reverses both steps and can run
 * only once.
 */
package cn.selnorex.p03a.ui.settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class SettingsWeatherUI_ViewBinding implements Unbinder {
    private SettingsWeatherUI target;
    private View addView;

    public SettingsWeatherUI_ViewBinding(SettingsWeatherUI target, View source) {
        this.target = target;
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_settingWeather_list, "field 'rv_list'", RecyclerView.class);
        View addItem;
        // The view is kept in addView only so that unbind can detach its listener.
        addItem = Utils.findRequiredView(source, R.id.tv_settingWeather_add, "method 'addWeatherCity'");
        addView = addItem;
        addItem.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.addWeatherCity();
            }
        });
    }

    @Override
    public void unbind() {
        SettingsWeatherUI target = this.target;
        // A second unbind throws, because target was set to null the first time.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.rv_list = null;
            this.addView.setOnClickListener(null);
            this.addView = null;
        }
    }
}
