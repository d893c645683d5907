/*
 * Shows the update-failure message by reusing the pairing error layout with update texts, and
 * posts an update notification each time its data is initialised. Both try again and back return
 * to SettingsDeviceInformationUI.
 */
package cn.selnorex.p03a.ui.settings;

import android.content.Context;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.custom.CustomTextView;
import cn.selnorex.p03a.utils.NotificationUtils;

public class SettingsOTAErrorUI extends BaseUI {

    @BindView(R.id.tv_pairError_text)
    CustomTextView tv_text;

    @BindView(R.id.tv_pairError_tip)
    CustomTextView tv_tip;

    public SettingsOTAErrorUI(Context context) {
        super(context, R.layout.ui_pair_error);
    }

    @Override
    protected void initData() {
        tv_text.setText(R.string.s_update_error);
        tv_tip.setText(R.string.s_update_error_tip);
        // Runs on every initData call, so re-entering this screen posts the notification again.
        NotificationUtils.sendUpdateNotification();
    }

    @OnClick(R.id.tv_pairError_try_again)
    public void tryAgain() {
        UIManager.INSTANCE.changeUI(SettingsDeviceInformationUI.class);
    }

    @Override
    public void goBack() {
        super.goBack();
        // Runs after the base class back handling, so this screen always ends on the device
        // information screen.
        UIManager.INSTANCE.changeUI(SettingsDeviceInformationUI.class);
    }
}
