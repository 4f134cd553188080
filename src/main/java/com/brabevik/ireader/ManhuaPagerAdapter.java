/*
 * Pager adapter that creates one ManhuaGestureImageRL per item from a PageList. Pager positions
 * are mapped to image indices for right-to-left reading, and in double-page mode each source page
 * yields two items. setPrimaryItem tracks the current position, resets the zoom of the image left
 * behind, points the pager's currentImageView at the new page and notifies the page listener. No
 * state is saved or restored.
 */
package com.brabevik.ireader;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import com.brabevik.model.PageList;

public class ManhuaPagerAdapter extends BasePagerAdapter {
    PageList source;
    protected final Context context;
    protected PageChangeCallback pageListener;
    public VerticalManhuaPager pager;
    protected final Activity activity;
    String chapterName;
    ManhuaGestureImageRL currentPage;
    /**
     * -1 until the first setPrimaryItem, so the first call always counts as a page change.
     */
    protected int currentPosition;
    public boolean doublePages;
    int startIndex;

    public ManhuaPagerAdapter(Context context, Activity activity, PageList source, String chapterName, boolean doublePages, int startIndex, VerticalManhuaPager pager) {
        this.currentPosition = -1;
        this.source = source;
        this.context = context;
        this.chapterName = chapterName;
        this.doublePages = doublePages;
        this.startIndex = startIndex;
        this.activity = activity;
        this.pager = pager;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The work runs only when the position changes, not on each repeated call for the same
        // position.
        if (this.currentPosition != position) {
            VerticalManhuaPager containerPager = (VerticalManhuaPager) container;
            if (containerPager.currentImageView != null) {
                // In landscape, the page left behind is reset to show its bottom only when moving
                // forward by exactly one item.
                if (Configuration.ORIENTATION_LANDSCAPE == this.context.getResources().getConfiguration().orientation) {
                    if (this.currentPosition == position - 1) {
                        containerPager.currentImageView.resetZoom(true);
                    } else {
                        containerPager.currentImageView.resetZoom(false);
                    }
                } else {
                    containerPager.currentImageView.resetZoom(false);
                }
            }
            this.currentPosition = position;
            this.pager = containerPager;
            this.currentPage = (ManhuaGestureImageRL) object;
            if (this.currentPage != null && this.pager != null) {
                this.pager.currentImageView = this.currentPage.getImageView();
            }
            if (this.pageListener != null) {
                this.pageListener.onPageChanged(this.currentPosition);
            }
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ManhuaGestureImageRL page = new ManhuaGestureImageRL(this.context, this.activity);
        // Example with 5 source pages in double-page mode: getCount is 10. Right-to-left position
        // 0 maps to imageIndex 9, which maps to sourceIndex 4. imageIndex 8 and 9 both load source
        // page 4.
        int imageIndex = position;
        if (MangaReader.rightToLeft) {
            imageIndex = (getCount() - imageIndex) - 1;
        }
        int sourceIndex = imageIndex;
        if (this.doublePages) {
            sourceIndex = imageIndex / 2;
        }
        // The same path is passed as both pagePath and pageUrl. The last argument is false here
        // and true on a retry.
        page.loadPage(this.startIndex, imageIndex, this.chapterName, this.source.getPagePath(sourceIndex), this.source.getPagePath(sourceIndex), this.doublePages, false);
        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The tag uses imageIndex, not position, so in right-to-left mode it differs from the
        // pager position.
        page.setTag("page" + imageIndex);
        container.addView(page, 0);
        if (this.pager != null) {
            this.pager.setObjectForPosition(page, position);
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is removed before its image view's clearImage() is called.
        container.removeView((View) object);
        if (object instanceof ManhuaGestureImageRL) {
            ManhuaGestureImageRL page = (ManhuaGestureImageRL) object;
            if (page.imageView != null) {
                page.imageView.clearImage();
            }
        }
    }

    @Override
    public int getCount() {
        int size = this.source.size();
        // Double-page mode reports two items per source page.
        return this.doublePages ? size * 2 : size;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The item object is the page view itself.
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null means no adapter state is saved.
        return null;
    }

    @Override
    public void startUpdate(ViewGroup container) {

    }

    @Override
    public void finishUpdate(ViewGroup container) {

    }

    public int getCurrentPosition() {
        return this.currentPosition;
    }

    public void setPageListener(PageChangeCallback callback) {
        this.pageListener = callback;
    }
}
