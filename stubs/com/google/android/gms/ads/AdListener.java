// Stand-in for the AdListener of Google's ad SDK, which no registry here serves: callbacks that do
// nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
