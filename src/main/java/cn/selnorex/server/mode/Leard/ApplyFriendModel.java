/*
 * A plain data holder for one user: account id, ddId, memberId, name, icon URL and gender.
 */
package cn.selnorex.server.mode.Leard;

/**
 * 好友列表中的一个用户，与 JoinModel 相同的字段。
 */
public class ApplyFriendModel {
    public String accountId;
    public long ddId;
    public int memberId;
    public String userName;
    public String iconUrl;
    public int gender;
}
