/*
 * One emergency archive entry: its id, the owning user's id, name and phone.
 */
package cn.selnorex.server.mode.sos;

/**
 * 急救档案
 */
public class FirstAid {
    public int sosArchivesId;
    public int userInfoId;
    public String sosArchivesName;
    public String sosArchivesPhone;
}
