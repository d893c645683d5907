/*
 * Stand-in for Google Fit (play-services-fitness), a Google service that cannot run here: only the
 * members that cn.selnorex.fitnessstore calls, under their Google names. What the app writes is
 * kept by Fitness (see Fitness.getWrittenDataSets/getWrittenSessions) and nothing is sent anywhere.
 */
package com.google.android.gms.fitness;

import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

/** The Google Fit access an app asks for, as the scopes that Google sign-in grants. */
public class FitnessOptions implements GoogleSignInOptionsExtension {
    public static final int ACCESS_READ = 0;
    public static final int ACCESS_WRITE = 1;

    private final List<Scope> mScopes;

    private FitnessOptions(List<Scope> scopes) {
        mScopes = scopes;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public int getExtensionType() {
        return FITNESS;
    }

    @Override
    public Bundle toBundle() {
        return new Bundle();
    }

    @Override
    public List<Scope> getImpliedScopes() {
        return new ArrayList<>(mScopes);
    }

    static boolean isGranted(GoogleSignInAccount account, DataType dataType) {
        return account != null && account.getGrantedScopes().contains(new Scope(dataType.getScope(ACCESS_WRITE)));
    }

    static Task<Void> signInRequired() {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
    }

    public static class Builder {
        private final List<Scope> mScopes = new ArrayList<>();

        public Builder addDataType(DataType dataType, int access) {
            Scope scope = new Scope(dataType.getScope(access));
            if (!mScopes.contains(scope)) {
                mScopes.add(scope);
            }
            return this;
        }

        public FitnessOptions build() {
            return new FitnessOptions(mScopes);
        }
    }
}
