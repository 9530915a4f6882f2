// Stand-in for the ads SDK's AdListener (the SDK is not served here).
package com.google.android.gms.ads;

/**
 * The stub has only onAdClosed, while the SDK's AdListener also declares onAdLoaded and other
 * callbacks.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
