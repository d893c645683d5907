/*
 * Holds one heart-rate average with a nullable storage timestamp and an upload flag: -1 not
 * uploaded, 0 uploading, 1 uploaded.
 */
package cn.selnorex.db.mode;

public class HeartRateCacheDB {

    /**
     * 初始化：产生心率，未上传
     */
    public static final int UPDATE_FLAG_NO_UPLOAD = -1;
    /**
     * 上传中
     */
    public static final int UPDATE_FLAG_UPLOAD_ING = 0;
    /**
     * 上传成功
     */
    public static final int UPDATE_FLAG_UPLOADED = 1;

    private int avg;

    /**
     * 数据存储时间
     */
    private Long timeStamp;

    /**
     * 上传标志位
     */
    private int updateFlag;

    @Override
    public String toString() {
        return "HeartRateCacheDB{" +
                ", avg=" + avg +
                ", timeStamp=" + timeStamp +
                ", updateFlag=" + updateFlag +
                '}';
    }

    /**
     *
     * @param avg 均值
     * @param timeStamp 时间戳
     */
    public HeartRateCacheDB(int avg, long timeStamp) {
        // New readings start as UPDATE_FLAG_NO_UPLOAD.
        this.avg = avg;
        this.timeStamp = timeStamp;
        this.updateFlag = UPDATE_FLAG_NO_UPLOAD;
    }

    public HeartRateCacheDB(int avg, long timeStamp, int updateFlag) {
        this.avg = avg;
        this.timeStamp = timeStamp;
        this.updateFlag = updateFlag;
    }

    public HeartRateCacheDB(Long timeStamp, int avg, int updateFlag) {
        this.timeStamp = timeStamp;
        this.avg = avg;
        this.updateFlag = updateFlag;
    }

    /**
     * Leaves timeStamp null and both ints at 0, so updateFlag reads as UPDATE_FLAG_UPLOAD_ING
     * until set.
     */
    public HeartRateCacheDB() {
    }

    public int getAvg() {
        return avg;
    }

    public void setAvg(int avg) {
        this.avg = avg;
    }

    /**
     * Returns null when no timestamp was set, so unboxing it to long throws NullPointerException.
     */
    public Long getTimeStamp() {
        return this.timeStamp;
    }

    public void setTimeStamp(long time) {
        this.timeStamp = time;
    }

    public int getUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(int updateFlag) {
        this.updateFlag = updateFlag;
    }

    /**
     * Unlike setTimeStamp(long), this overload accepts null.
     */
    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
