/*
 * Wraps a single SharedPreferences file named "config" behind getters and setters. init must run
 * before any other call, because every method reads the static sharedPreferences field that only
 * init sets. Each write opens its own editor and applies it asynchronously. Generic typed
 * accessors come first, followed by app keys for hosts, ad unit ids, update data and flags.
 * Doubles are stored as raw long bits. String sets can also be kept as indexed keys plus a length
 * entry.
 */
package com.dorrelix.video.free.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.NonNull;

import com.socks.library.KLog;

import java.util.LinkedHashSet;
import java.util.Set;

public class SPUtils {

    /**
     * Suffix for the key holding an ordered list's size. The items themselves live under key +
     * "[i]".
     */
    private static final String LENGTH = "_length";

    private static final String preferencesName = "config";

    private static SPUtils prefsInstance;

    private static SharedPreferences sharedPreferences;

    /**
     * The one-argument getDouble, getString, getBoolean and getFloat return these defaults. The
     * one-argument getInt and getLong return 0 instead.
     */
    private static final boolean DEFAULT_BOOLEAN_VALUE = false;
    private static final int DEFAULT_INT_VALUE = -1;
    private static final long DEFAULT_LONG_VALUE = -1;
    private static final float DEFAULT_FLOAT_VALUE = -1.0f;
    private static final double DEFAULT_DOUBLE_VALUE = -1.0d;
    private static final String DEFAULT_STRING_VALUE = "";
    public void putDouble(String key, double newValue) {
        // SharedPreferences has no double type, so the exact bits are kept in a long and getDouble
        // decodes them with longBitsToDouble.
        putLong(key, Double.doubleToRawLongBits(newValue));
    }

    public static void putInt(String key, int newValue) {
        // apply updates the in-memory values at once and writes to disk in the background, so
        // write failures are not reported here.
        sharedPreferences.edit().putInt(key, newValue).apply();
    }

    public static void putLong(String key, long newValue) {
        sharedPreferences.edit().putLong(key, newValue).apply();
    }

    public static void putString(String key, String newValue) {
        sharedPreferences.edit().putString(key, newValue).apply();
    }

    public static void putBoolean(String key, boolean newValue) {
        sharedPreferences.edit().putBoolean(key, newValue).apply();
    }

    public void putFloat(String key, float newValue) {
        sharedPreferences.edit().putFloat(key, newValue).apply();
    }

    /**
     * Uses the application context so the static field does not hold an Activity. Once the field
     * is set, later calls keep the first instance.
     */
    public static void init(@NonNull Context context) {
        if (context == null) {
            new RuntimeException("context not be null");
        } else {
            if (sharedPreferences == null) {
                sharedPreferences = context.getApplicationContext()
                        .getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
            }
        }
    }

    public static int getInt(String key) {
        // A missing key reads as 0, not DEFAULT_INT_VALUE.
        return sharedPreferences.getInt(key, 0);
    }


    public static boolean contains(String key) {
        return sharedPreferences.contains(key);
    }

    public static int getInt(String key, int defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }

    /**
     * Besides the key itself, removes any ordered list stored under it: the length entry and each
     * key[i] for i below that length.
     */
    public static void remove(String key) {
        if (contains(key + LENGTH)) {
            // 得到该数组值的长度
            int length = getInt(key + LENGTH);
            if (length >= 0) {
                sharedPreferences.edit().remove(key + LENGTH).apply();
                for (int i = 0; i < length; i++) {
                    sharedPreferences.edit().remove(key + "[" + i + "]").apply();
                }
            }
        }
        sharedPreferences.edit().remove(key).apply();
    }


    public static double getDouble(String key) {
        // The contains check is needed because getLong's default of 0 would decode as 0.0. A
        // missing key gives -1.0 instead.
        return !contains(key) ? DEFAULT_DOUBLE_VALUE : Double
                .longBitsToDouble(getLong(key));
    }

    public double getDouble(String key, double defaultValue) {
        return contains(key) ? Double.longBitsToDouble(getLong(key)) : defaultValue;
    }


    public static long getLong(String key) {
        return sharedPreferences.getLong(key, 0L);
    }

    public static long getLong(String key, long defaultValue) {
        return sharedPreferences.getLong(key, defaultValue);
    }

    public static String getString(String key) {
        return sharedPreferences.getString(key, DEFAULT_STRING_VALUE);
    }

