/*
 * Looks up the Google Play advertising ID, either on a background thread that reports through one
 * static listener or synchronously on the caller's thread. initialize must store a Context first,
 * and both lookups throw an Error otherwise. The placeholder helpers return fixed values and play
 * no part in the lookup.
 */
package com.caldetia.etc;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class AdInfo {


    /**
     * Shared by both lookups and the worker thread, and set only through initialize.
     */
    static Context mContext = null;
    /**
     * Holds one listener at a time, so a later request replaces an earlier one, and a pending
     * thread reports to whichever listener is current when it finishes.
     */
    static IOnLoadAdvertisingPolicy mListener = null;

    public static void noop(String service) {
        return;
    }

    public static String getPlaceholderId(boolean context)
    {
        return "test";
    }

    public static boolean isEnabled(String context){
        return true;
    }

    public static void applyFlag(boolean context)
    {
    }

    public static String getPlaceholderName(boolean context)
    {
        return "test";
    }

    private static class AdvertisingPolicyProcess extends Thread {

        public static String getPlaceholderTag(String extra)
        {
            return "test";
        }

        @Override
        public void run() {
            String error = null;
            String advertisingId = null;
            AdvertisingIdClient.Info info = null;
            try {
                info = AdvertisingIdClient.getAdvertisingIdInfo(mContext);
            } catch (IOException e) {
                error = "(0001)";
            } catch (GooglePlayServicesRepairableException e) {
                error = "(0002)";
            } catch (GooglePlayServicesNotAvailableException e) {
                error = "(0003)";
            }
            if(info != null) {
                advertisingId = info.getId();
            }
            else {
                // Passes the error tag in place of an ID, for example "(0002)" when Play Services
                // needs repair. If error is still null, the concatenation yields the text "null".
                advertisingId = "" + error;
            }

            if (mListener != null) {
                // Limit-tracking is reported as false whenever no info was obtained.
                mListener.onComplete(advertisingId, info != null && info.isLimitAdTrackingEnabled());
            }
        }
    }

    protected static void initialize(final Context context) {
        mContext = context;
    }

    protected static void requestAdvertisingId(IOnLoadAdvertisingPolicy listener) {
        // check Context
        if (mContext == null) {
            throw new java.lang.Error("initialize!");
        }
        setOnLoadAdvertisingPolicy(listener);
        // The thread reads mContext and mListener when it runs, so changing them before it
        // finishes changes what it uses and whom it notifies.
        new AdvertisingPolicyProcess().start();
    }

    protected static String requestSyncAdvertisingId() {
        String advertisingId = null;
        // check Context
        if (mContext == null) {
            throw new java.lang.Error("initialize!");
        }
        AdvertisingIdClient.Info info = null;
        try {
            info = AdvertisingIdClient.getAdvertisingIdInfo(mContext);
        } catch (Exception e) {
        }
        if (info != null) {
            advertisingId = info.getId();
        }
        return advertisingId;
    }

    protected static void  setOnLoadAdvertisingPolicy(IOnLoadAdvertisingPolicy listener) {
        if (mListener != listener) {
            mListener = null;
        }
        mListener = listener;
    }

    protected interface IOnLoadAdvertisingPolicy {
        void onComplete(String advertisingId,  boolean limitTracking);
    }
}
