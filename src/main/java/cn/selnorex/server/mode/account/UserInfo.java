/*
 * Request body holding a full user profile in public fields, with four constructors for different
 * callers. The empty constructor leaves every field at its Java default. The short one fills a
 * basic profile and puts empty strings in the text fields. Another builds the birthday from year,
 * month and day. The last copies every field, including the icon, background and refUserId.
 * toString prints every field except firstName and lastName.
 */
package cn.selnorex.server.mode.account;

import cn.selnorex.commonmodel.server.BaseRequest;

public class UserInfo extends BaseRequest{

    public long userInfoId;
    public String userName;
    public String nickname;
    public String firstName;
    public String lastName;
    public int sex;
    public String birthday;
    public float height;
    public float weight;
    public int heightUnit;
    public int weightUnit;

    public String country;
    public String province;
    public String city;
    public String area;
    public int isManage;

    public long refUserId;
    public String iconUrl;//头像
    public String backgroundWall;//背景墙
    public String addreddIp;


    /**
     * Every field keeps its default, 0 for numbers and null for strings, unlike the next two
     * constructors, which put empty strings in the text fields.
     */
    public UserInfo() {

    }

    /**
     * Fills a minimal profile: nickname, names and location fields become empty strings rather
     * than null, and isManage is 0. refUserId, iconUrl, backgroundWall and addreddIp stay at their
     * defaults.
     */
    public UserInfo(long userInfoId,
                    String userName, //用户名
                    int sex,
                    String birthday,
                    float height, float weight, int heightUnit) {
        this.userInfoId = userInfoId;
        this.userName = userName;
        this.nickname = "";
        this.firstName = "";
        this.lastName = "";
        this.sex = sex;
        this.birthday = birthday;
        this.height = height;
        this.weight = weight;
        this.heightUnit = heightUnit;
        // weightUnit copies heightUnit because this constructor takes one unit code for both; for
        // example, heightUnit 1 also gives weightUnit 1.
        this.weightUnit = heightUnit;
        this.country = "";
        this.province = "";
        this.city = "";
        this.area = "";
        this.isManage = 0;
    }

    public UserInfo(long userInfoId,
                    String userName,
                    String nickname,
                    String firstName,
                    String lastName,
                    int sex,
                    int year, int month, int day,
                    float height, float weight, int heightUnit,
                    String country,
                    String province, String city,
                    String area,
                    int isManage//是否是管理员
    ) {
        this.userInfoId = userInfoId;
        this.userName = userName;
        this.nickname = nickname;
        this.firstName = firstName;
        this.lastName = lastName;
        this.sex = sex;
        // Pads the month and day with a zero when they are below 10, but not the year. For
        // example, year 1990, month 3, day 15 gives 1990-03-15, and month 12, day 5 gives
        // 1990-12-05. There is no range check, so month 0 gives "00".
        this.birthday = year + "-" + (month > 9 ? month : ("0" + month)) + "-" + (day > 9 ? day : ("0" + day));
        this.height = height;
        this.weight = weight;
        this.heightUnit = heightUnit;
        // As in the short constructor, the single heightUnit argument sets both unit fields.
        this.weightUnit = heightUnit;
        this.country = country;
        this.province = province;
        this.city = city;
        this.area = area;
        this.isManage = isManage;
    }


    /**
     * Copies every argument one to one and takes the height and weight units separately; firstName
     * and lastName are not parameters here, so they stay null.
     */
    public UserInfo(String area, long userInfoId, long refUserId, String userName, String nickname, int sex, String birthday, String iconUrl, float height, int heightUnit, float weight, int weightUnit, String country, String province, String city, int isManage, String backgroundWall, String addreddIp) {
        this.area = area;
        this.userInfoId = userInfoId;
        this.refUserId = refUserId;
        this.userName = userName;
        this.nickname = nickname;
        this.sex = sex;
        this.birthday = birthday;
        this.iconUrl = iconUrl;
        this.height = height;
        this.heightUnit = heightUnit;
        this.weight = weight;
        this.weightUnit = weightUnit;
        this.country = country;
        this.province = province;
        this.city = city;
        this.isManage = isManage;
        this.backgroundWall = backgroundWall;
        this.addreddIp = addreddIp;
    }

    /**
     * Strings are quoted and numbers are not; firstName and lastName are left out, so two profiles
     * that differ only in those names print the same.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "userInfoId=" + userInfoId +
                ", refUserId=" + refUserId +
                ", userName='" + userName + '\'' +
                ", nickname='" + nickname + '\'' +
                ", sex=" + sex +
                ", birthday='" + birthday + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", height=" + height +
                ", heightUnit=" + heightUnit +
                ", weight=" + weight +
                ", weightUnit=" + weightUnit +
                ", country='" + country + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", area='" + area + '\'' +
                ", isManage=" + isManage +
                ", backgroundWall='" + backgroundWall + '\'' +
                ", addreddIp='" + addreddIp + '\'' +
                '}';
    }
}
