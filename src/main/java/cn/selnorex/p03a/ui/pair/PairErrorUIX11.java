/*
 * Error screen reusing the shared pairing error layout; both its try-again button and back
 * navigation switch to PairManualUIX11.
 */
package cn.selnorex.p03a.ui.pair;

import android.content.Context;

import butterknife.OnClick;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.BaseUI;

public class PairErrorUIX11 extends BaseUI {

    public PairErrorUIX11(Context context) {
        super(context, R.layout.ui_pair_error);
    }

    @OnClick(R.id.tv_pairError_try_again)
    public void tryAgain() {
        UIManager.INSTANCE.changeUI(PairManualUIX11.class);
    }

    @Override
    public void goBack() {
        tryAgain();
    }
}
