/*
 * Parcelable sign-in request holding an int type and an optional ResultIntentParcel from a
 * previous step. equals, hashCode and toString use both fields. writeToParcel emits them as
 * safe-parcel fields 1 and 2, matching SignInRequestCreator, which leaves the type at 0 and the
 * result null when a field is absent. ElvoNexApiClient.connect sends it inside its call.
 */
package elvonex;

import android.os.Parcel;
import android.os.Parcelable;

import app.core2.ca;

import java.util.Arrays;

public final class SignInRequest extends r3.a_2 {
    public final int signInType;
    public final ResultIntentParcel previousStepResolutionResult;

    public SignInRequest(int signInType, ResultIntentParcel previousStepResolutionResult) {
        this.signInType = signInType;
        this.previousStepResolutionResult = previousStepResolutionResult;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SignInRequest)) {
            return false;
        }
        SignInRequest signInRequest = (SignInRequest) obj;
        return this.signInType == signInRequest.signInType && q3.m_2.a(this.previousStepResolutionResult, signInRequest.previousStepResolutionResult);
    }

    public final int hashCode() {
        // Example: signInType 3 with no previous result gives 31 * (31 * 1 + 3) + 0 = 1054.
        return Arrays.hashCode(new Object[]{signInType, previousStepResolutionResult});
    }

    public final String toString() {
        q3.m_2.a_2 stringHelper = new q3.m_2.a_2(this);
        stringHelper.a("signInType", this.signInType);
        stringHelper.a("previousStepResolutionResult", this.previousStepResolutionResult);
        return stringHelper.toString();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = ca.C(dest, 20293);
        ca.t(dest, 1, this.signInType);
        // flags is forwarded to the nested ResultIntentParcel.
        ca.w(dest, 2, this.previousStepResolutionResult, flags);
        ca.M(dest, start);
    }

    public static final Parcelable.Creator<SignInRequest> CREATOR = new SignInRequestCreator();

    /**
     * Whether no previous step resolution result is present.
     */
    public final boolean hasNoPreviousResolution() {
        // A request read from a parcel that lacks field 2 also reports true, since the creator
        // leaves the result null.
        return this.previousStepResolutionResult == null;
    }
}
