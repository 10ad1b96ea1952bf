// Stand-in for Google Play services' ConnectionResult: the result codes a connection reports.
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;
}
