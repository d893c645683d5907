/*
 * Plain holder for one user entry, the element type of QueryJoinNet.accounts.
 */
package cn.selnorex.server.mode.Leard;

/**
 * 加入用户实体类
 *
 */
public class JoinModel {
    public String accountId;
    public int gender;
    public String iconUrl;
    public int isFriend;
    public String userName;
    public long ddId;
    public int memberId;
}
