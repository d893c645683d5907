/*
 * Response body describing a third-party account: its account id, its mobile phone and a nested
 * profile of type UserInfoNetNew. The nested class mirrors the profile fields of UserInfo, but it
 * types sex as a String and its ids as int. It adds themeColor, faceRecognitionStatus, flag and
 * motto. All data sits in public fields, and the only behaviour is the nested toString.
 */
package cn.selnorex.server.mode.account;

import cn.selnorex.commonmodel.server.BaseResponse;

public class ThirdUserInfo extends BaseResponse{

    public String accountId;
    public String mobilePhone;
    public UserInfoNetNew userInfo;

    /**
     * This is an inner (non-static) class, so each instance is tied to an enclosing ThirdUserInfo,
     * and creating one directly needs an outer object.
     */
    public class UserInfoNetNew {

        public int userInfoId;
        public int refUserId;
        public String userName;
        public String nickname;
        public String sex;
        public String birthday;
        public String iconUrl;
        /**
         * Height and weight are floats, each paired with its own int unit code, so the two units
         * can differ, unlike some UserInfo constructors.
         */
        public float height;
        public int heightUnit;
        public float weight;
        public int weightUnit;
        public String country;
        public String province;
        public String city;
        public String area;
        public int isManage;
        public String backgroundWall;
        public String addreddIp;
        public String themeColor;
        public int faceRecognitionStatus;
        public String flag;
        public String motto;
        public String firstName;
        public String lastName;

        /**
         * Lists every field in declaration order; string fields are wrapped in single quotes and
         * numbers are not, and a null string prints as null.
         */
        @Override
        public String toString() {
            return "UserInfoNetNew{" +
                    "userInfoId=" + userInfoId +
                    ", refUserId=" + refUserId +
                    ", userName='" + userName + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", sex='" + sex + '\'' +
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
                    ", themeColor='" + themeColor + '\'' +
                    ", faceRecognitionStatus=" + faceRecognitionStatus +
                    ", flag='" + flag + '\'' +
                    ", motto='" + motto + '\'' +
                    ", firstName='" + firstName + '\'' +
                    ", lastName='" + lastName + '\'' +
                    '}';
        }
    }
}
