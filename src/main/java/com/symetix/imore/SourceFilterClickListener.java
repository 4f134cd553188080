/*
 * Checkbox click handler for a source row: it either routes the tap to the adapter's switch logic
 * or toggles the source in a persisted filter set.
 */
package com.symetix.imore;

class SourceFilterClickListener implements android.view.View.OnClickListener {

    final SourceListAdapter adapter;
    final int position;
    final int activeSectionIndex;
    final int sectionIndex;
    final SourceViewHolder holder;
    final String sourceName;

    SourceFilterClickListener(SourceListAdapter adapter, int position, int activeSectionIndex, int sectionIndex, SourceViewHolder holder, String sourceName) {
        this.adapter = adapter;
        this.position = position;
        this.activeSectionIndex = activeSectionIndex;
        this.sectionIndex = sectionIndex;
        this.holder = holder;
        this.sourceName = sourceName;
    }

    public void onClick(android.view.View v) {
        // Rows of the current source and rows outside the current source's category go to
        // onTitleViewClick; only the other rows of that category act as filters.
        if (adapter.activity.sourceIndex == position || activeSectionIndex != sectionIndex) {
            if (adapter.activity.sourceIndex == position) {
                holder.checkBox.setChecked(true);
            }
            adapter.onTitleViewClick(holder.checkBox, position);
        } else {
            // The box has already toggled, so unchecked now means excluded: the source joins
            // filterSources, which getTitleView draws as unchecked.
            if (!holder.checkBox.isChecked()) {
                adapter.activity.filterSources.add(sourceName);
            } else {
                adapter.activity.filterSources.remove(sourceName);
            }
            adapter.activity.prefs.edit().putStringSet("filterSoucesSet", new java.util.HashSet<String>(adapter.activity.filterSources)).commit();
        }

    }
}
