/*
 * Binds the three radio images and the Spanish row into SettingsLanguageUI and routes clicks on
 * the English, Chinese and Spanish rows to onRadioClick. The row views are kept so that unbind can
 * detach their listeners. Unbind also nulls the UI's fields and throws IllegalStateException if it
 * is called twice.
 */
package cn.selnorex.p03a.ui.settings;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class SettingsLanguageUI_ViewBinding implements Unbinder {
    private SettingsLanguageUI target;

    private View viewItemEnglish;
    private View viewItemChinese;
    private View viewItemSpanish;

    public SettingsLanguageUI_ViewBinding(final SettingsLanguageUI target, View source) {
        this.target = target;

        View view;
        target.mRadioEnglish = Utils.findRequiredViewAsType(source, R.id.radio_language_english, "field 'mRadioEnglish'", ImageView.class);
        target.mRadioChinese = Utils.findRequiredViewAsType(source, R.id.radio_language_chinese, "field 'mRadioChinese'", ImageView.class);
        target.mRadioSpanish = Utils.findRequiredViewAsType(source, R.id.radio_language_spanish, "field 'mRadioSpanish'", ImageView.class);
        // The Spanish row is both the mSpanishLayout field and a click target, so one lookup
        // serves both; findRequiredView fails if the id is absent from the layout.
        view = Utils.findRequiredView(source, R.id.item_language_spanish, "field 'mSpanishLayout' and method 'onRadioClick'");
        target.mSpanishLayout = view;
        viewItemSpanish = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap does not
        // run onRadioClick and its save twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onRadioClick(clickedView);
            }
        });
        // The English and Chinese rows have no field; they are looked up only to attach the click
        // handler.
        view = Utils.findRequiredView(source, R.id.item_language_english, "method 'onRadioClick'");
        viewItemEnglish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onRadioClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_language_chinese, "method 'onRadioClick'");
        viewItemChinese = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onRadioClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        SettingsLanguageUI target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRadioEnglish = null;
        target.mRadioChinese = null;
        target.mRadioSpanish = null;
        target.mSpanishLayout = null;

        // Removing the listeners means the row views no longer call into the released UI.
        viewItemSpanish.setOnClickListener(null);
        viewItemSpanish = null;
        viewItemEnglish.setOnClickListener(null);
        viewItemEnglish = null;
        viewItemChinese.setOnClickListener(null);
        viewItemChinese = null;
    }
}