    public static String getString(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    public static boolean getBoolean(String key) {
        return sharedPreferences.getBoolean(key, DEFAULT_BOOLEAN_VALUE);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public float getFloat(String key) {
        return sharedPreferences.getFloat(key, DEFAULT_FLOAT_VALUE);
    }

    public float getFloat(String key, float defaultValue) {
        return sharedPreferences.getFloat(key, defaultValue);
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void putStringSet(String key, Set<String> values) {
        // On HONEYCOMB and later the native string set is used. Below that, values go to indexed
        // keys in iteration order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            sharedPreferences.edit().putStringSet(key, values).apply();
        } else {
            putOrderedStringSet(key, values);
        }
    }


    public static Set<String> getStringSet(String key) {
        // Returns null when the key is missing.
        return sharedPreferences.getStringSet(key, null);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public Set<String> getStringSet(String key, Set<String> defaultReturnValue) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return sharedPreferences.getStringSet(key, defaultReturnValue);
        } else {
            return getOrderedStringSet(key, defaultReturnValue);
        }
    }

    /**
     * For example, writing 2 values over an earlier list of 4 stores a length of 2, key[0] and
     * key[1], then removes key[2] and key[3] so no stale items remain.
     */
    public static void putOrderedStringSet(String key, Set<String> values) {
        int originalLength = 0;
        // 看原来是否保存过这个列表
        if (sharedPreferences.contains(key + LENGTH)) {
            originalLength = getInt(key + LENGTH);
        }

        // 保存新的数组值
        putInt(key + LENGTH, values.size());
        int i = 0;
        for (String value : values) {
            // key + [0] ... key + [4]
            putString(key + "[" + i + "]", value);
            i++;
        }

        // 删除下标大于length的元素
        for (; i < originalLength; i++) {
            remove(key + "[" + i + "]");
        }
    }

    public Set<String> getOrderedStringSet(String key, Set<String> defaultReturnValue) {
        // defaultReturnValue is returned only when no length entry exists. A negative length
        // yields an empty set.
        if (contains(key + LENGTH)) {
            Set<String> rtvalue = new LinkedHashSet<>();
            // 得到该数组值的长度
            int length = getInt(key + LENGTH);
            if (length >= 0) {
                // 循环取出数组的每个值
                for (int i = 0; i < length; i++) {
                    // key + [0] ... key + [4]
                    rtvalue.add(getString(key + "[" + i + "]"));
                }
            }
            return rtvalue;
        }
        return defaultReturnValue;
    }

    public static void clear() {
        // Removes every key in the file, including the host, ad ids and update data.
        sharedPreferences.edit().clear().apply();
    }
    /************************************ CODE ABOVE IS TOOL ******************************************************/

    public static void setHost() {
        // Stores the same URL that getHost falls back to when no host is saved.
        putString("host","https://m.videosite.example/");
    }

    public static void setHostIndex(int index) {
        putInt("hostIndex",index);
    }

    public static String getHost() {
        // The log shows "" when unset, while the return value falls back to the default URL.
        KLog.d("host:"+getString("host"));
        return getString("host","https://m.videosite.example/");
    }

    public static int getHostIndex() {
        // A missing index reads as 0.
        return getInt("hostIndex",0);
    }

    public static void setHostName(String hostName) {
        putString("hostname",hostName);
    }

    public static String getHostName() {
        return getString("hostname", "线路1");
    }

    /**
     * Saves the four unit ids that the four ad getters read back. AdUtil treats an empty stored
     * banner id as unset.
     */
    public static void setAdId(String gAdInterstitial, String gAdBanner, String fAdInterstitial, String fAdBanner) {
        putString("ginterstitial",gAdInterstitial);
        putString("gbanner",gAdBanner);
        putString("finterstitial",fAdInterstitial);
        putString("fbanner",fAdBanner);
    }

    public static String getAdId() {
        // Reads the adId written by putUpdate, not any of the ids saved by setAdId.
        return getString("adId");
    }

    public static boolean getShowThird() {
        // A missing key reads as true, so this flag is on until set otherwise.
        return getBoolean("showThird",true);
    }
    public static void setShowThird(boolean showThird) {
        putBoolean("showThird",showThird);
    }

    public static void setShenhe(boolean isShenhe) {
        putBoolean("shenhe",isShenhe);
    }

    public static boolean getShenhe() {
        // A missing key reads as false.
        return getBoolean("shenhe", false);
    }

    public static String getDes() {
        return getString("des");
    }

    public static int getVersion() {
        return getInt("versionCode",0);
    }

    public static boolean ismandatory(){
        return getBoolean("ismandatory");
    }

    public static boolean isShowAd() {
        // Ads count as enabled until putUpdate stores false.
        return getBoolean("isAd", true);
    }

    public static String getGAdInterstitial(){
        return getString("ginterstitial");
    }

    public static String getGAdBanner(){
        return getString("gbanner");
    }

    public static String getFAdInterstitial(){
        return getString("finterstitial");
    }

    public static String getFAdBanner(){
        return getString("fbanner");
    }

    public static void putUpdate(String des, int ver, boolean isMand, boolean isAd, String adId){
        // Stores the fields that getDes, getVersion, ismandatory, isShowAd and getAdId read. Each
        // put applies separately.
        putString("des",des);
        putInt("versionCode",ver);
        putBoolean("ismandatory",isMand);
        putBoolean("isAd",isAd);
        putString("adId",adId);
        KLog.d("des" + des + "ver:" + ver + "isMand:" + isMand + "isAd:" + isAd + "asId:" + adId);
    }

}
