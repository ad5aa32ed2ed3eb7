// Stand-in for Crashlytics 2.9.x (com.crashlytics.android), not the real library: a kit that reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Empty body: unlike the real Crashlytics kit, it collects and sends no crash reports.
 */
public class Crashlytics extends Kit {
}
