/*
 * Reads device and app values by short key for request params and headers, taking each from Build,
 * the locale, system services, the package manager or secure settings. Any exception while reading
 * is logged, and that key then yields "", just like a key with no case. setDefaultHeaders uses
 * these lookups to fill the bundle and app_version headers.
 */
package com.greedygame.android.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.greedygame.android.agent.GreedyGameAgent;
import com.greedygame.android.logger.Logger;
import com.greedygame.android.network.RequestHeaders;

import java.util.Locale;

public class NetworkUtilities {

    /**
     * The device value sent under key, "" when the device does not give it. ll and lla (the
     * location and its accuracy) stay empty: the app holds no location permission.
     */
    public static String getParams(String key) {
        Context context = GreedyGameAgent.getAppContext();
        String value = null;
        try {
            switch (key) {
                case "os":
                    // For example, Android 9 gives "android 9".
                    value = "android " + Build.VERSION.RELEASE;
                    break;
                case "beacon_version":
                case "ds_version":
                    value = "1";
                    break;
                case "model":
                    value = Build.MODEL;
                    break;
                case "carrier":
                    value = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
                    break;
                case "netn":
                    value = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();
                    break;
                case "ct":
                    // getActiveNetworkInfo returns null when no network is up, so this line then
                    // throws and the key ends in the catch with "".
                    value = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                            .getActiveNetworkInfo().getTypeName();
                    break;
                case "cr":
                    value = Locale.getDefault().getCountry();
                    break;
                case "bundle":
                    value = context.getPackageName();
                    break;
                case "version":
                    // The app's own versionName; setDefaultHeaders sends it as app_version.
                    value = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                    break;
                case "mcc":
                    // The mobile country code from the configuration; it is "0" when the device
                    // has none.
                    value = String.valueOf(context.getResources().getConfiguration().mcc);
                    break;
                case "d":
                    value = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    break;
                case "screen":
                    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                    // Width, then height, in pixels, for example "1080x1920".
                    value = metrics.widthPixels + "x" + metrics.heightPixels;
                    break;
            }
        } catch (Exception e) {
            // No network, no permission or no context
            Logger.getLogger().e("[13.1.0] Device value not available for " + key, e);
        }
        // Unknown keys and failed reads both reach this point with value still null.
        return value == null ? "" : value;
    }

    public static void setDefaultHeaders(RequestHeaders headers) {
        headers.set("bundle", getParams("bundle"));
        // The header name is app_version, although the lookup key is version.
        headers.set("app_version", getParams("version"));
    }
}
