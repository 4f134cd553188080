/*
 * Backs the manga detail grid: one sticky header showing cover, name, author, status, rating,
 * intro and the favorite and continue buttons, followed by one button cell per displayed chapter.
 * Chapter data comes from the static ManhuaDetailAC.mangaInfo and mangaRecord, while the activity
 * maps grid positions to chapter indexes and styles each button. Both view methods recycle views
 * through holders kept in the view tag. Header binding also hands the current continue and
 * favorite buttons back to the activity, so later activity updates reach the live header.
 */
package com.brabevik.imanga;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.FontAwesomeText;
import com.brabevik.helper.AndroidUtils;
import com.brabevik.iviews.RoundImageView;
import com.mattyork.colours.Colour;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;
import com.zn.imanga.R;

// displays gridview items for manga details
class ChapterGridAdapter<T> extends BaseAdapter implements StickyGridHeadersSimpleAdapter {
    /**
     * Supplies loading state, display count, position mapping and button styling, and receives the
     * current header buttons.
     */
    final ManhuaDetailAC activity;

    private int detailLayoutRes;
    private int itemLayoutRes;
    private Context context;
    private android.view.LayoutInflater inflater;
    /**
     * Read on each header bind to cap the intro at 20 lines when true and 2 lines when false;
     * ToggleExpandClickListener flips it.
     */
    public boolean expanded = false;
    /**
     * When true, each header bind sets the header view GONE.
     */
    public boolean hidden = false;
    public boolean downloadMode = false;

    public ChapterGridAdapter(ManhuaDetailAC activity, Context context,
                              int detailLayout, int itemLayout){
        super();
        this.activity = activity;

        initLayout(context, detailLayout, itemLayout);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public int getCount() {
        // Three cases: not loading with info loaded gives activity.getDisplayCount(); loading
        // gives a single placeholder cell, which getView keeps invisible; not loading without info
        // gives 0. For example, loading true yields 1 even when mangaInfo is set.
        return !activity.loading && ManhuaDetailAC.mangaInfo != null ?
                activity.getDisplayCount() : activity.loading ? 1 : 0;
    }

    @Override
    public T getItem(int position) {
        // Looks up the unmapped position, unlike getView, and casts the name unchecked to T.
        return ManhuaDetailAC.mangaInfo != null ?
                (T) ManhuaDetailAC.mangaInfo.getChapterName(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChapterButtonHolder holder;
        // A new cell is inflated and its button cached in the holder; a recycled cell reuses the
        // holder from its tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(itemLayoutRes, parent, false);
            holder = new ChapterButtonHolder(this);
            holder.button = (BootstrapButton) convertView.findViewById(R.id.chBtn);
            convertView.setTag(holder);
        } else {
            holder = (ChapterButtonHolder) convertView.getTag();
        }

        if (ManhuaDetailAC.mangaInfo != null){
            // From here position is the mapped chapter index, so the button text and styling
            // follow the activity's mapping rather than the grid order.
            position = activity.mapPosition(position);
            String chapterName = ManhuaDetailAC.mangaInfo.getChapterName(position);

            holder.button.setText(chapterName);
            activity.styleChapterButton(holder.button, position, chapterName);
        }

        // Visibility is set in both branches, so a recycled cell hidden during loading becomes
        // visible again afterwards.
        if (activity.loading){
            convertView.setVisibility(View.INVISIBLE);
        }
        else {
            convertView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Every position returns the same id, so the grid has a single header section.
        return 10000;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        DetailViewHolder holder;
        // Views are looked up, listeners attached and the initial favorite style applied only when
        // the header is first inflated; later binds reuse the holder from the tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(detailLayoutRes, parent, false);
            holder = new DetailViewHolder(this);

            holder.cover = (RoundImageView) convertView.findViewById(R.id.coverImageBtn);
            holder.name = (TextView) convertView.findViewById(R.id.nameText);
            holder.author = (TextView) convertView.findViewById(R.id.authorText);
            holder.status = (TextView) convertView.findViewById(R.id.statusText);
            holder.intro = (TextView) convertView.findViewById(R.id.introText);
            holder.continueButton = (BootstrapButton) convertView.findViewById(R.id.continueReadBtn);
            holder.updateTime = (TextView) convertView.findViewById(R.id.updateTimeTV);
            holder.favoriteButton = (BootstrapButton) convertView.findViewById(R.id.favoritBtn);
            // favoriteButton is handed to the activity here and again at the end of every bind.
            activity.favoriteButton = holder.favoriteButton;

            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.rating);
            // Half steps let a rating such as 3.5 show as three and a half stars.
            holder.ratingBar.setStepSize(0.5f);

            holder.introExpandIcon = (FontAwesomeText) convertView.findViewById(R.id.introExpose);
            holder.cover.setClickable(true);
            holder.cover.setOnClickListener(new DetailCoverClickListener(this));

            holder.intro.setClickable(true);
            holder.intro.setOnClickListener(new ToggleExpandClickListener(this));

            if (ManhuaDetailAC.mangaRecord != null) {
                setFavoritedStyle(holder);
            } else {
                setUnfavoritedStyle(holder);
            }

            holder.favoriteButton.setOnClickListener(new FavoriteClickListener(this, holder));
            holder.continueButton.setOnClickListener(new ContinueClickListener(this));
            // Updated once on creation; ContinueButtonRefreshRunnable refreshes it later through
            // activity.continueButton.
            activity.updateContinueButton(holder.continueButton);

            convertView.setTag(holder);
        } else {
            holder = (DetailViewHolder) convertView.getTag();
        }

        // Min lines is cleared so the max-line cap alone sets the height; requestLayout and
        // invalidate then apply the change to a reused view.
        holder.intro.setMinLines(0);
        if (expanded) {
            holder.intro.setMaxLines(20);
        } else {
            holder.intro.setMaxLines(2);
        }
        holder.intro.requestLayout();
        holder.intro.invalidate();

        updateFavoriteButton(holder);

        // make sure header cannot be clicked
        convertView.setClickable(false);

        // hide header when requested
        if (hidden) {
            convertView.setVisibility(View.GONE);
        }

        if (ManhuaDetailAC.mangaInfo != null) {
            holder.author.setText(ManhuaDetailAC.mangaInfo.author);
            holder.intro.setText(ManhuaDetailAC.mangaInfo.intro);
            holder.name.setText(activity.mangaName);

            String status = ManhuaDetailAC.mangaInfo.ongoing ?
                    activity.getResources().getString(R.string.status_ongoing) :
                    activity.getResources().getString(R.string.status_complete);

            // The empty string is written into the shared info itself, so the concatenation below
            // shows nothing instead of the text "null".
            if (ManhuaDetailAC.mangaInfo.latestChapter == null){
                ManhuaDetailAC.mangaInfo.latestChapter = "";
            }
            // Status line reads: state label, three spaces, website, one space, latest chapter.
            holder.status.setText(status + "   " +
                            activity.websites + " " + ManhuaDetailAC.mangaInfo.latestChapter);

            // Update time is set only when non-empty; otherwise the text view keeps whatever text
            // it already had.
            if (ManhuaDetailAC.mangaInfo.updateTime != null && ManhuaDetailAC.mangaInfo.updateTime.length() > 0){
                holder.updateTime.setText(activity.getResources().getString(R.string.manga_update_time) +
                        ManhuaDetailAC.mangaInfo.updateTime);
                holder.updateTime.setTextColor(Colour.grayColor());
            }

            ActionBarHelper.setActionBarVisible(activity.getApplicationContext(), false);
            ImageLoaderHelper.getInstance().displayImage(activity.cover, holder.cover, activity.imageOptions, null);

            // Null or empty ratings leave the bar untouched; text that fails to parse falls back
            // to 0.
            if (!TextUtils.isEmpty(ManhuaDetailAC.mangaInfo.rating)){
                float rating = 0;
                try{
                    rating = Float.valueOf(ManhuaDetailAC.mangaInfo.rating);
                } catch (NumberFormatException e){}
                holder.ratingBar.setRating(rating);
            }
        }

        // set references after view holder is created
        activity.continueButton = holder.continueButton;
        activity.favoriteButton = holder.favoriteButton;

        return convertView;
    }

