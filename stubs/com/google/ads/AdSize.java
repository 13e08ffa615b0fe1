// Stand-in for the ad service's banner sizes, which is not rebuilt here. Only BANNER is called.
package com.google.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
