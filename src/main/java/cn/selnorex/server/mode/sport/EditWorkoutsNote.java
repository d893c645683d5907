/*
 * Request carrying an account id, a workout end time and the note text; every field is a public
 * string set once by the constructor.
 */
package cn.selnorex.server.mode.sport;

import cn.selnorex.commonmodel.server.BaseRequest;

public class EditWorkoutsNote extends BaseRequest {
    public String accountId;
    public String endTime;
    public String notes;

    public EditWorkoutsNote(String accountId, String endTime, String notes) {
        this.accountId = accountId;
        this.endTime=endTime;
        this.notes=notes;
    }
}
