/*
 * A Runnable that calls the fragment's loadCatalog when it runs; whoever posts it decides when and
 * on which thread.
 */
package com.brabevik.imanga;

/**
 * Loads the catalogue once the fragment's view is up.
 */
class CatalogLoadTask implements Runnable {
    final RecommendFragment fragment;

    CatalogLoadTask(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadCatalog();
    }
}
