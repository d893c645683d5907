package cn.selnorex.architecture.model;

/**
 * The app server, for the signed-in account.
 */
public interface IRemoteStore {
    void onAccountSwitch();

    /**
     * The signed-in account's id; fails when nobody is signed in.
     */
    String getAccountId() throws Exception;
}
