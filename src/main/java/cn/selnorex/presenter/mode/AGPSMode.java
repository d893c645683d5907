/*
 * Holds a file path and a long update timestamp, set and read through plain accessors that do no
 * checking.
 */
package cn.selnorex.presenter.mode;

public class AGPSMode {
    private String path;
    private long updateTimeStamp;

    public void setPath(String path) {
        this.path = path;
    }

    public void setUpdateTimeStamp(long updateTimeStamp) {
        this.updateTimeStamp = updateTimeStamp;
    }

    public long getUpdateTimeStamp() {
        return updateTimeStamp;
    }

    public String getPath() {
        return path;
    }
}
