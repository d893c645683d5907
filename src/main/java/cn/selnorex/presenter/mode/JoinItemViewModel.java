/*
 * Describes one person in a list by a long ddId, an image URI string, a name and a friend flag.
 * Only the friend flag can change after construction.
 */
package cn.selnorex.presenter.mode;

public class JoinItemViewModel {
    private long ddId;
    private String imgUri;
    private String name;
    private boolean isFriend;

    public JoinItemViewModel(long ddId, String imgUri, String name, boolean isFriend) {
        this.ddId = ddId;
        this.imgUri = imgUri;
        this.name = name;
        this.isFriend = isFriend;
    }

    public long getDdId() {
        return ddId;
    }

    public String getImgUri() {
        return imgUri;
    }

    public String getName() {
        return name;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }
}
