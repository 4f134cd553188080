/*
 * Plain holder for ad mediation settings: app, placement and user ids, reward name and extra info.
 */
package com.brabevik.ireader;

import com.mopub.common.MediationSettings;

public class MediationSettingsData implements MediationSettings {
    String appId;
    String placementId;
    String userId;
    String rewardName;
    String extraInfo;
}
