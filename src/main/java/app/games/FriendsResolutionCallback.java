/*
 * Turns a paired player and friends DataHolder result into the outcome of a CompletionSource,
 * judging status by the friends holder. Status 10003 fails the task with a
 * FriendsResolutionRequiredException carrying a PendingIntent fetched from the service. Statuses
 * other than 0 and 3 fail it through failWithStatus. Otherwise the first player, or null when
 * there is none, is completed together with the friends records.
 */
package app.games;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.FriendsResolutionRequiredException;

import elvonex.ParcelReader;

import players.FriendRecords;
import players.PlayerEntry;
import players.PlayerRecords;

import results.AnnotatedResult;
import results.PlayerResults;
import results.StatusCodes;

import tasks.CompletionSource;

import app.util.ScoreCalculator;

public final class FriendsResolutionCallback extends DefaultCallbacks {

    public final GamesConnection gamesClient;

    public final CompletionSource callback;

    @Override
    public final void onMultiDataLoaded(DataHolder missingDataHolder, DataHolder friendsDataHolder) {
        int statusCode = friendsDataHolder.l;
        // Status 3 is handled like 0 and goes to the success path.
        boolean missingFriendsAccess = statusCode == 3;
        if (statusCode == 10003) {
            try {
                GamesService service = (GamesService)this.gamesClient.getService();
                // Transaction 25015 returns a parcel holding the PendingIntent, which is recycled
                // once read.
                Parcel parcel = service.transactForReply(25015, service.createRequestParcel());
                PendingIntent intent = (PendingIntent) ParcelReader.read(parcel, PendingIntent.CREATOR);
                parcel.recycle();
                Status status = new Status(1, 26703, StatusCodes.getMessage(26703), intent, null);
                FriendsResolutionRequiredException e = new FriendsResolutionRequiredException(status);
                callback.setException(e);
            }
            catch (RemoteException remoteException) {
                // Either way the task gets an exception, and both holders are closed below.
                callback.setException(remoteException);
            }
            missingDataHolder.close();
            friendsDataHolder.close();
            return;
        }
        if (statusCode != 0 && !missingFriendsAccess) {
            ScoreCalculator.failWithStatus(callback, statusCode);
            missingDataHolder.close();
            friendsDataHolder.close();
            return;
        }
        PlayerRecords records = new PlayerRecords(missingDataHolder);
        Object player;
        try {
            records.load();
            player = records.entries.size() > 0 ? ((PlayerEntry) records.get(0)).freeze() : null;
        } catch (Throwable e) {
            try {
                records.release();
            } catch (Throwable suppressed) {
                e.addSuppressed(suppressed);
            }
            throw e;
        }
        records.release();
        // On this path the friends holder is not closed here; it is handed to FriendRecords inside
        // the result.
        callback.setResult(new AnnotatedResult<>(new PlayerResults.Loaded((PlayerEntry) player, new FriendRecords(friendsDataHolder))));
    }

    public FriendsResolutionCallback(GamesConnection proxy, CompletionSource task) {
        this.gamesClient = proxy;
        this.callback = task;
    }

}
