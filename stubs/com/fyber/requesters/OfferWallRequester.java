// Stand-in for the Fyber SDK (not served by any registry): only the members this app calls.
package com.fyber.requesters;

import android.content.Context;
import android.content.Intent;

import com.fyber.Fyber;
import com.fyber.ads.AdFormat;
import com.fyber.requesters.a.c;
import com.fyber.requesters.a.f;

/**
 * Requests the offer wall for a RequestCallback. The result goes through the delivery class f,
 * which runs it on the main thread. No offer wall can be fetched from this stand-in: a started
 * SDK answers that the offer wall is not available, one not started answers SDK_NOT_STARTED.
 */
public final class OfferWallRequester {
    /** An offer wall result is a one-off intent, so it is not kept in the result store. */
    private static final c POLICY = new c() {
        @Override
        public boolean c() {
            return false;
        }
    };

    private final Delivery delivery = new Delivery();

    private OfferWallRequester() {
    }

    public static OfferWallRequester create(RequestCallback callback) {
        OfferWallRequester requester = new OfferWallRequester();
        requester.delivery.a(callback);
        return requester;
    }

    public void request(Context context) {
        delivery.a(POLICY);
        if (Fyber.getConfigs().isStarted()) {
            delivery.d(AdFormat.OFFER_WALL);
        } else {
            delivery.a(RequestError.SDK_NOT_STARTED);
        }
    }

    /**
     * Hands an intent (first result) or the unavailable format (second result) to the callback.
     */
    private static final class Delivery extends f<Intent, AdFormat> {
        @SuppressWarnings("unchecked")
        Delivery() {
            super(RequestCallback.class);
        }

        @Override
        protected void b(Intent intent) {
            ((RequestCallback) c).onAdAvailable(intent);
        }

        @Override
        protected void a(AdFormat adFormat) {
            ((RequestCallback) c).onAdNotAvailable(adFormat);
        }
    }
}
