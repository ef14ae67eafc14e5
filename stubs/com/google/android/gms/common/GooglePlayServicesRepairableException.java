// Stand-in for Google Play services' GooglePlayServicesRepairableException (only caught here;
// nothing on this host throws it).
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
