/*
 * Upload request pairing an account id with a list of SleepSER records. Unlike the temperature
 * upload, it sends no device or time zone.
 */
package cn.selnorex.server.mode.sport;

import cn.selnorex.commonmodel.server.BaseRequest;

import java.util.List;

/**
 * 睡眠数据上传接口
 */
public class UploadSleepData extends BaseRequest {
    public String accountId;
    public List<SleepSER> sleeps;

    public UploadSleepData(String accountId, List<SleepSER> sleeps) {
        this.accountId = accountId;
        this.sleeps = sleeps;
    }
}
