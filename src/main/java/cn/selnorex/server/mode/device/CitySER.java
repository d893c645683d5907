package cn.selnorex.server.mode.device;

/**
 * 城市检索结果中的一个地点: its display path ("City, Region, Country") and the place id that
 * the weather query takes.
 */
public class CitySER {
    public String path;
    public String place_id;

    public CitySER(String path, String place_id) {
        this.path = path;
        this.place_id = place_id;
    }
}
