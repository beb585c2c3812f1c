// Stand-in for the Facebook Audience Network SDK (no ad service here): a banner view. A load is answered
// on the main looper: loaded for a non-empty placement id, an error for an empty one; a destroyed
// view gives no answer.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {
    private final String placementId;
    private AdListener listener;
    private boolean loading;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loading = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (!loading || listener == null) return;
                loading = false;
                if (placementId.isEmpty()) listener.onError(AdView.this, new AdError(AdError.NO_FILL_ERROR_CODE, "No placement id"));
                else listener.onAdLoaded(AdView.this);
            }
        });
    }

    public void destroy() {
        loading = false;
    }
}
