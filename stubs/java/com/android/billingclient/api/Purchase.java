// Stand-in for Play Billing's Purchase (a: products, b: state, c: token, d: acknowledged).
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    private final List<String> mProducts;
    private final int mState;
    private final String mToken;

    public Purchase(List<String> products, int state, String token) {
        mProducts = products;
        mState = state;
        mToken = token;
    }

    public List<String> a() {
        return mProducts;
    }

    public int b() {
        return mState;
    }

    public String c() {
        return mToken;
    }

    public boolean d() {
        return false;
    }
}
