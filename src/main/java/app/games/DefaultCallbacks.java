/*
 * Gives empty bodies to four callbacks so subclasses override only the ones they handle, such as
 * onDataHolder or onMultiDataLoaded.
 */
package app.games;

import com.google.android.gms.common.data.DataHolder;

public class DefaultCallbacks extends GamesCallbacksBase {

    @Override
    public void onComplete() {
    }

    @Override
    public void onDataHolder(DataHolder dataHolder) {
    }

    @Override
    public void onStatus(int statusCode) {
    }

    @Override
    public void onMultiDataLoaded(DataHolder result1, DataHolder result2) {
    }

}
