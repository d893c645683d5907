/*
 * Checks that LocalStore keeps a page's cached data apart for each signed-in account. One account
 * saves a value through a CacheInfo, and a second account is then signed in. Reading the same
 * CacheInfo under the second account must find nothing. The user ids 12 and 2 are chosen so that
 * the second id's digits appear inside the first's.
 */
package cn.selnorex.presenter.store.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import cn.selnorex.architecture.model.cache.CacheInfo;
import cn.selnorex.presenter.account.Account;
import cn.selnorex.presenter.account.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An account's page cache, as a page keeps its CacheInfo from one account to the next. */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {

    /**
     * Builds an Account from the given id and user id and hands it to login, which switches the
     * account that the store reads under.
     */
    private static void signIn(AccountManager accounts, String accountId, long userId) throws Exception {
        Account account = new Account();
        account.setAccountId(accountId);
        account.userId = userId;
        accounts.login(account);
    }

    @Test
    public void anAccountReadsOnlyItsOwnCacheWhenTheKeyHoldsItsIdsDigits() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AccountManager accounts = new AccountManager(context);
        LocalStore store = new LocalStore(context, accounts, 0);
        // The same page object is used for both accounts, so only the signed-in account differs
        // between the two reads.
        CacheInfo<String> page = new CacheInfo<String>() {};

        signIn(accounts, "twelve@mail.test", 12);
        store.saveAccountCacheData(page, "twelve's reminders");
        assertEquals("twelve's reminders", store.getAccountCacheData(page).getData());

        // User id 2 is the digit string "2", which sits inside "12", yet this account must not
        // read the first account's entry.
        signIn(accounts, "two@mail.test", 2);
        assertFalse(store.getAccountCacheData(page).hasData());
    }
}
