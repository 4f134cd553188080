/*
 * Adds one tag index to the drawer's favourites when its add button is tapped, then animates that
 * row. The add icon fades out, then the favourited marker becomes visible and fades in, and once
 * that ends the icon is set INVISIBLE. The position and row holder are the ones captured when
 * AllTagsAdapter bound the row.
 */
package com.brabevik.imanga;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;

import com.zn.imanga.R;

class TagAddClickListener implements View.OnClickListener {
    final AllTagsAdapter adapter;
    final int position;
    final DrawerItemHolder holder;
    boolean clicked;

    TagAddClickListener(AllTagsAdapter adapter, int position, DrawerItemHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        clicked = false;
    }

    public void onClick(View v) {
        // The id is stored at once, before any animation runs. It reaches the website config only
        // when the fragment stops and saveFavTags runs.
        adapter.owner.favTagIds.add(position);

        // Both animations are loaded on each click. Their listeners chain them so that the fade-in
        // starts only after the fade-out ends.
        final Animation fadeOutAnimation = AnimationUtils.loadAnimation(adapter.owner.getSherlockActivity().getApplicationContext(), R.anim.ifade_out);
        final Animation fadeInAnimation = AnimationUtils.loadAnimation(adapter.owner.getSherlockActivity().getApplicationContext(), R.anim.ifade_in);

        fadeOutAnimation.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(android.view.animation.Animation animation) {

            }

            @Override
            public void onAnimationRepeat(android.view.animation.Animation animation) {

            }

            @Override
            public void onAnimationEnd(android.view.animation.Animation animation) {
                // The marker is made visible before its fade-in starts, because an animation on a
                // GONE view is not drawn.
                holder.favoritedLayout.setVisibility(View.VISIBLE);
                holder.favoritedLayout.startAnimation(fadeInAnimation);
            }
        });

        fadeInAnimation.setAnimationListener(new AnimationListener() {

            public void onAnimationStart(android.view.animation.Animation animation) {

            }

            public void onAnimationRepeat(android.view.animation.Animation animation) {

            }

            public void onAnimationEnd(android.view.animation.Animation animation) {
                // When the fade-in ends the add icon is hidden, matching what
                // AllTagsAdapter.getView shows for a favourited tag.
                holder.iconButton.setVisibility(View.INVISIBLE);

            }
        });
        holder.iconButton.startAnimation(fadeOutAnimation);

    }
}
