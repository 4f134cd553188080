// Stand-in for the MoPub SDK (MoPubErrorCode): the one code the stand-in ads report.
package com.mopub.mobileads;

/**
 * Only one of the library's many codes.
 */
public enum MoPubErrorCode { NETWORK_NO_FILL }
