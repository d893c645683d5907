/*
 * One user's entry in GetLeardTodayNet.details: identity and avatar fields, then the day's step,
 * calorie, distance and active-time figures, followed by the praise count and praise state.
 */
package cn.selnorex.server.mode.Leard;

public class LeardTodayModel {
    public long ddId;
    public long memberId;
    public String userName;
    public String iconUrl;
    public int gender;
    /**
     * 分组日期
     */
    public String dataDate;
    /**
     * 运动步数
     */
    public int sportsStep;
    /**
     * 运动卡路里消耗
     */
    public float sportsCalorie;
    /**
     * 运动距离
     */
    public float sportsDistance;
    /**
     * 运动时长
     */
    public float activeTime;
    /**
     * 更新时间
     */
    public String updateTime;
    /**
     * 点赞数
     */
    public int praiseCount;
    /**
     * 是否已经为朋友点赞
     */
    public int isPraise;
}
