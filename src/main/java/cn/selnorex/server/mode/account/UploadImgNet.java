/*
 * Response body carrying the icon URL returned after an image upload.
 */
package cn.selnorex.server.mode.account;

import cn.selnorex.commonmodel.server.BaseResponse;

public class UploadImgNet extends BaseResponse {


    public String iconUrl;

}
