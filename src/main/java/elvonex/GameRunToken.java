/*
 * Parcelable value wrapping one token string. Equality, hashing and toString use only that string,
 * and writeToParcel emits it as safe-parcel field 1, the id GameRunTokenCreator reads back.
 */
package elvonex;

import android.os.Parcel;
import android.os.Parcelable;

import app.core2.ca;

import java.util.Arrays;

public final class GameRunToken extends r3.a_2 {
    public final String gameRunToken;

    public GameRunToken(String gameRunToken) {
        this.gameRunToken = gameRunToken;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GameRunToken)) {
            return false;
        }
        GameRunToken other = (GameRunToken) obj;
        return q3.m_2.a(this.gameRunToken, other.gameRunToken);
    }

    public final int hashCode() {
        // A null token hashes to 31, since Arrays.hashCode of a one-element array holding null
        // gives 31 * 1 + 0.
        return Arrays.hashCode(new Object[]{this.gameRunToken});
    }

    public final String toString() {
        q3.m_2.a_2 stringHelper = new q3.m_2.a_2(this);
        stringHelper.a("gameRunToken", this.gameRunToken);
        return stringHelper.toString();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = ca.C(dest, 20293);
        ca.x(dest, 1, this.gameRunToken);
        // The position ca.C returned must reach ca.M after the last field.
        ca.M(dest, start);
    }

    public static final Parcelable.Creator<GameRunToken> CREATOR = new GameRunTokenCreator();
}
