/*
 * Parcelable wrapper around one Intent. It is compared, hashed and printed by that Intent alone
 * and written as safe-parcel field 1, the id ResultIntentCreator reads. SignInRequest nests it as
 * its second field.
 */
package elvonex;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import app.core2.ca;

public final class ResultIntentParcel extends r3.a_2 {
    public final Intent resultData;

    public ResultIntentParcel(Intent resultData) {
        this.resultData = resultData;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResultIntentParcel)) {
            return false;
        }
        ResultIntentParcel resultIntentParcel = (ResultIntentParcel) obj;
        return q3.m_2.a(this.resultData, resultIntentParcel.resultData);
    }

    public final int hashCode() {
        Intent intent = this.resultData;
        // A null Intent hashes to 0, unlike GameRunToken, where a null value gives 31.
        return intent != null ? intent.hashCode() : 0;
    }

    public final String toString() {
        q3.m_2.a_2 stringHelper = new q3.m_2.a_2(this);
        stringHelper.a("resultData", this.resultData);
        return stringHelper.toString();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = ca.C(dest, 20293);
        // flags is passed through, so the nested Intent is written with the caller's Parcelable
        // flags.
        ca.w(dest, 1, this.resultData, flags);
        ca.M(dest, start);
    }

    public static final Parcelable.Creator<ResultIntentParcel> CREATOR = new ResultIntentCreator();
}
