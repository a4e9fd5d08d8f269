// Stand-in for Google Play services (com.google.android.gms.common): an error AdvertisingIdClient may declare; the stand-in never throws it.
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {

    /**
     * Carries no errorCode in this stub, unlike the library's exception.
     */
    private GooglePlayServicesNotAvailableException() {
    }
}
