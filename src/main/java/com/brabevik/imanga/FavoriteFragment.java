/*
 * Fragment showing favourites from FavoriteStore in a grid whose column count follows the screen
 * width. onCreate registers for "updateMyManga" broadcasts, attaches FavoriteStore and may
 * schedule the drawer guide. onDestroy undoes each of these steps. The adapter is built in
 * onViewCreated but is only attached 300 ms later by AdapterAttachTask, and onResume checks the
 * empty state 800 ms later. Edit mode is held in editMode and ends through the action mode's
 * callback. In edit mode, a tapped item asks to be deleted instead of opening ManhuaDetailAC.
 */
package com.brabevik.imanga;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.brabevik.helper.AndroidUtils;
import com.brabevik.sync.MangaInfo;
import com.brabevik.sync.FavoriteStore;
import com.brabevik.sync.ReadHistory;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.mattyork.colours.Colour;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;
import com.zn.imanga.R;

/**
 * Grid of favourites taken from FavoriteStore. In edit mode a tap asks to delete the item instead of
 * opening its detail screen.
 */
public class FavoriteFragment extends SherlockFragment {
    /**
     * One static flag shared by every instance, so it cannot tell instances apart.
     */
    public static boolean isResumed;
    /**
     * Null until onViewCreated, which MangaUpdateReceiver checks before using it.
     */
    MangaGridAdapter adapter;
    /**
     * Set only when toggleEditMode enters edit mode. onDestroy finishes it if still set.
     */
    ActionMode actionMode;
    Drawable actionIcon;
    boolean editMode;
    TextView emptyView;
    boolean ignoreClicks;
    DisplayImageOptions imageOptions;
    RecyclerView recyclerView;
    /**
     * Created and registered in onCreate, unregistered in onDestroy.
     */
    BroadcastReceiver updateReceiver;
    SwipeRefreshLayout refreshLayout;

    static {
        // Starts false. onResume() sets it true and onStop() sets it false, so it reflects whichever instance
        // last called either one.
        FavoriteFragment.isResumed = false;
    }

