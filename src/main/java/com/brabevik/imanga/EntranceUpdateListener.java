/*
 * Receives the result of a Umeng update check. Only status 0 has an effect: it stores the
 * response's version in the static EntranceAC.pendingTag. All other statuses are ignored.
 */
package com.brabevik.imanga;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class EntranceUpdateListener implements UmengUpdateListener {
    final EntranceAC entrance;

    EntranceUpdateListener(EntranceAC entranceAC) {
        super();
        this.entrance = entranceAC;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        switch (updateStatus) {
            case 0: {
                EntranceAC.pendingTag = updateInfo.version;
                break;
            }
            default:
                break;
        }
    }
}
