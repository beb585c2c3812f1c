// Stand-in for the Google Mobile Ads SDK (no ad service here): a banner view. A load is answered on
// the main looper: loaded for a non-empty ad unit id, failed for an empty one. A paused view
// holds the answer until it is resumed; a destroyed one gives none.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdListener listener;
    private boolean loading, paused;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        answer();
    }

    private void answer() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (!loading || paused || listener == null) return;
                loading = false;
                if (adUnitId.isEmpty()) listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                else listener.onAdLoaded();
            }
        });
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        answer();
    }

    public void destroy() {
        loading = false;
    }
}
