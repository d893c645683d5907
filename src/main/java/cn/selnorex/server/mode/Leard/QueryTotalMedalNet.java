/*
 * Response giving a total medal count plus, for bronze, silver, gold and diamond, a count and a
 * date string each; nothing here checks that the four counts add up to total.
 */
package cn.selnorex.server.mode.Leard;

import cn.selnorex.commonmodel.server.BaseResponse;

public class QueryTotalMedalNet extends BaseResponse {

    /**
     * 总的获得奖牌数
     */
    public int total;
    /**
     * 获得铜牌的数量
     */
    public int bronzeSum;
    /**
     * 获得铜牌的日期
     */
    public String bronzeDate;
    /**
     * 获得银牌的数量
     */
    public int silverSum;
    /**
     * 获得银牌的日期
     */
    public String silverDate;
    /**
     * 获得金牌的数量
     */
    public int goldSum;
    /**
     * 获得金牌的日期
     */
    public String goldDate;
    /**
     * 获得钻石牌的数量
     */
    public int diamondSum;
    /**
     * 获得钻石牌的日期
     */
    public String diamondDate;

}
