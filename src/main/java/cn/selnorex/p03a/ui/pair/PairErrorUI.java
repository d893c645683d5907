/*
 * Error screen shown after a failed pairing; both its try-again button and back navigation switch
 * to PairQRCodeManualUI.
 */
package cn.selnorex.p03a.ui.pair;

import android.content.Context;

import butterknife.OnClick;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.BaseUI;

public class PairErrorUI extends BaseUI {

    public PairErrorUI(Context context) {
        super(context, R.layout.ui_pair_error);
    }

    @OnClick(R.id.tv_pairError_try_again)
    public void tryAgain() {
        UIManager.INSTANCE.changeUI(PairQRCodeManualUI.class);
    }

    @Override
    public void goBack() {
        tryAgain();
    }
}
