/*
 * Binds PairSettingsWatchThemeUI's views and click handlers in ButterKnife's binding style. The
 * constructor finds each required view in the source layout, stores it in the target's fields and
 * attaches debounced listeners that call setColor, setGray and setColorTheme. unbind clears those
 * fields and detaches the listeners. The three clickable views are kept in this object so their
 * listeners can be removed later.
 */
package cn.selnorex.p03a.ui.pairsettings;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomTextView;

public class PairSettingsWatchThemeUI_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the binding as already
     * released.
     */
    private PairSettingsWatchThemeUI target;

    /**
     * Held only so unbind can remove the click listeners.
     */
    private View colorView;
    private View grayView;
    private View setColorThemeView;

    public PairSettingsWatchThemeUI_ViewBinding(final PairSettingsWatchThemeUI target, View source) {
        this.target = target;

        View view;
        // The description string is used in the exception thrown when the id is absent from the
        // layout.
        view = Utils.findRequiredView(source, R.id.tv_pairSettingsWatchTheme_color, "field 'tv_color' and method 'setColor'");
        target.tv_color = Utils.castView(view, R.id.tv_pairSettingsWatchTheme_color, "field 'tv_color'", CustomTextView.class);
        colorView = view;
        // Debounced, so a quick double tap triggers one setColor call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setColor();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pairSettingsWatchTheme_gray, "field 'tv_gray' and method 'setGray'");
        target.tv_gray = Utils.castView(view, R.id.tv_pairSettingsWatchTheme_gray, "field 'tv_gray'", CustomTextView.class);
        grayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setGray();
            }
        });
        // Typed lookups fail if the view has another class than the field expects.
        target.rv_img = Utils.findRequiredViewAsType(source, R.id.rv_pairSettingsWatchTheme_img, "field 'rv_img'", RecyclerView.class);
        target.tv_select_line = Utils.findRequiredViewAsType(source, R.id.tv_pairSettingsWatchTheme_select_line, "field 'tv_select_line'", TextView.class);
        target.tv_set_color_theme = Utils.findRequiredViewAsType(source, R.id.tv_pairSettingsWatchTheme_set_color_theme, "field 'tv_set_color_theme'", TextView.class);
        // The card is wired only for clicks and is not stored in a target field.
        view = Utils.findRequiredView(source, R.id.card_pairSettingsWatchTheme_set_color_theme, "method 'setColorTheme'");
        setColorThemeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setColorTheme();
            }
        });


    }

    @Override
    public void unbind() {
        PairSettingsWatchThemeUI target = this.target;
        // A second unbind throws instead of failing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_color = null;
        target.tv_gray = null;
        target.rv_img = null;
        target.tv_select_line = null;
        target.tv_set_color_theme = null;
        // Detaching the listeners stops the views from keeping the target reachable through these
        // anonymous classes.
        colorView.setOnClickListener(null);
        colorView = null;
        grayView.setOnClickListener(null);
        grayView = null;
        setColorThemeView.setOnClickListener(null);
        setColorThemeView = null;

    }
}
