package cn.selnorex.server.mode.account;

/**
 * 一条喝水记录。drinkTime ("yyyy-MM-dd HH:mm:ss" at GMT+8) is also the key that DelUserWater
 * deletes by.
 */
public class UserWaterSER {
    public int water;//喝水量 ml
    public String drinkTime;//记录时间
    public String timeZone = "8";//时区

    public UserWaterSER(int water, String drinkTime) {
        this.water = water;
        this.drinkTime = drinkTime;
    }
}
