/*
 * Binds SettingsAddCityUI's name field and result list to their layout views by id. It also makes
 * the search icon call searchWeatherCity through a debouncing click listener. unbind nulls those
 * fields and detaches the listener. A second unbind throws IllegalStateException because target is
 * already null.
 */
package cn.selnorex.p03a.ui.settings;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class SettingsAddCityUI_ViewBinding implements Unbinder {
    private SettingsAddCityUI target;

    private View view7f0901d2;

    public SettingsAddCityUI_ViewBinding(SettingsAddCityUI target, View source) {
        this.target = target;

        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_settingsAddCity_name, "field 'et_name'", EditText.class);
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_settingsAddCity_list, "field 'rv_list'", RecyclerView.class);
        // The search icon is kept in a field so that unbind can remove its click listener.
        view7f0901d2 = Utils.findRequiredView(source, R.id.iv_settingsAddCity_search, "method 'searchWeatherCity'");
        view7f0901d2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.searchWeatherCity();
            }
        });
    }

    @Override
    public void unbind() {
        SettingsAddCityUI target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_name = null;
        target.rv_list = null;

        view7f0901d2.setOnClickListener(null);
        view7f0901d2 = null;
    }
}
