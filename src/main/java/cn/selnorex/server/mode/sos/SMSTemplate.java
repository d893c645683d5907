/*
 * One message template: its id, the owning user's id, the text and an int isDefault flag.
 */
package cn.selnorex.server.mode.sos;

/**
 * 求救短信模板
 */
public class SMSTemplate {
    public int emergencyContactSmsTemplateId;
    public int userInfoId;
    public String emergencyContactSmsTemplateValue;
    public int isDefault;
}
