/*
 * Wraps the interstitial flow in one call. showInterAds loads an ad, then either shows it and
 * waits for its dismissal or gives up when loading fails. In both cases control comes back through
 * AdFinished, so work placed in onAdFinished runs after the ad whether or not one appeared.
 */
package lang.arabisk.tosvensk.utils;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import lang.arabisk.tosvensk.R;

public class AdsUtility {

    public static boolean isInterstitial = true;

    public interface AdFinished {
        void onAdFinished();
    }

    /** Loads and shows an interstitial; adFinished runs once it is dismissed, or if none loads. */
    public static void showInterAds(Activity activity, AdFinished adFinished) {
        // Takes the ad unit id from a string resource; each call starts a fresh load, and the
        // loaded ad is shown at once rather than kept for later.
        InterstitialAd.load(activity, activity.getString(R.string.Admob_interstitial), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                adFinished.onAdFinished();
                            }
                        });
                        interstitialAd.show(activity);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        adFinished.onAdFinished();
                    }
                });
    }
}
