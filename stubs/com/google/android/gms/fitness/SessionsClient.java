/*
 * Stand-in for Google Fit (play-services-fitness), a Google service that cannot run here: only the
 * members that cn.selnorex.fitnessstore calls, under their Google names. What the app writes is
 * kept by Fitness (see Fitness.getWrittenDataSets/getWrittenSessions) and nothing is sent anywhere.
 */
package com.google.android.gms.fitness;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SessionsClient {
    private final GoogleSignInAccount mAccount;

    SessionsClient(GoogleSignInAccount account) {
        mAccount = account;
    }

    /** Kept when the account was granted writing every data type of the session, refused otherwise. */
    public Task<Void> insertSession(SessionInsertRequest request) {
        for (DataSet dataSet : request.getDataSets()) {
            if (!FitnessOptions.isGranted(mAccount, dataSet.getDataType())) {
                return FitnessOptions.signInRequired();
            }
        }
        Fitness.keep(request);
        return Tasks.forResult(null);
    }
}
