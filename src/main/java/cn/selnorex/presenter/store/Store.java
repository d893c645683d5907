/*
 * Abstract base for stores: it registers itself with the given AccountManager as that manager's
 * account listener when constructed, and reads the logged-in account from it on each call,
 * treating a null account as logged out.
 */
package cn.selnorex.presenter.store;

import cn.selnorex.commonmodel.exception.PresenterException;
import cn.selnorex.presenter.account.Account;
import cn.selnorex.presenter.account.AccountManager;

/**
 * 对仓库的抽象实现<p>
 * <p>
 *
 */

public abstract class Store implements AccountManager.OnAccountSwitchListener {

    private AccountManager mAccountManager;

    public Store(AccountManager accountManager) throws PresenterException {
        mAccountManager = accountManager;
        mAccountManager.setOnAccountStateUpdateListener(this);
    }

    protected Account getAccount() {
        return mAccountManager.getLoginAccount();
    }

    protected boolean isLogin() {
        return getAccount() != null;
    }


}
