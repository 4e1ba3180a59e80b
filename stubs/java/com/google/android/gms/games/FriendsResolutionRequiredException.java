// Stand-in for Play Games' FriendsResolutionRequiredException.
package com.google.android.gms.games;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

/**
 * Extends ApiException, not ResolvableApiException as the real class does.
 */
public class FriendsResolutionRequiredException extends ApiException {
    public FriendsResolutionRequiredException(Status status) {
        super(status);
    }
}
