/*
 * Request body that uploads an image for one profile, sent as a string together with its file
 * suffix.
 */
package cn.selnorex.server.mode.account;

import cn.selnorex.commonmodel.server.BaseRequest;

public class UploadImage extends BaseRequest {

    public long userInfoId;
    public String image;
    public String imageSuffix;

    public UploadImage(long userInfoId, String image, String imageSuffix) {
        this.userInfoId = userInfoId;
        this.image = image;
        this.imageSuffix = imageSuffix;
    }

}
