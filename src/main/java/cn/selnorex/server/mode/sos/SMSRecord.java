/*
 * One sent message: user id, contact phone, text and an int send time.
 */
package cn.selnorex.server.mode.sos;

/**
 * 一条已发送的求救短信
 */
public class SMSRecord {
    public int userInfoId;
    public String emergencyContactPhone;
    public String content;
    public int sendTime;
}
