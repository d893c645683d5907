/*
 * Holds one user's credentials, login flags and server IDs, plus a profile AccountInfo that is
 * created in the constructor and kept for the object's life. Both setAccountInfo overloads copy
 * values into that profile rather than replacing it, from either a server UserInfoNet or another
 * AccountInfo. isSetupAccountInfo reports whether the profile counts as filled in.
 */
package cn.selnorex.presenter.account;

import cn.selnorex.commonmodel.server.UserInfoNet;
import cn.selnorex.util.calendar.CalendarUtilHelper;

/**
 * 用户账户
 */
public class Account {
    /**
     * Created in the constructor and written into by both setAccountInfo overloads, so code that
     * kept the result of getAccountInfo sees later updates.
     */
    public AccountInfo accountInfo;

    public String accountId;
    public String password;
    public String token;

    /**
     * Set through setLogin by AccountManager on login and logout, and serialized with the account
     * list.
     */
    public boolean isLogin = false;
    public boolean isThirdPartyLogin = false;
    public boolean isPrivate = false;

    /**
     * Compared by AccountManager with the stored last-login ID, while userId is the key it uses to
     * find an account in its list.
     */
    public long userInfoId;
    public long ddId;
    public long userId;

    public Account(){
        accountInfo = new AccountInfo();
    }

    /**
     * Email is stored only in the profile object, not as a field of this class.
     */
    public void setEmail(String email) {
        this.accountInfo.setEmail(email);
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setThirdPartyLogin(boolean thirdPartyLogin) {
        isThirdPartyLogin = thirdPartyLogin;
    }

    public boolean isThirdPartyLogin() {
        return isThirdPartyLogin;
    }


    public void setAccountInfo(UserInfoNet userInfo) {
        // Only these two IDs come from the server object; token, password and login flags keep
        // their current values.
        this.userInfoId = userInfo.userInfoId; // 记录该用户在服务器上的ID
        this.userId = userInfo.refUserId;//内部对应用户的ID

        // A null birthday leaves the previously stored birthday unchanged, while the fields below
        // are copied unconditionally.
        if(userInfo.birthday != null){
            this.accountInfo.setBirthDayMills(CalendarUtilHelper.getTimeStamp(userInfo.birthday));
        }

        this.accountInfo.setImagePath(userInfo.iconUrl);
        this.accountInfo.setName(userInfo.userName);
        this.accountInfo.setFirstName(userInfo.firstName);
        this.accountInfo.setLastName(userInfo.lastName);
        this.accountInfo.setGender(userInfo.sex);
        this.accountInfo.setHeight(userInfo.height);
        this.accountInfo.setWeight(userInfo.weight);
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        // Copies eight profile fields; email is not among them, so the held profile keeps its
        // existing email.
        this.accountInfo.setBirthDayMills(accountInfo.getBirthDayMills());
        this.accountInfo.setImagePath(accountInfo.getImagePath());
        this.accountInfo.setName(accountInfo.getName());
        this.accountInfo.setFirstName(accountInfo.getFirstName());
        this.accountInfo.setLastName(accountInfo.getLastName());
        this.accountInfo.setGender(accountInfo.getGender());
        this.accountInfo.setHeight(accountInfo.getHeight());
        this.accountInfo.setWeight(accountInfo.getWeight());
    }

    public boolean isLogin() {
        return isLogin;
    }

    public String getToken() {
        return token;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public void setDdId(long ddId) {
        this.ddId = ddId;
    }

    public long getDdId() {
        return ddId;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public long getUserInfoId() {
        return userInfoId;
    }

    public long getUserId() {
        return userId;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public String getPassword() {
        return password;
    }


    /**
     * 检查是否设置了个人信息
     *
     * @return true 已经设置了个人信息 false 未设置个人信息
     */
    public boolean isSetupAccountInfo() {
        // accountInfo is a public field that callers can reassign, so it is checked for null
        // before delegating.
        return accountInfo != null && accountInfo.hasAccountInfo();
    }
}
