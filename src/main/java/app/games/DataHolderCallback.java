/*
 * Completes a CompletionSource from a loaded DataHolder: success wraps the holder in
 * LoadedRecords, any other status fails the task through failWithStatus, and the holder is closed
 * on both paths.
 */
package app.games;

import com.google.android.gms.common.data.DataHolder;

import players.LoadedRecords;

import tasks.CompletionSource;

import app.util.ScoreCalculator;

public final class DataHolderCallback extends DefaultCallbacks {

    public final CompletionSource callback;

    @Override
    public final void onDataHolder(DataHolder dataHolder) {
        int statusCode = dataHolder.l;
        // Statuses 0 and 3 both count as success. The finally block closes the holder even if
        // setResult throws.
        if (statusCode == 0 || statusCode == 3) {
            try {
                callback.setResult(new LoadedRecords(dataHolder));
            } finally {
                dataHolder.close();
            }
        } else {
            // Reports the failing status before closing the holder.
            ScoreCalculator.failWithStatus(this.callback, statusCode);
            dataHolder.close();
        }
    }

    public DataHolderCallback(CompletionSource task) {
        this.callback = task;
    }

}
