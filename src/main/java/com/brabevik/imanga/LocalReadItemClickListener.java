/*
 * Handles taps on the local-read list through the fragment's selectionMode, listView, adapter and
 * selectedPositions.
 */
package com.brabevik.imanga;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.amaze.filemanager.activities.MainActivity;
import com.brabevik.sync.LocalComicStore;
import com.zn.imanga.R;

/**
 * A row tap toggles that row's checkbox in selection mode, and otherwise opens the comic's folder
 * in MainActivity, whose answer opens it in the reader.
 */
class LocalReadItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final LocalReadFragment fragment;

    LocalReadItemClickListener(LocalReadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clears the ListView's own choice state and redraws, leaving the checked state to the
        // checkboxes and selectedPositions.
        fragment.listView.clearChoices();
        fragment.adapter.notifyDataSetChanged();
        if (fragment.selectionMode) {
            //selection mode on
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.localReadCheckbox);
            // The tapped row's checkbox is flipped first, and its new state decides whether the
            // position is added or removed. A position is therefore added only on a check.
            checkBox.setChecked(!checkBox.isChecked());
            if (checkBox.isChecked()) {
                fragment.selectedPositions.add(position);
            } else {
                // The cast to Integer makes List.remove drop the matching value; remove(int) would
                // drop by index instead.
                fragment.selectedPositions.remove((Integer) position);
            }
        } else {
            Intent intent = new Intent(fragment.getSherlockActivity(), MainActivity.class);
            // The folder path is taken from the store by position and sent as the "path" extra.
            intent.putExtra("path", LocalComicStore.getAll().get(position).getPath());
            fragment.getSherlockActivity().startActivityForResult(intent, LocalReadFragment.OPEN_REQUEST_CODE);
        }
    }
}
