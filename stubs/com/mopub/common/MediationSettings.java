// Stand-in for the MoPub SDK (MediationSettings): a marker for network settings.
package com.mopub.common;

public interface MediationSettings {
}
