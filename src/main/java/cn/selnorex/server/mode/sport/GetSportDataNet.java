/*
 * Response carrying sport data entries as a list of SportSER.
 */
package cn.selnorex.server.mode.sport;

import cn.selnorex.commonmodel.server.BaseResponse;

import java.util.List;

/**
 * 获取运动数据返回实体
 */
public class GetSportDataNet extends BaseResponse {
    public List<SportSER> details;
}
