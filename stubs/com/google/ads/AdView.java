// Stand-in for the ad service's banner view, which is not rebuilt here: a View that loads and
// shows nothing. Only the members that About and Progress call.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
    }

    /**
     * Empty here, whereas the real banner requests an ad and shows it.
     */
    public void loadAd(AdRequest request) {
    }

    public void destroy() {
    }
}