    public FavoriteFragment() {
        super();
        this.editMode = false;
        this.ignoreClicks = false;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Asks for options-menu callbacks, so onCreateOptionsMenu below is called.
        this.setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
        // Turns the busy spinner on. AdapterAttachTask turns it off once the adapter is attached.
        ActionBarHelper.setActionBarVisible(this.getSherlockActivity(), true);
        this.getSherlockActivity().getSupportActionBar().setTitle(R.string.manga_favorite);
        this.updateReceiver = new MangaUpdateReceiver(this);
        // This receiver is unregistered in onDestroy(). Keep registration and unregistration paired.
        LocalBroadcastManager.getInstance(this.getSherlockActivity()).registerReceiver(this.updateReceiver, new IntentFilter("updateMyManga"));
        this.showIntroShowcase();
        this.actionIcon = new IconDrawable(this.getSherlockActivity(), MaterialIcons.md_lens).color(Colour.orangeColor()).actionBarSize();
        // Balanced by FavoriteStore.detach() in onDestroy().
        FavoriteStore.attach();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final RelativeLayout rootView = (RelativeLayout) inflater.inflate(R.layout.my_mangas, container, false);
        this.refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.fav_refresh_layout);
        this.refreshLayout.setOnRefreshListener(new FavoriteRefreshListener(this));
        this.refreshLayout.setColorSchemeColors(new int[]{Colour.greenColor(), Colour.blueColor(), Colour.yellowColor()});
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.fav_gridview);
        // one column per 110dp of screen width
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.getSherlockActivity(), (this.getSherlockActivity().getResources().getConfiguration().screenWidthDp / 110)));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.addItemDecoration(new GridSpacingDecoration(this, 3, AndroidUtils.dpToPx(5, this.getSherlockActivity()), true));
        // Padding values are raw pixels, not dp. The same choice is repeated in onViewCreated(View, Bundle).
        if (AndroidUtils.getScreenSize(this.getSherlockActivity().getApplicationContext())[0] <= 480) {
            this.recyclerView.setPadding(6, 0, 6, 6);
        } else {
            this.recyclerView.setPadding(10, 0, 10, 10);
        }
        this.emptyView = (TextView) rootView.findViewById(R.id.noFavMangaTV);
        return rootView;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter holds the same list that onMangaClicked and positionOfId index, so positions
        // match.
        this.adapter = new MangaGridAdapter(this, this.recyclerView, FavoriteStore.getFavorites());
        // The adapter is attached 300 ms later, not right away.
        this.recyclerView.postDelayed(new AdapterAttachTask(this), 300L);
        if (AndroidUtils.getScreenSize(this.getSherlockActivity().getApplicationContext())[0] <= 480) {
            this.recyclerView.setPadding(6, 0, 6, 6);
        } else {
            this.recyclerView.setPadding(10, 0, 10, 10);
        }
    }

    void toggleEditMode() {
        this.editMode = !this.editMode;
        if (this.editMode) {
            // Entering edit mode starts the action mode, which then owns the remove-all item.
            this.actionMode = this.getSherlockActivity().startActionMode(new FavoriteActionModeCallback(this));
        } else if (this.actionMode != null) {
            // Finishing the action mode runs FavoriteActionModeCallback.onDestroyActionMode, which
            // sets editMode false again and redraws.
            this.actionMode.finish();
        }
        // Redraws the grid so its items show the new edit state.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FavFg");
        // The empty text is updated 800 ms after each resume.
        this.recyclerView.postDelayed(new EmptyStateUpdater(this), 800L);
        FavoriteFragment.isResumed = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        FavoriteFragment.isResumed = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FavFg");
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Group 0, id 0, order 1. The item is found again by its title in onOptionsItemSelected.
        menu.add(0, 0, 1, R.string.icontinue_read).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Items are matched by title. Edit and done swap the title, so one item switches edit mode
        // on and off.
        if (item.getTitle().equals(this.getResources().getString(R.string.edit))) {
            this.editMode = true;
            this.adapter.notifyDataSetChanged();
            item.setTitle(R.string.done);
        } else if (item.getTitle().equals(this.getResources().getString(R.string.done))) {
            this.editMode = false;
            this.adapter.notifyDataSetChanged();
            item.setTitle(R.string.edit);
        } else if (item.getTitle().equals(this.getResources().getString(R.string.icontinue_read))) {
            // Continue-reading opens the first ReadHistory record with continueRead true. With no
            // records, nothing happens.
            if (ReadHistory.getRecords().size() > 0) {
                this.openMangaDetail(ReadHistory.getRecords().get(0), true);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Undoes onCreate() in turn: detach, unregister the receiver, end any action mode, then call
        // super.
        FavoriteStore.detach();
        LocalBroadcastManager.getInstance(this.getSherlockActivity()).unregisterReceiver(this.updateReceiver);
        if (this.actionMode != null) {
            // Finishing here also runs the callback that resets editMode.
            this.actionMode.finish();
        }
        super.onDestroy();
    }

    /**
     * position indexes FavoriteStore.getFavorites() directly. The adapter was built from that same
     * list, so positions must line up.
     */
    void onMangaClicked(final int position, final boolean continueRead) {
        final MangaInfo mangaInfo = FavoriteStore.getFavorites().get(position);
        if (this.editMode) {
            // The confirmation text is formatted with the manga's name.
            final String title = String.format(this.getResources().getString(R.string.confirm_delete_favorite), mangaInfo.getName());
            // Deletion happens only if the user confirms, through DeleteFavoriteConfirmListener.
            SweetAlertDialog dialog = new SweetAlertDialog(this.getSherlockActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText(title).setCancelText(this.getResources().getString(R.string.cancel)).setConfirmText(this.getResources().getString(R.string.confirm)).showCancelButton(true).setConfirmClickListener(new DeleteFavoriteConfirmListener(this, mangaInfo));
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            return;
        }
        this.openMangaDetail(mangaInfo, continueRead);
    }

    void openMangaDetail(final MangaInfo mangaInfo, final boolean continueRead) {
        final Intent intent = new Intent();
        intent.setClass(this.getSherlockActivity(), ManhuaDetailAC.class);
        // The manga fields travel as intent extras under these exact keys, so a renamed key must
        // also change where the extras are read.
        intent.putExtra("mJLink", mangaInfo.getLink());
        intent.putExtra("name", mangaInfo.getName());
        intent.putExtra("cover", mangaInfo.getCoverUrl());
        intent.putExtra("websites", mangaInfo.getWebsite());
        intent.putExtra("latest", mangaInfo.getLatest());
        intent.putExtra("isContinueRead", continueRead);
        this.startActivity(intent);
        // The transition must be set right after startActivity to apply to this launch.
        this.getSherlockActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.ifade_out);
    }

    void showIntroShowcase() {
        // The drawer guide runs only if it has not been shown yet and only on Honeycomb or later.
        // It is posted 500 ms later on a Handler for the calling thread.
        if (!EntranceAC.lrDrawerGuide && !AndroidUtils.isPreHoneycomb()) {
            new Handler().postDelayed(new LeftDrawerShowcase(this), 500L);
        }
    }

    // Falls back to the first position when no item matches.
    int positionOfId(final long id) {
        int position = 0;
        for (final MangaInfo mangaInfo : FavoriteStore.getFavorites()) {
            // The id is compared with each item's hashCode. If the third item's hashCode equals
            // the id, the result is 2.
            if (mangaInfo.hashCode() == id) {
                return position;
            }
            ++position;
        }
        return 0;
    }
}
