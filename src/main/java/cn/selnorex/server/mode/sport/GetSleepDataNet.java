/*
 * Response holding sleep records as a list of SleepSER, the same element type that UploadSleepData
 * sends.
 */
package cn.selnorex.server.mode.sport;

import cn.selnorex.commonmodel.server.BaseResponse;

import java.util.List;

/**
 * 获取睡眠数据返回实体
 */
public class GetSleepDataNet extends BaseResponse {

    public List<SleepSER> sleeps;
}