    // set favorite button style
    void updateFavoriteButton(DetailViewHolder holder){
        // The favorited state depends only on whether the static mangaRecord is non-null.
        if (ManhuaDetailAC.mangaRecord != null) {
            setFavoritedStyle(holder);
        }
        else{
            setUnfavoritedStyle(holder);
        }
    }

    // style favorite button for Favorited state
    void setFavoritedStyle(DetailViewHolder holder){
        holder.favoriteButton.setLeftIcon("fa-star");
        String text = activity.getResources().getString(R.string.favorited);
        holder.favoriteButton.setText(text);
        holder.favoriteButton.setType("seashell");
        // Text colour comes from context resources, while the label comes from activity resources.
        holder.favoriteButton.setTextColor(context.getResources().getColor(R.color.warningColor));

        // favoriteButton always gets 5dp sides and 12dp top and bottom here, whatever the label
        // length.
        int paddingHorizontal = AndroidUtils.dpToPx(5, context);
        int paddingVertical = AndroidUtils.dpToPx(12, context);
        holder.favoriteButton.setPadding(paddingHorizontal, paddingVertical,
                paddingHorizontal, paddingVertical);

        // long labels get narrower horizontal padding
        if (text != null && text.length() > 5) {
            // In this state only continueButton changes for labels over 5 chars.
            holder.continueButton.setPadding(paddingHorizontal, paddingVertical,
                    paddingHorizontal, paddingVertical);
        }
    }

    // style favorite button for UnFavorited state
    void setUnfavoritedStyle(DetailViewHolder holder){
        holder.favoriteButton.setLeftIcon("fa-star-o");
        String text = activity.getResources().getString(R.string.favorite);
        holder.favoriteButton.setText(text);
        holder.favoriteButton.setType("warning");

        // Both values are converted from dp to pixels for the current screen density.
        int paddingHorizontal = AndroidUtils.dpToPx(5, context);
        int paddingVertical = AndroidUtils.dpToPx(12, context);

        // long labels get narrower horizontal padding
        if (text != null && text.length() > 5) {
            holder.favoriteButton.setPadding(paddingHorizontal, paddingVertical,
                    paddingHorizontal, paddingVertical);
            holder.continueButton.setPadding(paddingHorizontal, paddingVertical,
                    paddingHorizontal, paddingVertical);
        } else {
            holder.favoriteButton.setPadding(paddingVertical, paddingVertical,
                    paddingVertical, paddingVertical);
        }
        holder.favoriteButton.setTextColor(Color.WHITE);
    }

    /**
     * Runs from the constructor, so inflater and context are set before any view method inflates
     * through them or the style methods read context.
     */
    private void initLayout(Context context, int detailLayout, int itemLayout) {
        this.detailLayoutRes = detailLayout;
        this.itemLayoutRes = itemLayout;
        this.inflater = android.view.LayoutInflater.from(context);
        this.context = context;
    }
}
