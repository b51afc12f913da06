package com.pridalio.android.iap;

/**
 * A config class which is used when active a service for In-App Billing.
 */
public class IapConfig {

}
