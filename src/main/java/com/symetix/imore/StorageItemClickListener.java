/*
 * Opens the per-website storage screen when a website row's size area is tapped. The row position
 * is reduced by one because row 0 of StorageListAdapter is a header, so position 1 selects
 * sizeList index 0.
 */
package com.symetix.imore;

import android.content.Intent;
import android.view.View;

import com.zn.imanga.R;

class StorageItemClickListener implements View.OnClickListener {
    final StorageListAdapter adapter;
    final int position;

    StorageItemClickListener(StorageListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.manager, SourceStorageManagerAC.class);
        intent.putExtra("kSelectedItemPostion", position - 1);
        adapter.manager.startActivity(intent);
        adapter.manager.overridePendingTransition(R.anim.slide_in_right, R.anim.ifade_out);
    }
}
