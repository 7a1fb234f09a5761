// Stand-in for the mobile ads library: the status MobileAds.initialize hands back (no adapters).
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
