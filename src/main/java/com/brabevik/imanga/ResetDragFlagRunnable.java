/*
 * Clears the host's ignoreClicks flag, enabling cell clicks again after the delay scheduled by
 * GridItemLongClickListener.
 */
package com.brabevik.imanga;

class ResetDragFlagRunnable implements Runnable {
    final GridItemLongClickListener owner;

    ResetDragFlagRunnable(GridItemLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.adapter.host.ignoreClicks = false;
    }
}
