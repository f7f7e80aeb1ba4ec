// Stand-in for Crashlytics, which the registry does not serve: the kit handed to Fabric's
// start-up call (a.a.a.a.c); it does nothing.
package com.crashlytics.android;

public class Crashlytics {
}
