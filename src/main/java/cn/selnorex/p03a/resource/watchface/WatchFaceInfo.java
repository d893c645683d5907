/*
 * Ties a watch face's preview image resource and name string resource to its WatchFaceFormatInfo,
 * as built by WatchFaceResource.
 */
package cn.selnorex.p03a.resource.watchface;

public class WatchFaceInfo {

    private int previewResId;
    private int nameResId;
    /**
     * Kept by reference: getFaceFormatInfo returns the same instance the constructor received.
     */
    private WatchFaceFormatInfo faceFormatInfo;

    public WatchFaceInfo(int previewResId, int nameResId,WatchFaceFormatInfo faceFormatInfo) {
        this.previewResId = previewResId;
        this.nameResId = nameResId;
        this.faceFormatInfo = faceFormatInfo;
    }

    public int getNameResId() {
        return nameResId;
    }

    public int getPreviewResId() {
        return previewResId;
    }

    public WatchFaceFormatInfo getFaceFormatInfo() {
        return faceFormatInfo;
    }
}
