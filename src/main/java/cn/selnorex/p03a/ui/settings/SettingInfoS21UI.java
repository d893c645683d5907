/*
 * Shows a title and a block of information text that a caller passes in through a Bundle built by
 * launch. initData reads both strings back, puts the title in the title bar and the text in the
 * info view. Back returns to the main settings screen.
 */
package cn.selnorex.p03a.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.TitleManager;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.BaseUI;

public class SettingInfoS21UI extends BaseUI {
    private static final String TITLE = "title";
    private static final String INFO = "info";
    @BindView(R.id.tv_info_tips) TextView mInfoTextView;

    /**
     * Builds the Bundle this screen reads in initData; the keys here must match the ones read
     * there.
     */
    public static Bundle launch(String title, String info) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putString(INFO, info);
        return bundle;
    }

    public SettingInfoS21UI(Context context) {
        super(context, R.layout.ui_settings_info_s21, R.string.s_find_phone, 4, 8);
    }

    @Override protected void initData() {
        super.initData();
        String title = bundle.getString(TITLE);
        String info = bundle.getString(INFO);
        // The passed title replaces the title resource given to the constructor.
        TitleManager.INSTANCE.setTitleTextAndIcon(title, 0);
        // An absent key gives null, which leaves the info view empty.
        mInfoTextView.setText(info);
    }

    @SuppressWarnings("NullableProblems") @Override public void goBack() {
        super.goBack();
        UIManager.INSTANCE.changeUI(SettingsUI.class);
    }
}
