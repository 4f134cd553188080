/*
 * Builds each row of the local-read list: a cover image or a folder icon, the comic's name and
 * path, and a checkbox that is shown only while the owning LocalReadFragment is in selection mode.
 * Rows are recycled through a view holder stored as the view's tag. The item for a row comes from
 * LocalComicStore.getAll() by position, and its checked state comes from the fragment's
 * selectedPositions. So the store's order and those positions must match the list the adapter was
 * built from.
 */
package com.brabevik.imanga;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevik.sync.LocalComic;
import com.brabevik.sync.LocalComicStore;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.mattyork.colours.Colour;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zn.imanga.R;

import java.io.File;
import java.util.ArrayList;

class LocalReadAdapter extends com.nhaarman.listviewanimations.ArrayAdapter<LocalComic> {
    final LocalReadFragment fragment;

    public LocalReadAdapter(LocalReadFragment fragment, ArrayList objects) {
        super(objects);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LocalReadViewHolder viewHolder;
        // On first use of a row view, inflate it and cache its child views in a holder, so that
        // recycled rows skip findViewById.
        if (convertView == null) {
            convertView = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.local_read_list_item, null);
            viewHolder = new LocalReadViewHolder();
            viewHolder.cover = (ImageView) convertView.findViewById(R.id.localReadItemCover);
            viewHolder.name = (TextView) convertView.findViewById(R.id.localReadItemName);

            viewHolder.path = (TextView) convertView.findViewById(R.id.localReadItemPath);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.localReadCheckbox);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (LocalReadViewHolder) convertView.getTag();
        }
        // The row's data is read from the store, not from the adapter's own list, using the same
        // position.
        LocalComic item = LocalComicStore.getAll().get(position);
        // A new options object is built on every bind and kept on the fragment. It shows the
        // placeholder color while loading, caches only in memory and decodes downsampled.
        fragment.imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(new ColorDrawable(fragment.getResources().getColor(R.color.bthumbnail_placeholder)))
                .cacheOnDisk(false)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
        if (item.getCoverPath() != null) {
            // The cover file path becomes a file URI, and Uri.decode turns percent escapes such as
            // %20 back into plain characters before the string reaches the image loader.
            Uri uri = Uri.fromFile(new File(item.getCoverPath()));
            viewHolder.cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderHelper.getInstance().displayImage(Uri.decode(uri.toString()), viewHolder.cover, fragment.imageOptions, null);
        } else {
            // With no cover, a 48dp blue folder icon is shown, centered without cropping.
            viewHolder.cover.setImageDrawable(new IconDrawable(fragment.getSherlockActivity(), MaterialIcons.md_folder)
                    .color(Colour.blueColor())
                    .sizeDp(48));
            viewHolder.cover.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        String path = item.getPath();
        viewHolder.path.setText(path);
        viewHolder.name.setText(item.getName());

        //if action mode is on show the check-boxes
        if (fragment.selectionMode) {

            // Checked state is set on every bind because a recycled view still holds the previous
            // row's state.
            if (fragment.selectedPositions.contains(position)) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }
            viewHolder.checkBox.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkBox.setVisibility(View.GONE);
        }
        return convertView;
    }
}
