/*
 * Stand-in for Google Fit (play-services-fitness), a Google service that cannot run here: only the
 * members that cn.selnorex.fitnessstore calls, under their Google names. What the app writes is
 * kept by Fitness (see Fitness.getWrittenDataSets/getWrittenSessions) and nothing is sent anywhere.
 */
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.request.SessionInsertRequest;

import java.util.ArrayList;
import java.util.List;

public class Fitness {
    private static final List<DataSet> WRITTEN_DATA_SETS = new ArrayList<>();
    private static final List<SessionInsertRequest> WRITTEN_SESSIONS = new ArrayList<>();

    private Fitness() {
    }

    public static HistoryClient getHistoryClient(Context context, GoogleSignInAccount account) {
        return new HistoryClient(account);
    }

    public static SessionsClient getSessionsClient(Context context, GoogleSignInAccount account) {
        return new SessionsClient(account);
    }

    /** Stand-in only: the data sets written so far, in order. */
    public static synchronized List<DataSet> getWrittenDataSets() {
        return new ArrayList<>(WRITTEN_DATA_SETS);
    }

    /** Stand-in only: the sessions written so far, in order. */
    public static synchronized List<SessionInsertRequest> getWrittenSessions() {
        return new ArrayList<>(WRITTEN_SESSIONS);
    }

    /** Stand-in only: forgets what was written. */
    public static synchronized void clearWritten() {
        WRITTEN_DATA_SETS.clear();
        WRITTEN_SESSIONS.clear();
    }

    static synchronized void keep(DataSet dataSet) {
        WRITTEN_DATA_SETS.add(dataSet);
    }

    static synchronized void keep(SessionInsertRequest request) {
        WRITTEN_SESSIONS.add(request);
    }
}
