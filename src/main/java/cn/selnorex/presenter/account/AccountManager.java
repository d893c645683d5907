/*
 * Keeps the known accounts in memory, loaded once from the "AccountManager" SharedPreferences file
 * as Gson JSON together with the last-login userInfoId. login and logOut both go through
 * saveAccountState, which moves the account to the front of the list (matched by userId), sets its
 * login flag and writes the whole list back. login then records the last-login ID and calls each
 * switch listener in registration order. As a result the list is ordered by most recent state
 * change, front first.
 */
package cn.selnorex.presenter.account;

import android.content.Context;
import android.content.SharedPreferences;

import cn.selnorex.commonmodel.exception.PresenterException;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 账户管理类，负责账户的登录/登出管理
 *
 */
public class AccountManager {

    private static final String KEY_ACCOUNT_LAST_LOGIN_ID = "last_login_user_info_id";

    private static final String KEY_ACCOUNT_LIST = "account_list";

    private Context mContext;
    private Gson mGson;

    /**
     * Index 0 holds the account whose login state changed most recently.
     */
    private List<Account> mAccountList;

    private List<OnAccountSwitchListener> mListenerList;

    private long mLastLoginUserInfoId;


    public AccountManager(Context context) {
        mContext = context;
        mGson = new Gson();
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mListenerList = new ArrayList<>(); // 初始化账户状态监听器列表

        // sp中载入数据
        SharedPreferences sp = context.getSharedPreferences("AccountManager", Context.MODE_PRIVATE);
        // With nothing stored the default is "", for which Gson returns null, so the fallback
        // below creates an empty list.
        String json = sp.getString(KEY_ACCOUNT_LIST, "");
        // Defaults to 0 when no login was ever recorded, so getLastLoginAccount then matches only
        // accounts whose userInfoId is 0.
        mLastLoginUserInfoId = sp.getLong(KEY_ACCOUNT_LAST_LOGIN_ID, 0);

        // 载入账户列表
        Type type = new TypeToken<List<Account>>() {
        }.getType();
        mAccountList = mGson.fromJson(json, type);
        if (mAccountList == null) {
            mAccountList = new ArrayList<>();
        }

    }

    /**
     * Serializes the entire list each time; apply writes to disk asynchronously.
     */
    private void saveToCache() {
        mContext.getSharedPreferences("AccountManager", Context.MODE_PRIVATE).edit()
                .putString(KEY_ACCOUNT_LIST, mGson.toJson(mAccountList))
                .apply();
    }

    /**
     * 获取当前登入了的账户
     *
     * @return 当前账户
     */
    public synchronized Account getLoginAccount() {
        // Returns the first logged-in entry in list order, so if several flags are set the most
        // recently saved one wins.
        for (Account account : mAccountList) {
            if (account.isLogin()) {
                return account;
            }
        }
        return null;
    }

    /**
     * 获取最后一次登入的用户，即未处于登入状态且userInfoId与最后登入记录一致的账户。
     *
     * @return 最后一次登入的用户，没有为null
     */
    public synchronized Account getLastLoginAccount() {
        for (Account account : mAccountList) {
            // Logged-in accounts are skipped, so right after login this returns null until that
            // account logs out.
            if (!account.isLogin() && account.getUserInfoId() == mLastLoginUserInfoId) {
                return account;
            }
        }
        return null;
    }

    /**
     * The argument is not used: the in-memory list is persisted as is, so changes reach storage
     * only if made on an object held in that list.
     */
    public void updateAccount(Account account) {
        saveToCache();
    }

    /**
     * 登入账户
     *
     * @param account 账户
     */
    public void login(Account account) throws PresenterException {
        // State is saved before listeners run, so a listener that throws PresenterException stops
        // the remaining listeners but does not undo the login.
        saveAccountState(account, true);
        saveLastLoginUserInfoId(account.getUserInfoId());
        for (OnAccountSwitchListener listener : mListenerList) {
            listener.onAccountSwitch();
        }
    }

    /**
     * 退出用户登入
     *
     * @param account 需要退出的账户
     */
    public void logOut(Account account) {
        // A null account is ignored; logout notifies no listener and keeps the last-login ID,
        // which lets getLastLoginAccount find this account afterwards.
        if (account != null) {
            account.setToken("");// 清除token
            saveAccountState(account, false);
        }
    }


    public long getLastLoginUserId() {
        return mLastLoginUserInfoId;
    }


    private void saveLastLoginUserInfoId(final long id) {
        mLastLoginUserInfoId = id;
        mContext.getSharedPreferences("AccountManager", Context.MODE_PRIVATE).edit()
                .putLong(KEY_ACCOUNT_LAST_LOGIN_ID, id)
                .apply();
    }

    /**
     * 保存账户状态
     *
     * @param account 账户
     * @param isLogin 账户登入/登出状态
     */
    private void saveAccountState(Account account, boolean isLogin) {
        // 移入到列表的首项中
        removeAccountFromMemory(account);
        // Removes any entry with the same userId and inserts the given object at index 0, so the
        // caller's instance replaces the stored one.
        addAccountToMemory(account);
        // Flag is set after the move and persisted by the following save.
        account.setLogin(isLogin);
        saveToCache();
    }

    /**
     * 设置用户登入更改监听器
     *
     * @param listener 监听器
     */
    public void setOnAccountStateUpdateListener(OnAccountSwitchListener listener) {
        mListenerList.add(listener);
    }

    /**
     * 添加到数据列表的开头
     *
     * @param account 账户
     */
    private synchronized void addAccountToMemory(Account account) {
        removeAccountFromMemory(account);
        // 移到数据列表的顶部
        mAccountList.add(0, account);
    }

    /**
     * 删除数据列表里的账户
     */
    private void removeAccountFromMemory(Account account) {
        Iterator<Account> iterator = mAccountList.iterator();
        while (iterator.hasNext()) {
            Account item = iterator.next();
            // Matches by userId, not by object identity or userInfoId, and stops at the first
            // match.
            if (account.getUserId() == item.getUserId()) {
                iterator.remove();
                break;
            }
        }
    }


    public interface OnAccountSwitchListener {
        void onAccountSwitch() throws PresenterException;
    }
}
