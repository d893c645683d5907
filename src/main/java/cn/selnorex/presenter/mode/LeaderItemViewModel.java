/*
 * Represents one list entry with ddID, memberId, a step count, a name, an icon and a friend flag.
 * The step count, name and friend flag can be updated later, while both ids and the icon are fixed
 * at construction.
 */
package cn.selnorex.presenter.mode;

public class LeaderItemViewModel {
    private long ddID;
    private long memberId;
    private int step;
    private String name;
    private String icon;
    private boolean isFriend;

    /**
     * The headIcon parameter fills the icon field.
     */
    public LeaderItemViewModel(long ddID,long memberId, int step, String name, String headIcon,boolean isFriend) {
        this.ddID = ddID;
        this.memberId = memberId;
        this.step = step;
        this.icon = headIcon;
        this.name = name;
        this.isFriend = isFriend;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public long getMemberId() {
        return memberId;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public String getName() {
        return name;
    }

    public int getStep() {
        return step;
    }

    public String getIcon() {
        return icon;
    }

    public long getDdID() {
        return ddID;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }
}
