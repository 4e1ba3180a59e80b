// Stand-in for Play Games' internal connect provider (renamed games_v2.b_2): it runs each request on a Games API client.
package com.google.android.gms.internal.games_v2;

import android.app.Application;

import elvonex.ConnectRequest;
import elvonex.ElvoNexClientFactory;
import elvonex.ElvoNexProvider;

public class b_2 implements ElvoNexProvider {
    private final ElvoNexClientFactory mClientFactory;

    public b_2(Application application, a4.m_2 activityTracker, ElvoNexClientFactory clientFactory) {
        mClientFactory = clientFactory;
    }

    public u4.e_2 getStatus() {
        throw new UnsupportedOperationException();
    }

    public u4.e_2 getPlayer() {
        throw new UnsupportedOperationException();
    }

    public u4.e_2 getSession() {
        throw new UnsupportedOperationException();
    }

    public u4.e_2 connect(androidx.lifecycle.o_2 request) {
        return ((ConnectRequest) request.a).execute((n3.c_2) mClientFactory.createClient());
    }
}
