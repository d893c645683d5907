/*
 * Holds one weight record: the weight value, its time string, a flag for today, a comment and a
 * time zone. The constructor stores the boolean today flag as 1 or 0, while comments and timeZone
 * start as an empty string and "8".
 */
package cn.selnorex.server.mode.account;

public class UserWeightSER {


    public float userWeight;//体重
    public String weightTime;//记录时间
    public int isToday;//是否是今天 0表示不是 1表示是
    public String comments = "";//备注
    public String timeZone = "8";//时区

    public UserWeightSER(float userWeight, String weightTime, boolean isToday) {
        this.userWeight = userWeight;
        this.weightTime = weightTime;
        this.isToday = isToday ? 1 : 0;
    }
}
