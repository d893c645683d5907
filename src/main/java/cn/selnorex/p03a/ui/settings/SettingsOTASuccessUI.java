/*
 * Shows the update-success message by reusing the pairing success layout with update texts.
 * Continue returns to SettingsUI; back handling is left to BaseUI.
 */
package cn.selnorex.p03a.ui.settings;

import android.content.Context;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.custom.CustomTextView;

public class SettingsOTASuccessUI extends BaseUI {

    @BindView(R.id.tv_pairSuccess_text)
    CustomTextView tv_text;

    @BindView(R.id.tv_pairSuccess_tip)
    CustomTextView tv_tip;


    public SettingsOTASuccessUI(Context context) {
        super(context, R.layout.ui_pair_success);
        initCallBack(2);
    }

    @Override
    protected void initData() {
        tv_text.setText(R.string.s_update_success);
        // The texts are set in initData, so they are set again each time the screen is entered.
        tv_tip.setText(R.string.s_update_success_tip);
    }

    @OnClick(R.id.tv_pairSuccess_continue)
    public void continueNext() {
        UIManager.INSTANCE.changeUI(SettingsUI.class);
    }

}
