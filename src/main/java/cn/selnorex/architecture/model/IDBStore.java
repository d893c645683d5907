package cn.selnorex.architecture.model;

/**
 * The local database of the signed-in account.
 */
public interface IDBStore {
    /**
     * Another account signed in: open that account's database.
     */
    void onAccountSwitch();
}
