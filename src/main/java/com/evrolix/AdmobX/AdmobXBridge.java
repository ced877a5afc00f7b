/*
 * Lets native code control an AdMob banner and an interstitial ad on one Android activity.
 * initAdmobXBridge must run first. It stores the activity in shared static state. Then, on the UI
 * thread, it builds the banner, attaches it hidden at the bottom of the content view, starts its
 * load, and prepares the interstitial with a logging listener. Each later entry point posts its
 * work to the UI thread through the stored activity. That work changes the banner's gravity or
 * visibility, or loads or shows the interstitial.
 */
package com.evrolix.AdmobX;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Bridge class to provide access to Admob functionality from native code.
 */
public class AdmobXBridge {

    private static final String ADMOB_ID = "YOUR_ADMOB_AD_UNIT_ID";
    private static final String LOG_TAG = "AdmobXBridge";
    /**
     * Set by initAdmobXBridge. Every other public or package entry point dereferences it, so
     * calling one of them earlier throws a NullPointerException.
     */
    private static Activity s_activity;
    /**
     * Created inside the posted runnable, so it stays null until the UI thread runs that runnable,
     * even after initAdmobXBridge has returned.
     */
    private static AdView adView;
    private static PublisherInterstitialAd interstitialAd;

    @SuppressWarnings("deprecation")
    private static Point getDisplaySize(final Display d) {
        // Uses Display.getSize on API 11 and later, and the reflective width and height lookup on
        // older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return getDisplaySizeGE11(d);
        }
        return getDisplaySizeLT11(d);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private static Point getDisplaySizeGE11(final Display d) {
        Point p = new Point(0, 0);
        d.getSize(p);
        return p;
    }

    @SuppressWarnings("deprecation")
    private static Point getDisplaySizeLT11(final Display d) {

        try {
            // Looks up the getters by reflection, then unboxes their Integer results into the
            // Point.
            Method mGetWidth = Display.class.getMethod("getWidth");
            Method mGetHeight = Display.class.getMethod("getHeight");
            return new Point(
                    ((Integer) mGetWidth.invoke(d)).intValue(),
                    ((Integer) mGetHeight.invoke(d)).intValue());
        } catch (NoSuchMethodException e) // None of these exceptions should ever occur.
        {
            // Each exception kind returns its own negative point, from (-1,-1) to (-4,-4), so a
            // caller can tell which failure happened.
            return new Point(-1, -1);
        } catch (IllegalArgumentException e) {
            return new Point(-2, -2);
        } catch (IllegalAccessException e) {
            return new Point(-3, -3);
        } catch (InvocationTargetException e) {
            return new Point(-4, -4);
        }
    }

    public static void initAdmobXBridge(final Activity activity) {
        s_activity = activity;
        s_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adView = new AdView(activity);
                adView.setAdUnitId(ADMOB_ID);
                adView.setVisibility(View.GONE);
                // MATCH_PARENT width, WRAP_CONTENT height and Gravity.BOTTOM place the banner
                // along the bottom edge. setGravityAdmobJNI later casts and edits these
                // FrameLayout params.
                activity.addContentView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
                // The banner loads right away while still GONE, so showing it later needs no new
                // request.
                adView.loadAd(new AdRequest.Builder().build());
                interstitialAd = new PublisherInterstitialAd(activity);
                interstitialAd.setAdUnitId(ADMOB_ID);
                // The interstitial is only configured here. It starts loading when
                // loadIntertisialJNI runs.
                interstitialAd.setAdListener(new InterstitialAdListener());
            }
        });

    }


    static void setGravityAdmobJNI(int gravity) {

        s_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The cast holds because initAdmobXBridge attached the view with
                // FrameLayout.LayoutParams. The params are set back so that the new gravity takes
                // effect.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adView.getLayoutParams();
                params.gravity = gravity;
                adView.setLayoutParams(params);
            }
        });

    }

    static void showAdmobJNI() {
        s_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adView.setVisibility(View.VISIBLE);
            }
        });
    }

    static void hideAdmobJNI() {
        s_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adView.setVisibility(View.GONE);
            }
        });
    }

    static void setAdmobVisibleJNI(int visible) {

        s_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any non-zero value shows the banner, so 1 and -1 both mean visible and only 0
                // hides it.
                adView.setVisibility(visible != 0 ? View.VISIBLE : View.GONE);
            }
        });

    }

    static void setVisibleAdmobJNI(boolean visible) {

        s_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adView.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });

    }

    static void setAdmobVisibilityJNI(String visisble) {

        s_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Boolean.parseBoolean is true only for "true", ignoring case. "1", "yes" or null
                // all hide the banner.
                adView.setVisibility(Boolean.parseBoolean(visisble) ? View.VISIBLE : View.GONE);
            }
        });

    }

    static void loadIntertisialJNI() {
        s_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
            }
        });

    }

    static void showIntertisialJNI() {
        s_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If no ad has finished loading, this does nothing and does not start a load.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });
    }

    /**
     * Only logs each lifecycle event under LOG_TAG. It does not reload the ad or notify native
     * code.
     */
    private static class InterstitialAdListener extends AdListener {
        @Override
        public void onAdLoaded() {
            Log.d(LOG_TAG, "onAdLoaded");
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // For example, a no-fill code is logged as "onAdFailedToLoad (No fill)".
            String errorReason = getErrorReason(errorCode);
            String errorMessage = String.format("onAdFailedToLoad (%s)", errorReason);
            Log.d(LOG_TAG, errorMessage);
        }

        @Override
        public void onAdOpened() {
            Log.d(LOG_TAG, "onAdOpened");
        }

        @Override
        public void onAdClosed() {
            Log.d(LOG_TAG, "onAdClosed");
        }

        @Override
        public void onAdLeftApplication() {
            Log.d(LOG_TAG, "onAdLeftApplication");
        }

        private String getErrorReason(int errorCode) {
            String errorReason = "";
            switch (errorCode) {
                case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                    errorReason = "Internal error";
                    break;
                case AdRequest.ERROR_CODE_INVALID_REQUEST:
                    errorReason = "Invalid request";
                    break;
                case AdRequest.ERROR_CODE_NETWORK_ERROR:
                    errorReason = "Network Error";
                    break;
                case AdRequest.ERROR_CODE_NO_FILL:
                    errorReason = "No fill";
                    break;
                // Codes other than the four known AdRequest constants map to "Unknown error".
                default:
                    errorReason = "Unknown error";
                    break;
            }
            return errorReason;
        }
    }
}
