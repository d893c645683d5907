/*
 * Lists five connection-help topics. Tapping one stores its number, 1 to 5, in the bundle under
 * BUNDLE_KEY_CONNECT_HELP and switches to ActivityConnectHelpDetailUI, which reads that key to
 * pick the text. Going back returns to ActivityUI.
 */
package cn.selnorex.p03a.ui.activity;

import android.content.Context;
import android.os.Bundle;

import butterknife.OnClick;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.BaseUI;

public class ActivityConnectHelpUI extends BaseUI {

    public ActivityConnectHelpUI(Context context) {
        super(context, R.layout.ui_activity_connect_help, R.string.s_connection_help, 4, 1);
    }

    @Override
    public void goBack() {
        UIManager.INSTANCE.changeUI(ActivityUI.class);
    }

    @OnClick(R.id.clv_activityConnectHelp_1)
    public void connectHelp1() {
        goConnectHelpDetail(1);
    }

    @OnClick(R.id.clv_activityConnectHelp_2)
    public void connectHelp2() {
        goConnectHelpDetail(2);
    }

    @OnClick(R.id.clv_activityConnectHelp_3)
    public void connectHelp3() {
        goConnectHelpDetail(3);
    }

    @OnClick(R.id.clv_activityConnectHelp_4)
    public void connectHelp4() {
        goConnectHelpDetail(4);
    }

    @OnClick(R.id.clv_activityConnectHelp_5)
    public void connectHelp5() {
        goConnectHelpDetail(5);
    }

    /**
     * Reuses any existing bundle and overwrites the key, so the detail screen gets the latest tap.
     * For example, connectHelp3 passes 3, and the detail screen shows topic 3 with its image.
     */
    private void goConnectHelpDetail(int type) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putInt("BUNDLE_KEY_CONNECT_HELP", type);
        UIManager.INSTANCE.changeUI(ActivityConnectHelpDetailUI.class, bundle);
    }
}
