// Stand-in for a Play Games v2 internal task binding (renamed GamesTaskBinding).
package com.google.android.gms.internal.games_v2;

import app.inject.InstanceProvider;
import app.tasks.CompletionSource;

public class GamesTaskBinding {
    public Object client;
    public InstanceProvider completionProvider;

    public void setState(int state) {
    }

    public static Object bind(Object client, CompletionSource completionSource) {
        return null;
    }
}
