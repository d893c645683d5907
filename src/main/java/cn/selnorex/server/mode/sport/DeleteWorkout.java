package cn.selnorex.server.mode.sport;

import cn.selnorex.commonmodel.server.BaseRequest;

/**
 * Request deleting an account's workout, named by its end time (seconds).
 */
public class DeleteWorkout extends BaseRequest {
    public String accountId;
    public String endTime;

    public DeleteWorkout(String accountId, String endTime) {
        this.accountId = accountId;
        this.endTime = endTime;
    }
}
