/*
 * Stand-in for Google Fit (play-services-fitness), a Google service that cannot run here: only the
 * members that cn.selnorex.fitnessstore calls, under their Google names. What the app writes is
 * kept by Fitness (see Fitness.getWrittenDataSets/getWrittenSessions) and nothing is sent anywhere.
 */
package com.google.android.gms.fitness;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class HistoryClient {
    private final GoogleSignInAccount mAccount;

    HistoryClient(GoogleSignInAccount account) {
        mAccount = account;
    }

    /** Kept when the account was granted writing the set's data type, refused otherwise. */
    public Task<Void> insertData(DataSet dataSet) {
        if (!FitnessOptions.isGranted(mAccount, dataSet.getDataType())) {
            return FitnessOptions.signInRequired();
        }
        Fitness.keep(dataSet);
        return Tasks.forResult(null);
    }
}
