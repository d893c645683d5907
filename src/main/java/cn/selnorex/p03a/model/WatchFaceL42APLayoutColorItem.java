/*
 * One selectable layout or color option for a watch face, with an image id and an availability
 * flag. The constructor used decides which kind of option it is.
 */
package cn.selnorex.p03a.model;

/**
 * 用于L42A系列表盘的布局和颜色配置
 */
public class WatchFaceL42APLayoutColorItem {
    // 表盘布局或者颜色的id，用来表示是哪个值
    public int id;

    public int imgId;

    /**
     * 可用标识
     */
    public boolean isAvailable;

    // 当前选中的值
    public int colorId;

    // 表示存的是布局还是颜色的值，true->布局，false->颜色
    public boolean isLayout;

    /**
     * Color option: isLayout is false and colorId is set.
     */
    public WatchFaceL42APLayoutColorItem(int id, int imgId, int colorId) {
        this.id = id;
        this.imgId = imgId;
        this.colorId = colorId;
        isAvailable = true;
        isLayout = false;
    }

    /**
     * Layout option: isLayout is true and colorId stays 0.
     */
    public WatchFaceL42APLayoutColorItem(int id, int imgId) {
        this.id = id;
        this.imgId = imgId;
        isAvailable = true;
        isLayout = true;
    }

    @Override
    public String toString() {
        return "WatchFaceL42APLayoutColorItem{" +
                "id=" + id +
                ", imgId=" + imgId +
                ", isAvailable=" + isAvailable +
                ", isLayout=" + isLayout +
                '}';
    }

}
