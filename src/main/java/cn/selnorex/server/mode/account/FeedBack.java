/*
 * Request body for a feedback submission, carrying the profile id, message text, codes, a contact
 * email and optional images. The constructor wraps each base64 image string in an IconInfo that
 * has the fixed suffix jpg. customerId and answerType keep their defaults of 1 and 0.
 */
package cn.selnorex.server.mode.account;

import cn.selnorex.commonmodel.server.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class FeedBack extends BaseRequest {

    int userInfoId;
    int customerId = 1;
    String opiNion;
    int answerType = 0;
    String feedCode;
    String logName;

    String email;
    List<IconInfo> upLoadIconVoList;

    public FeedBack(int userInfoId,
                    String opiNion,
                    String feedCode,
                    String logName,
                    String email,
                    String[] base64List) {
        this.userInfoId = userInfoId;
        this.opiNion = opiNion;
        this.feedCode = feedCode;
        this.logName = logName;
        this.email = email;
        // A null array and a zero-length array both leave the image list null rather than empty.
        if (base64List != null && base64List.length > 0) {
            upLoadIconVoList = new ArrayList<>();
            for (String s : base64List) {
                // Entries keep the order of the array; for example, two strings give two IconInfo
                // entries, both with suffix jpg.
                upLoadIconVoList.add(new IconInfo(s));
            }
        } else {
            upLoadIconVoList = null;
        }

    }

    /**
     * This is an inner (non-static) class, so each IconInfo holds a reference to the FeedBack that
     * created it.
     */
    class IconInfo {
        String iconSuffix = "jpg";
        String iconBASE64;

        IconInfo(String iconBASE64) {
            this.iconBASE64 = iconBASE64;
        }
    }
}
