/*
 * Runs a full-screen reading session for one chapter at a time, online or from a local folder.
 * onCreate reads preferences and intent extras. loadOnlineChapter or loadLocalImages then produces
 * a PageList, initPager lays it out in the pager or in the scrolling RecyclerView, and fetchPages
 * downloads missing page files through the shared image loader. readingPage is the one position
 * every mode converts to and from; it doubles when double-page mode splits scans. A chapter move
 * sets pageSource to null, and isLoading reports that until the new list arrives.
 */
package com.brabevik.ireader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.brabevik.helper.AndroidUtils;
import com.brabevik.helper.HttpHelper;
import com.brabevik.helper.NetworkUtils;
import com.brabevik.imanga.EntranceAC;
import com.brabevik.imanga.ManhuaDetailAC;
import com.brabevik.model.PageList;
import com.brabevik.sync.FileUtils;
import com.brabevik.sync.ReadHistory;
import com.brabevik.sync.ReadRecord;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.mattyork.colours.Colour;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.polites.android.GestureImageView;
import com.zn.imanga.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The page reader. It opens the chapter named by the intent extras (chJsonUrl, chName, pageId,
 * chIndex, chCount, websites, name, cover, mJLink; or localPath, a folder of images), loads its
 * page list (cached, else from the site), and shows the pages in the pager (left to right, right to
 * left or vertical) or as one scrolling column. Every page is fetched once into its page file; the
 * read position is kept in the reading history.
 */
public class MangaReader extends Activity implements ReaderTouchListener {
    /**
     * Static reading state that other classes can read without a reader reference; it is set from
     * preferences, intent extras and the mode switches below.
     */
    public static boolean rightToLeft;
    public static boolean twoPageMode;
    public static boolean localMode;
    public static boolean blackBackground;
    public static boolean lowDiskSpace;
    public static boolean showBannerAd;
    public static int imageTintColor;
    /** Pages up to this index are checked for double-page scans. */
    public static int maxCutCheckPages = 5;
    public static String mangaName;
    public static String sourceSite;
    static final String INTERSTITIAL_AD_UNIT = "reader_interstitial";

    SharedPreferences preferences;
    Handler handler;
    PageList pageSource;
    String chapterJsonUrl;
    String chapterName;
    String localPath;
    String cover;
    String mangaLink;
    int chapterIndex;
    int chapterCount;
    /** Reading-order page to open the chapter at; MAX_VALUE opens it at its last page. */
    int startPage;
    /** The page shown, in reading order. */
    int readingPage;
    /**
     * Scroll mode's current row; goToPage and initPager set it, and it is never mirrored the way
     * pager positions are.
     */
    int scrollPageIndex;
    int loadedImageCount;
    int orientationType;
    /**
     * Attempt count per source page, indexed like the PageList; loadPageBitmap ignores indices
     * past its end, so buildPageContent must size it before any fetch.
     */
    int[] pageRetries = new int[0];
    List<String> chapterNames;
    /**
     * Local mode only: the entries of the chapter's parent folder accepted by DirectoryFileFilter,
     * in natural order; they give chapterIndex and chapterCount.
     */
    List<File> siblingFiles = new ArrayList<File>();
    boolean autoPageCut;
    /**
     * From pageCutType, "force" starts every chapter in double-page mode; any value other than
     * "force" or "auto" skips the detection in loadOnlineChapter.
     */
    boolean pageCutForced;
    boolean diskWarningShown;
    boolean scrollMode;
    boolean nightMode;
    boolean systemBrightness;
    boolean volumeKeyPaging;
    boolean onLastPage;
    boolean onFirstPage;
    boolean stoppedAtEnd;
    boolean stoppedAtStart;
    boolean fullscreenAdShown;
    boolean fromDownload;
    /**
     * Time of the last interstitial shown by tryShowInterstitial, in milliseconds, used for its
     * one-minute gap.
     */
    long lastAdShownTime;

    VerticalManhuaPager verticalPager;
    ManhuaPagerAdapter pagerAdapter;
    RecyclerView recyclerView;
    PageAdapter pageAdapter;
    LinearLayoutManager linearLayoutManager;
    GestureDetector gestureDetector;
    PopupWindow popupWindow;
    BaseAdapter chapterGridAdapter;
    GridView thumbnailGridView;
    ProgressBar loadingBar;
    ImageView nightModeButton;
    View nextPageButton;
    View previousPageButton;
    View bottomToolBar;
    View nightMask;
    View adFrame;
    View adCloseButton;
    ReaderBar topBar;
    SeekBar seekBar;
    TextView pageInfo;
    Toast toast;
    MoPubView bannerView;
    MoPubInterstitial interstitialAd;
    /**
     * Two threads for thumbnail decodes, separate from the image loader's pool; onDestroy shuts
     * them down so queued loads stop with the activity.
     */
    final ExecutorService thumbnailLoader = Executors.newFixedThreadPool(2);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.manga_reader);
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        this.handler = new Handler(new MessageHandlerCallback(this));
        // readDirection uses the same codes that savePageOrientation writes: 0 for left to right,
        // 1 for right to left, 2 for vertical.
        int direction = this.preferences.getInt("readDirection", 0);
        GestureImageView.verticalPaging = direction == 2;
        rightToLeft = direction == 1;
        // pageAnimType 3 means the single scrolling column; 0 to 2 are pager animations.
        this.scrollMode = this.preferences.getInt("pageAnimType", 0) == 3;
        String cutType = this.preferences.getString("pageCutType", "auto");
        this.pageCutForced = "force".equalsIgnoreCase(cutType);
        // Automatic double-page detection runs only with the "auto" page cut setting.
        this.autoPageCut = "auto".equalsIgnoreCase(cutType);
        this.nightMode = this.preferences.getBoolean("night_mode_enabled", false);
        this.systemBrightness = this.preferences.getBoolean("useBrightnessSystem", false);
        this.volumeKeyPaging = this.preferences.getBoolean("volumnKeyOn", false);
        imageTintColor = this.preferences.getInt("imageTintColor", 0);
        showBannerAd = this.preferences.getBoolean("switchToBanner", false);
        this.orientationType = this.preferences.getInt("readOritationType", 0);
        setOrientationMode(this.orientationType);
        // The brightness preference is a percent, so the default 50 gives 0.5 for the window; with
        // the system setting on, manual is false and the override is cleared.
        setWindowBrightness(this.preferences.getInt("brightnessFloatValue", 50) / 100f, !this.systemBrightness);

        this.verticalPager = (VerticalManhuaPager) findViewById(R.id.readerPager);
        // Taking the value modulo 3 keeps the pager's animation valid in scroll mode, where 3
        // becomes 0.
        this.verticalPager.setPageAnimType(this.preferences.getInt("pageAnimType", 0) % 3);
        this.recyclerView = (RecyclerView) findViewById(R.id.readerRecycler);
        this.linearLayoutManager = new ExtraSpaceLayoutManager(this, this, AndroidUtils.getScreenSize(this)[1]);
        this.recyclerView.setLayoutManager(this.linearLayoutManager);
        this.recyclerView.addOnScrollListener(new PageScrollListener(this));
        // The scrolling column gets its gestures through an item touch interceptor on the
        // RecyclerView; gestureDetector below pairs a fling listener with a double-tap listener.
        this.recyclerView.addOnItemTouchListener(new ItemTouchInterceptor(this, new GestureDetectorCompat(this, new ReaderGestureListener(this))));
        this.gestureDetector = new GestureDetector(this, new ReaderFlingListener(this));
        this.gestureDetector.setOnDoubleTapListener(new ReaderGestureListener(this));
        this.loadingBar = (ProgressBar) findViewById(R.id.readerLoadingBar);
        this.nightMask = findViewById(R.id.readerNightMask);
        this.topBar = (ReaderBar) findViewById(R.id.readerTopBar);
        this.bottomToolBar = findViewById(R.id.readerBottomBar);
        this.seekBar = (SeekBar) findViewById(R.id.readerSeekBar);
        this.seekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
        this.pageInfo = (TextView) findViewById(R.id.readerPageInfo);
        this.previousPageButton = findViewById(R.id.readerPrevButton);
        this.nextPageButton = findViewById(R.id.readerNextButton);
        this.adFrame = findViewById(R.id.readerAdFrame);
        this.adCloseButton = findViewById(R.id.readerAdClose);
        this.adCloseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hideAds();
            }
        });
        findViewById(R.id.readerSettings).setOnClickListener(new ReaderActionClickListener(this));
        findViewById(R.id.readerColor).setOnClickListener(new ReaderOptionClickListener(this));
        findViewById(R.id.readerRotate).setOnClickListener(new ReadButtonClickListener(this));
        findViewById(R.id.readerCrop).setOnClickListener(new CropClickListener(this));
        findViewById(R.id.readerBrightness).setOnClickListener(new MenuClickListener(this));
        findViewById(R.id.readerChapters).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showChapterList();
            }
        });
        findViewById(R.id.readerPages).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showThumbnails();
            }
        });
        findViewById(R.id.readerBookmark).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                addBookmark();
            }
        });
        // The night mask is applied before any content loads, so the first page already appears
        // under it.
        if (this.nightMode) {
            showNightMode();
        }

        android.content.Intent intent = getIntent();
        this.chapterJsonUrl = intent.getStringExtra("chJsonUrl");
        this.chapterName = intent.getStringExtra("chName");
        this.startPage = intent.getIntExtra("pageId", 0);
        this.chapterIndex = intent.getIntExtra("chIndex", 0);
        this.chapterCount = intent.getIntExtra("chCount", 0);
        sourceSite = intent.getStringExtra("websites");
        mangaName = intent.getStringExtra("name");
        this.cover = intent.getStringExtra("cover");
        this.mangaLink = intent.getStringExtra("mJLink");
        this.localPath = intent.getStringExtra("localPath");
        this.fromDownload = intent.getBooleanExtra("fromDownload", false);
        // localPath fixes the mode for the whole session. Online mode rebuilds the image loader;
        // local mode keeps one that is already set up.
        localMode = this.localPath != null;
        initImageLoader(1, this, !localMode);
        if (localMode) {
            File chapter = new File(this.localPath);
            File[] siblings = chapter.getParentFile().listFiles(new DirectoryFileFilter(this));
            if (siblings != null) {
                Arrays.sort(siblings, new NaturalFileComparator(this));
                this.siblingFiles = Arrays.asList(siblings);
            }
            this.chapterCount = this.siblingFiles.size();
            // Chapters count newest first, so the last sibling in natural order gets index 0. With
            // 5 siblings and the chapter third (indexOf 2), the index is 5 - 1 - 2 = 2. A chapter
            // not in the list (indexOf -1) counts as the first sibling and gets index 4.
            this.chapterIndex = this.chapterCount - 1 - Math.max(0, this.siblingFiles.indexOf(chapter));
            this.chapterName = chapter.getName();
            mangaName = chapter.getParentFile().getName();
            sourceSite = "local";
            loadLocalImages();
        } else {
            loadOnlineChapter();
        }
        this.topBar.setTitle(this.chapterName);
        updateControls();
        // Message 0 reaches MessageHandlerCallback after one second, unless onDestroy removes it
        // first.
        this.handler.sendEmptyMessageDelayed(0, 1000);
        // Interstitials are loaded only for online reading and only when a network is available.
        if (!localMode && NetworkUtils.isNetworkAvailable(this)) {
            loadInterstitialAd();
        }
        this.verticalPager.postDelayed(new ReaderDelayedStartTask(this), 800);
        this.topBar.postDelayed(new ReaderRefreshTask(this), 3000);
    }

    @Override
    protected void onDestroy() {
        // Removes every message and callback still pending on this handler, so none can reach the
        // activity after it is destroyed.
        this.handler.removeCallbacksAndMessages(null);
        // shutdownNow interrupts running thumbnail loads and drops the queued ones.
        this.thumbnailLoader.shutdownNow();
        if (this.bannerView != null) {
            this.bannerView.destroy();
        }
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
        super.onDestroy();
    }

    /** The source page of the page being read (a double-page scan shows as two pages). */
    int readingSourcePage() {
        // In double-page mode, reading page 7 is the second half of source page 3; otherwise the
        // two numbers are equal.
        return twoPageMode ? this.readingPage / 2 : this.readingPage;
    }

    /** Keeps the chapter and page being read in the reading history (online chapters). */
    void saveReadPosition() {
        // Local folders get no history entry, and nothing is saved before a page list exists; the
        // detail screen's static record is then read back from the updated history.
        if (!localMode && this.pageSource != null && mangaName != null) {
            ReadHistory.update(mangaName, sourceSite, this.cover, this.mangaLink, this.chapterName, this.chapterIndex,
                    readingSourcePage());
            ManhuaDetailAC.readingHistory = ReadHistory.find(mangaName, sourceSite);
        }
    }

    // ---- image loading ----

    /** Sets up the image loader with the page cache (reset: again, e.g. after the storage folder moved). */
    public static void initImageLoader(int threads, Context context, boolean reset) {
        ImageLoader loader = ImageLoader.getInstance();
        // A loader that is already set up is kept unless reset asks for a rebuild. It is destroyed
        // first, because init on a loader that is already set up would keep the old configuration.
        if (loader.isInited()) {
            if (!reset) {
                return;
            }
            loader.destroy();
        }
        // The application context is used so the singleton loader does not hold on to this
        // activity.
        Context app = context.getApplicationContext();
        // onCreate passes 1 for threads, which gives three download threads; the disk cache is a
        // "cache" folder under the storage folder.
        loader.init(new ImageLoaderConfiguration.Builder(app)
                .threadPoolSize(threads + 2)
                .imageDownloader(new HeaderImageDownloader(app))
                .diskCache(new ReaderDiskCache(new File(FileUtils.getStorageDir(app), "cache")))
                .build());
    }

    public static void reinitImageLoader(int threads, Context context) {
        initImageLoader(threads, context, true);
    }

    /** Options for page images: full size, kept on disk, with the Referer and User-Agent headers. */
    static DisplayImageOptions pageOptions(String referer) {
        Map<String, String> headers = new HashMap<String, String>();
        // Referer is sent only when the page list supplies a non-empty one; User-Agent is always
        // sent.
        if (referer != null && referer.length() > 0) {
            headers.put("Referer", referer);
        }
        headers.put("User-Agent", com.brabevik.imanga.SharedApplication.getUserAgent());
        // Pages skip the memory cache and are not scaled. The header map goes in
        // extraForDownloader, where HeaderImageDownloader turns it into request properties.
        return new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(false).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.NONE).extraForDownloader(headers).build();
    }

    /** Decodes a file or downloaded image at about w x h or more. */
    public static Bitmap decodeSampledBitmap(String source, int width, int height) {
        if (source == null) {
            return null;
        }
        try {
            // A source starting with "http" is downloaded; anything else is opened as a file path.
            InputStream in = source.startsWith("http") ? HttpHelper.openStream(source) : new FileInputStream(source);
            if (in == null) {
                return null;
            }
            // The whole image is read into memory so the bounds pass and the decode pass can both
            // read the same bytes.
            byte[] data = FileUtils.readAll(in);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            // A 2000 x 3000 image requested at 500 x 600 gives min(4, 5) = 4. An image smaller
            // than the target gives 0, which is raised to 1.
            options.inSampleSize = Math.max(1, Math.min(options.outWidth / width, options.outHeight / height));
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (IOException e) {
            return null;
        }
    }

    /** Shrinks a page larger than a drawable texture (4096 px a side). */
    public static Bitmap scaleDownBitmap(Bitmap bitmap) {
        int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (max <= 4096) {
            return bitmap;
        }
        // A 3000 x 6000 page has a longest side of 6000, so it becomes 3000*4096/6000 = 2048 by
        // 4096; the integer math keeps the proportion to within a pixel.
        return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * 4096 / max, bitmap.getHeight() * 4096 / max, true);
    }

    /** The page file of source page i: the cached download, or the image itself in local mode. */
    String pageFile(int i) {
        // An online page file's location comes from the site, the manga, the chapter name and the
        // page number, so reopening the same chapter finds the files saved before.
        return localMode ? this.pageSource.getPagePath(i) : FileUtils.getCachePath(sourceSite, mangaName,
                FileUtils.getPageFileName(this.chapterName, String.valueOf(i)), this);
    }

    String getPagePath(int position) {
        // Maps a pager position to a source page; in double-page mode, positions 6 and 7 both map
        // to page 3.
        return this.pageSource.getPagePath(twoPageMode ? position / 2 : position);
    }

    /** Fetches source page i into its page file; after three tries the page shows its failure. */
    void loadPageBitmap(int i) {
        // Ignores calls made before a list exists or for pages beyond the retry table.
        if (this.pageSource == null || i >= this.pageRetries.length) {
            return;
        }
        // The post-increment counts this attempt. The first three calls see 0, 1 and 2 and fetch;
        // the fourth sees 3 and marks the page as failed instead.
        if (this.pageRetries[i]++ >= 3) {
            if (this.scrollMode) {
                // Source page i is at position i, or at 2i in double-page mode; only a row that is
                // currently laid out is bound again.
                RecyclerView.ViewHolder holder = this.recyclerView.findViewHolderForAdapterPosition(twoPageMode ? i * 2 : i);
                if (holder != null) {
                    this.pageAdapter.bindPageView((PageViewHolder) holder, holder.getAdapterPosition(), true);
                }
            } else {
                // In double-page mode both halves of the scan are marked: source page 3 marks
                // views 6 and 7.
                for (int p = twoPageMode ? i * 2 : i; p <= (twoPageMode ? i * 2 + 1 : i); p++) {
                    ManhuaGestureImageRL view = findPageView(p);
                    if (view != null) {
                        view.setErrorState(true);
                    }
                }
            }
            return;
        }
        String url = this.pageSource.getPagePath(i);
        // Each fetch sends page i's own Referer, and the load listener receives pageFile(i), where
        // the page is kept.
        ImageLoader.getInstance().displayImage(url, new PageImageAware(url, EntranceAC.getThumbnailSize()),
                pageOptions(this.pageSource.getReferer(i)),
                new PageLoadListener(this, i, url, pageFile(i)), new ReaderLoadProgressListener(this, i));
    }

    void preloadPage(int i) {
        loadPageBitmap(i);
    }

    /** Scroll mode: shows a fetched page once its file is written. */
    void applyPageBitmap(Bitmap bitmap, int i) {
        refreshPages(i, 1);
    }

    void splitPageBitmaps(Bitmap bitmap, int i) {
        // A split scan changes two rows: source page 3 refreshes positions 6 and 7.
        refreshPages(i * 2, 2);
    }

    private void refreshPages(final int first, final int count) {
        // Runs 300 ms later and checks for a null adapter, because the mode may have switched to
        // the pager by then.
        this.recyclerView.postDelayed(new Runnable() {
            public void run() {
                if (pageAdapter != null) {
                    pageAdapter.notifyItemRangeChanged(first, count);
                }
            }
        }, 300);
    }

    void setPageProgress(float progress, int position) {
        // Only a row that is currently laid out can show progress; other rows are skipped.
        RecyclerView.ViewHolder holder = this.recyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            ((PageViewHolder) holder).progressBar.setProgress(progress);
        }
    }

    ManhuaGestureImageRL findPageView(int index) {
        // Looks a page up by the tag "page" plus its pager position, the same form isCurrentPage
        // compares.
        return (ManhuaGestureImageRL) this.verticalPager.findViewWithTag("page" + index);
    }

    boolean isCurrentPage(int index) {
        return this.pagerAdapter != null && this.pagerAdapter.currentPage != null
                && ("page" + index).equals(this.pagerAdapter.currentPage.getTag());
    }

    // ---- chapters ----

    boolean isLoading() {
        return this.pageSource == null;
    }

    /** A downloaded chapter opened from the download list has no chapter list to move in. */
    void loadChapter(int index) {
        if (this.fromDownload && !localMode) {
            return;
        }
        this.chapterIndex = index;
        // Setting pageSource to null first makes isLoading block further chapter moves until
        // ChapterLoadTask supplies the new list. Retries are emptied so counts from the old
        // chapter do not carry over.
        this.pageSource = null;
        this.pageRetries = new int[0];
        new ChapterLoadTask(this, index).run();
    }

    /** Chapters are listed newest first, so the next one has the index before. */
    void goToNext() {
        if (this.chapterIndex > 0) {
            // The next chapter always opens at its first page.
            this.startPage = 0;
            loadChapter(this.chapterIndex - 1);
        } else {
            Toast.makeText(this, R.string.reader_last_chapter, Toast.LENGTH_SHORT).show();
        }
    }

    void openNextChapter() {
        if (!isLoading()) {
            goToNext();
        }
    }

    void openPreviousChapter(boolean atLastPage) {
        if (isLoading()) {
            return;
        }
        if (this.chapterIndex < this.chapterCount - 1) {
            // Going back can open the previous chapter at its end; initPager turns MAX_VALUE into
            // count - 1.
            this.startPage = atLastPage ? Integer.MAX_VALUE : 0;
            loadChapter(this.chapterIndex + 1);
        } else {
            Toast.makeText(this, R.string.reader_first_chapter, Toast.LENGTH_SHORT).show();
        }
    }

    /** Opens the chapter from its saved page list, else fetches the list from the site. */
    void loadOnlineChapter() {
        this.pageSource = null;
        // Each chapter starts with single pages unless cutting is forced; detection may turn
        // double-page mode on again.
        twoPageMode = this.pageCutForced;
        this.loadingBar.setVisibility(View.VISIBLE);
        // A saved list with pages avoids the network; a list with no pages falls back to fetching,
        // which ChapterResponseHandler handles.
        PageList cached = new PageList(FileUtils.readLocalFile(this, this.chapterJsonUrl));
        if (cached.size() > 0) {
            this.pageSource = cached;
            // Detection runs only on this path, where page files may already be saved.
            if (!this.pageCutForced && this.autoPageCut) {
                detectTwoPage();
            }
            initPager(buildPageContent(this.pageSource), true);
        } else {
            HttpHelper.fetchBinary(this.chapterJsonUrl, new ChapterResponseHandler(this));
        }
    }

    void loadLocalImages() {
        File[] images = new File(this.localPath).listFiles(new java.io.FileFilter() {
            public boolean accept(File f) {
                // Names are lowercased before matching, so "PAGE.JPG" counts; folders never match.
                return f.isFile() && f.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|webp|bmp)");
            }
        });
        if (images == null) {
            images = new File[0];
        }
        Arrays.sort(images, new NaturalFileComparator(this));
        // A folder opened from the local list starts at the page the picker named.
        int picked = Arrays.asList(images).indexOf(new File(String.valueOf(getIntent().getStringExtra("lasetReadPagePath"))));
        // The named page is used only when no start page came in; index 0 would change nothing.
        this.startPage = this.startPage == 0 && picked > 0 ? picked : this.startPage;
        twoPageMode = this.pageCutForced;
        this.pageSource = new PageList(images);
        initPager(buildPageContent(this.pageSource), true);
    }

    /** Double-page detection over the page files already saved. */
    void detectTwoPage() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Stops as soon as one wide page turns double-page mode on; with the default 5, pages 0 to
        // 5 are checked.
        for (int i = 0; i <= maxCutCheckPages && i < this.pageSource.size() && !twoPageMode; i++) {
            // Reset before each decode so the previous page's width is never read again for this
            // one.
            options.outWidth = 0;
            BitmapFactory.decodeFile(pageFile(i), options);
            checkTwoPage(options.outWidth > options.outHeight, this.pageSource.size());
        }
    }

    /** Switches to double pages on a wide page; true when the pages must be laid out again. */
    boolean checkTwoPage(boolean wideImage, int pageCount) {
        // There is no switch in scroll mode, when double-page mode is already on, or for a chapter
        // with fewer than two pages.
        if (!wideImage || twoPageMode || this.scrollMode || pageCount < 2) {
            return false;
        }
        twoPageMode = true;
        // Reading page 3 becomes 6, the first half of source page 3, so the reader stays on the
        // same scan.
        this.readingPage *= 2;
        return true;
    }

    PageList buildPageContent(PageList pages) {
        // Counts are kept when the size is unchanged, so laying out the same list again does not
        // give pages new tries.
        if (this.pageRetries.length != pages.size()) {
            this.pageRetries = new int[pages.size()];
        }
        // The bar's maximum is the page count; fetchPages sets its progress to the files already
        // present.
        this.loadingBar.setMax(pages.size());
        return pages;
    }

    /** Lays the pages out for the current mode at the page being read; a first load also fetches them. */
    void initPager(PageList pages, boolean firstLoad) {
        // Double-page mode shows two positions per scan, so 12 source pages give a count of 24.
        int count = twoPageMode ? pages.size() * 2 : pages.size();
        if (firstLoad) {
            // the saved page counts source pages
            this.readingPage = this.startPage == Integer.MAX_VALUE ? count - 1 : twoPageMode ? this.startPage * 2 : this.startPage;
            // startPage is used once; later relayouts keep readingPage instead.
            this.startPage = 0;
            if (count == 0) {
                Toast.makeText(this, R.string.reader_load_failed, Toast.LENGTH_SHORT).show();
            }
        }
        // Clamps into range. An empty list gives count 0 and clamps to 0, and a position past the
        // end of a shorter layout lands on the last page.
        this.readingPage = Math.max(0, Math.min(this.readingPage, count - 1));
        int reading = this.readingPage;
        this.recyclerView.setVisibility(this.scrollMode ? View.VISIBLE : View.GONE);
        this.verticalPager.setVisibility(this.scrollMode ? View.GONE : View.VISIBLE);
        if (this.scrollMode) {
            // The unused view's adapter is dropped so only one layout holds page views.
            this.verticalPager.setAdapter(null);
            this.pagerAdapter = null;
            this.pageAdapter = new PageAdapter(pages, this.chapterName, this, this);
            this.recyclerView.setAdapter(this.pageAdapter);
            this.linearLayoutManager.scrollToPositionWithOffset(reading, 0);
            this.scrollPageIndex = reading;
            updatePageInfo(reading);
        } else {
            this.recyclerView.setAdapter(null);
            this.pageAdapter = null;
            this.verticalPager.vertical = GestureImageView.verticalPaging;
            this.pagerAdapter = new ManhuaPagerAdapter(this, this, pages, this.chapterName, twoPageMode, reading, this.verticalPager);
            this.pagerAdapter.setPageListener(new ReaderPageChangeListener(this));
            // In right-to-left mode the pager runs mirrored: reading page 2 of 10 opens at
            // position 10 - 1 - 2 = 7.
            this.verticalPager.setAdapter(this.pagerAdapter, rightToLeft ? count - 1 - reading : reading);
        }
        if (firstLoad) {
            if (!localMode && pages.size() > 0) {
                // Creates the chapter's cache folder so page downloads have a place to be written.
                new File(pageFile(0)).getParentFile().mkdirs();
            }
            fetchPages();
        }
        // An open thumbnail grid is refreshed because the page count or mode may have changed.
        if (this.thumbnailGridView != null && this.thumbnailGridView.isShown()) {
            ((BaseAdapter) this.thumbnailGridView.getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * Fetches the pages not saved yet: the page being read first, then those after it, then those
     * before. On mobile data it asks first, until reading over mobile data is allowed.
     */
    void fetchPages() {
        PageList pages = this.pageSource;
        List<Integer> missing = new ArrayList<Integer>();
        int first = readingSourcePage();
        this.loadedImageCount = 0;
        // The order starts at the page being read and wraps: with 5 pages, reading from page 3
        // checks 3, 4, 0, 1, 2. Local mode skips the loop because its pages are already files.
        for (int k = 0; k < pages.size() && !localMode; k++) {
            int i = (k + first) % pages.size();
            if (new File(pageFile(i)).exists()) {
                this.loadedImageCount++;
            } else {
                missing.add(i);
            }
        }
        this.loadingBar.setProgress(this.loadedImageCount);
        this.loadingBar.setVisibility(this.loadedImageCount < pages.size() ? View.VISIBLE : View.GONE);
        // The question comes only when something must be downloaded, and nothing is fetched until
        // the user allows it.
        if (!missing.isEmpty() && mustAskMobileRead(this)) {
            askMobileRead(this, new DismissAlertListener(null), new AllowMobileReadListener(this));
            return;
        }
        for (int i : missing) {
            loadPageBitmap(i);
        }
    }

    /** On mobile data, while reading over it has not been allowed, a fetch asks first. */
    static boolean mustAskMobileRead(Context context) {
        return NetworkUtils.isMobileData(context) && !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("allowReadInMobile", false);
    }

    /** Asks whether to read over mobile data: cancel only closes the question, allow stores the answer and fetches. */
    static void askMobileRead(Activity activity, SweetAlertDialog.OnSweetClickListener cancel, SweetAlertDialog.OnSweetClickListener allow) {
        new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(activity.getString(R.string.reader_mobile_title))
                .setContentText(activity.getString(R.string.reader_mobile_message))
                .setCancelText(activity.getString(android.R.string.cancel))
                .setConfirmText(activity.getString(android.R.string.ok))
                .showCancelButton(true)
                .setCancelClickListener(cancel)
                .setConfirmClickListener(allow)
                .show();
    }

    /** Bookmarks the page shown in the manga's reading record; its chapter index counts from the first chapter. */
    void addBookmark() {
        ReadRecord record = mangaName != null ? ReadHistory.find(mangaName, sourceSite) : null;
        if (localMode || this.pageSource == null || record == null) {
            return;
        }
        int page = readingSourcePage();
        record.addBookmark(this.chapterName, this.chapterCount - 1 - this.chapterIndex, page);
        ReadHistory.save();
        // The page number in the message counts from one.
        Toast.makeText(this, getString(R.string.reader_bookmarked, this.chapterName, page + 1), Toast.LENGTH_SHORT).show();
    }

    // ---- navigation ----

    int getPageCount() {
        if (this.scrollMode) {
            // Returns 0 before any layout exists.
            return this.pageAdapter != null ? this.pageAdapter.getItemCount() : 0;
        }
        return this.pagerAdapter != null ? this.pagerAdapter.getCount() : 0;
    }

    /** The pager position (mirrored in right-to-left mode), or the first page in view when scrolling. */
    int getCurrentPageIndex() {
        return this.scrollMode ? this.scrollPageIndex : this.verticalPager.currentItem;
    }

    void goToPage(int position) {
        if (this.scrollMode) {
            // scrollPageIndex is set directly because a jump in the scrolling column does not pass
            // through the pager's position.
            this.linearLayoutManager.scrollToPositionWithOffset(position, 0);
            this.scrollPageIndex = position;
            updatePageInfo(position);
        } else {
            this.verticalPager.setCurrentItem(position, false);
        }
    }

    void previewPage(int page) {
        this.pageInfo.setText((page + 1) + "/" + getPageCount());
    }

    void updatePageInfo(int position) {
        int count = getPageCount();
        // Pager positions are mirrored in right-to-left mode, but scroll positions never are.
        // Position 7 of 10 reads as page 2 and shows "3/10".
        this.readingPage = !this.scrollMode && rightToLeft ? count - 1 - position : position;
        this.seekBar.setMax(Math.max(0, count - 1));
        this.seekBar.setProgress(this.readingPage);
        previewPage(this.readingPage);
        saveReadPosition();
        if (!this.scrollMode) {
            applyBackgroundToPage(position - 1);
            applyBackgroundToPage(position);
            applyBackgroundToPage(position + 1);
        }
    }

    boolean isAtFirstPage() {
        // canScrollVertically(-1) is false once the column cannot move further up, so the top has
        // been reached.
        return !this.recyclerView.canScrollVertically(-1);
    }

    boolean isAtLastPage() {
        return !this.recyclerView.canScrollVertically(1);
    }

    /** Tap zones: the middle third (or any tap while the controls show) toggles them, the sides turn pages. */
    void onSingleTap(MotionEvent e) {
        // When a popup is open, the tap only closes it.
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
            return;
        }
        View root = getWindow().getDecorView();
        boolean vertical = this.scrollMode || GestureImageView.verticalPaging;
        // Zone is the tap's fraction along the paging axis; a tap at x = 100 on a screen 1080 px
        // wide gives about 0.09, which is in the first third.
        float zone = vertical ? e.getY() / root.getHeight() : e.getX() / root.getWidth();
        if (this.topBar.isVisible() || (zone > 1 / 3f && zone < 2 / 3f)) {
            toggleControlsFor(this, true);
        } else if (this.scrollMode) {
            // Scrolls 80% of the screen height, up from the top half and down from the bottom
            // half, so a fifth of the previous view stays on screen.
            this.recyclerView.smoothScrollBy(0, (int) (root.getHeight() * (zone < 0.5f ? -0.8f : 0.8f)));
        } else {
            // Taps move the pager position down or up; because right-to-left positions are
            // mirrored, the left side moves forward in reading order there.
            this.verticalPager.setCurrentItem(this.verticalPager.currentItem + (zone < 0.5f ? -1 : 1));
        }
    }

    @Override
    public void onTap(MotionEvent e) {
        onSingleTap(e);
    }

    /** A long press offers to report a broken page. */
    void onPageLongPress(MotionEvent e) {
        // The long-press guide is marked as shown on first use.
        if (!EntranceAC.longPressReaderGuide) {
            EntranceAC.longPressReaderGuide = true;
            EntranceAC.setGuideShown(this, "G_LONGPRESSREADER");
        }
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(getString(R.string.reader_report_title))
                .setContentText(getString(R.string.reader_report_message))
                .setCancelText(getString(android.R.string.cancel))
                .setConfirmText(getString(android.R.string.ok))
                .showCancelButton(true)
                .setConfirmClickListener(new ReaderFeedbackDialogListener(this))
                .show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (this.volumeKeyPaging && (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
            // Volume down goes forward and volume up goes back; right-to-left mode reverses the
            // pager step because its positions are mirrored.
            int forward = keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ? 1 : -1;
            if (this.scrollMode) {
                this.recyclerView.smoothScrollBy(0, (int) (forward * 0.8f * this.recyclerView.getHeight()));
            } else {
                this.verticalPager.setCurrentItem(this.verticalPager.currentItem + (rightToLeft ? -forward : forward));
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The matching key-up is consumed too, so while volume paging is on the volume keys only
        // turn pages.
        return this.volumeKeyPaging && (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)
                || super.onKeyUp(keyCode, event);
    }

    // ---- controls ----

    ReaderBar getTitleBar() {
        return this.topBar;
    }

    ReaderBar getBottomBar() {
        return (ReaderBar) this.bottomToolBar;
    }

    static void toggleControlsFor(MangaReader reader, boolean animate) {
        if (reader.topBar.isVisible()) {
            hideControlsFor(reader, animate);
        } else {
            showControlsFor(reader, animate);
        }
    }

    static void showControlsFor(MangaReader reader, boolean animate) {
        // Stops any fade from hideControlsFor that may still be running on the bottom bar.
        reader.bottomToolBar.clearAnimation();
        reader.topBar.setVisibility(View.VISIBLE);
        reader.bottomToolBar.setVisibility(View.VISIBLE);
        reader.hidePageButtons(false);
    }

    static void hideControlsFor(MangaReader reader, boolean animate) {
        reader.topBar.setVisibility(View.GONE);
        reader.hidePageButtons(true);
        // Only a visible bar fades out, over 300 ms; a bar that is already hidden, or a call
        // without animate, goes straight to INVISIBLE.
        if (animate && reader.bottomToolBar.getVisibility() == View.VISIBLE) {
            Animation fade = new AlphaAnimation(1f, 0f);
            fade.setDuration(300);
            fade.setAnimationListener(new ViewHideAnimationListener(reader));
            reader.bottomToolBar.startAnimation(fade);
        } else {
            reader.bottomToolBar.setVisibility(View.INVISIBLE);
        }
    }

    /** The two edge buttons: the one on the reading side opens the next chapter, the other the controls. */
    void hidePageButtons(boolean hidden) {
        int visibility = hidden ? View.GONE : View.VISIBLE;
        this.nextPageButton.setVisibility(visibility);
        this.previousPageButton.setVisibility(visibility);
    }

    void showPageButtons(boolean show) {
        hidePageButtons(!show);
    }

    /** Edge-button listeners for the mode: animated in paged mode, plain when scrolling. */
    void updateControls() {
        this.previousPageButton.setOnClickListener(this.scrollMode ? new ToggleBarClickListener(this) : new AnimatedToggleBarClickListener(this));
        this.nextPageButton.setOnClickListener(this.scrollMode ? new ToggleBarInverseClickListener(this) : new AnimatedToggleBarAltClickListener(this));
    }

    void showTutorial() {
        EntranceAC.readerGuide = true;
        EntranceAC.setGuideShown(this, "G_READER");
        this.handler.sendEmptyMessage(1);
        new AlertDialog.Builder(this).setMessage(R.string.reader_guide).setPositiveButton(android.R.string.ok, new DialogDismissListener(this)).show();
    }

    private PopupWindow showPopup(View content, int height) {
        // Only one popup is open at a time; opening a new one closes the old one.
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
        this.popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(0xE0202020));
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.showAtLocation(this.verticalPager, Gravity.BOTTOM, 0, 0);
        return this.popupWindow;
    }

    void showBrightnessPopup() {
        View content = LayoutInflater.from(this).inflate(R.layout.reader_brightness_popup, null);
        SeekBar brightness = (SeekBar) content.findViewById(R.id.brightnessSeekBar);
        // One slider serves both modes: it shows the mask alpha in night mode (0.5 shows as 50)
        // and the brightness percent otherwise.
        brightness.setProgress(this.nightMode ? (int) (this.preferences.getFloat("night_mode_alpha", 0.5f) * 100)
                : this.preferences.getInt("brightnessFloatValue", 50));
        brightness.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
        CheckBox system = (CheckBox) content.findViewById(R.id.brightnessSystemBox);
        system.setChecked(this.systemBrightness);
        system.setOnClickListener(new BrightnessToggleListener(this, system));
        Drawable day = new IconDrawable(this, MaterialIcons.md_brightness_7).color(Color.WHITE).sizeDp(28);
        Drawable night = new IconDrawable(this, MaterialIcons.md_brightness_3).color(Color.WHITE).sizeDp(28);
        this.nightModeButton = (ImageView) content.findViewById(R.id.nightModeIcon);
        this.nightModeButton.setImageDrawable(this.nightMode ? night : day);
        TextView label = (TextView) content.findViewById(R.id.nightModeLabel);
        label.setText(this.nightMode ? R.string.night : R.string.day);
        content.findViewById(R.id.nightModeRow).setOnClickListener(new NightModeToggleListener(this, day, label, night));
        CheckedTextView volume = (CheckedTextView) content.findViewById(R.id.volumeKeyCheck);
        volume.setChecked(this.volumeKeyPaging);
        volume.setOnClickListener(new VolumeKeyToggleListener(this));
        showPopup(content, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    void showReadSettingPopup() {
        View content = LayoutInflater.from(this).inflate(R.layout.reader_setting_popup, null);
        final RadioButton ltr = (RadioButton) content.findViewById(R.id.directionLtr);
        final RadioButton rtl = (RadioButton) content.findViewById(R.id.directionRtl);
        final RadioButton vertical = (RadioButton) content.findViewById(R.id.directionVertical);
        ltr.setChecked(!rightToLeft && !GestureImageView.verticalPaging);
        rtl.setChecked(rightToLeft);
        vertical.setChecked(GestureImageView.verticalPaging);
        // The direction buttons are managed by hand; the vertical listener below unchecks the
        // other two itself.
        ltr.setOnCheckedChangeListener(new FitModeOffListener(this, rtl, vertical));
        rtl.setOnCheckedChangeListener(new FitModeOnListener(this, ltr, vertical));
        vertical.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // Reacts only to becoming checked while the popup is showing. Vertical paging
                // turns off right-to-left, and the choice is saved with a forced relayout.
                if (isChecked && popupWindow.isShowing()) {
                    ltr.setChecked(false);
                    rtl.setChecked(false);
                    GestureImageView.verticalPaging = true;
                    rightToLeft = false;
                    savePageOrientation(true);
                }
            }
        });
        RadioButton[] modes = {(RadioButton) content.findViewById(R.id.modeSlide), (RadioButton) content.findViewById(R.id.modeZoom),
                (RadioButton) content.findViewById(R.id.modeStack), (RadioButton) content.findViewById(R.id.modeScroll)};
        // The preference value 0 to 3 indexes the four buttons in order: slide, zoom, stack,
        // scroll.
        modes[this.preferences.getInt("pageAnimType", 0)].setChecked(true);
        modes[0].setOnCheckedChangeListener(new LayoutModeFirstListener(this, modes[1], modes[2], modes[3]));
        modes[1].setOnCheckedChangeListener(new LayoutModeSecondListener(this, modes[0], modes[2], modes[3]));
        modes[2].setOnCheckedChangeListener(new LayoutModeThirdListener(this, modes[0], modes[1], modes[3]));
        modes[3].setOnCheckedChangeListener(new LayoutModeFourthListener(this, modes[0], modes[1], modes[2]));
        showPopup(content, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    void showChapterList() {
        GridView grid = (GridView) LayoutInflater.from(this).inflate(R.layout.reader_grid_popup, null);
        grid.setNumColumns(2);
        this.chapterGridAdapter = new ChapterListAdapter(this);
        grid.setAdapter(this.chapterGridAdapter);
        grid.setOnItemClickListener(new ChapterItemClickListener(this));
        // The chapter grid takes half the screen height.
        showPopup(grid, AndroidUtils.getScreenSize(this)[1] / 2);
    }

    void showThumbnails() {
        this.thumbnailGridView = (GridView) LayoutInflater.from(this).inflate(R.layout.reader_grid_popup, null);
        this.thumbnailGridView.setNumColumns(GridView.AUTO_FIT);
        // The grid fits as many 90 dp columns as the width allows.
        this.thumbnailGridView.setColumnWidth(AndroidUtils.dpToPx(90, this));
        this.thumbnailGridView.setAdapter(new ThumbnailAdapter(this));
        this.thumbnailGridView.setOnItemClickListener(new PageItemClickListener(this));
        // Selects the source page being read, so the grid opens at it.
        this.thumbnailGridView.setSelection(readingSourcePage());
        showPopup(this.thumbnailGridView, AndroidUtils.getScreenSize(this)[1] / 2);
    }

    void loadThumbnailImage(String path, ImageView imageView, Integer position) {
        // There is no URL in local mode or before the list loads; the task then has only the file
        // path.
        String url = this.pageSource != null && !localMode ? this.pageSource.getPagePath(position) : null;
        this.thumbnailLoader.execute(new ImageLoadTask(this, path, url, imageView, position));
    }

    void updateThumbnail(int page, String file) {
        // Child views exist only for visible cells, so the index is offset by the first visible
        // position; a page scrolled out of view gives null and is skipped.
        View cell = this.thumbnailGridView.getChildAt(page - this.thumbnailGridView.getFirstVisiblePosition());
        if (cell != null) {
            loadThumbnailImage(file, ((ChapterItemHolder) cell.getTag()).thumbImageView, page);
        }
    }

    void showColorPicker() {
        // The two arrays pair by index: the name picked at position n applies colors[n].
        final int[] colors = getResources().getIntArray(R.array.reader_tint_colors);
        new AlertDialog.Builder(this).setItems(R.array.reader_tint_names, new android.content.DialogInterface.OnClickListener() {
            public void onClick(android.content.DialogInterface dialog, int which) {
                new ReaderTintListener(MangaReader.this).onTintChanged(colors[which]);
            }
        }).show();
    }

    void showOrientationDialog() {
        new AlertDialog.Builder(this).setSingleChoiceItems(R.array.reader_orientations, this.orientationType, new OrientationDialogListener(this))
                .setNegativeButton(android.R.string.cancel, new DialogDismissListener(this)).show();
    }

    // ---- settings ----

    /** 0 follows the sensor, 1 keeps portrait, 2 keeps landscape. */
    void setOrientationMode(int mode) {
        setRequestedOrientation(mode == 1 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : mode == 2 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /** Saves the reading direction; lays the pages out again when asked or when the axis changed. */
    void savePageOrientation(boolean relayout) {
        // Stored as 2 for vertical, 1 for right to left and 0 for left to right, the codes
        // onCreate reads.
        this.preferences.edit().putInt("readDirection", GestureImageView.verticalPaging ? 2 : rightToLeft ? 1 : 0).commit();
        // Scroll mode has no pager to lay out again. Otherwise the pages are laid out again when
        // asked or when the pager's axis no longer matches the new direction.
        if (this.pageSource != null && !this.scrollMode && (relayout || this.verticalPager.vertical != GestureImageView.verticalPaging)) {
            initPager(this.pageSource, false);
        }
    }

    /** 0 slide, 1 zoom, 2 stack page animations; 3 shows the pages as one scrolling column. */
    void setPageAnimType(int type) {
        this.preferences.edit().putInt("pageAnimType", type).commit();
        // Type 3 has no pager animation, so the pager keeps its last one.
        if (type < 3) {
            this.verticalPager.setPageAnimType(type);
        }
        // Switching to or from scroll mode changes the edge buttons and the layout; moving among
        // types 0 to 2 changes only the animation.
        if ((type == 3) != this.scrollMode) {
            this.scrollMode = type == 3;
            updateControls();
            if (this.pageSource != null) {
                initPager(this.pageSource, false);
            }
        }
    }

    /** A manual brightness (0..1), or the system's when manual is false. */
    void setWindowBrightness(float value, boolean manual) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // BRIGHTNESS_OVERRIDE_NONE hands brightness back to the system setting.
        attributes.screenBrightness = manual ? value : WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        getWindow().setAttributes(attributes);
    }

    void setNightModeAlpha(float alpha) {
        this.nightMask.setAlpha(alpha);
    }

    void showNightMode() {
        // applyBackgroundToPage reads this flag when it colours a page's background.
        blackBackground = true;
        this.nightMask.setAlpha(this.preferences.getFloat("night_mode_alpha", 0.5f));
        this.nightMask.setVisibility(View.VISIBLE);
    }

    void hideNightMode() {
        blackBackground = false;
        this.nightMask.setVisibility(View.GONE);
    }

    /** Applies the tint to the page at pager position (none outside the pages). */
    void applyBackgroundToPage(int position) {
        Object page = this.verticalPager.items.get(position);
        if (page instanceof ManhuaGestureImageRL) {
            GestureImageView image = ((ManhuaGestureImageRL) page).getImageView();
            if (imageTintColor != 0) {
                // MULTIPLY darkens the page by the tint colour; a tint of 0 clears any filter.
                image.setColorFilter(imageTintColor, PorterDuff.Mode.MULTIPLY);
            } else {
                image.clearColorFilter();
            }
            // The background is charcoal in night mode, otherwise the tint, or white when no tint
            // is set.
            int background = blackBackground ? Colour.charcoalColor() : imageTintColor;
            ((View) page).setBackgroundColor(background != 0 ? background : Color.WHITE);
        }
    }

    void tintPage(int position) {
        // Positions outside the scrolling list are ignored.
        if (this.pageAdapter != null && position >= 0 && position < this.pageAdapter.getItemCount()) {
            this.pageAdapter.notifyItemChanged(position);
        }
    }

    // ---- ads (none while the ad-free period runs) ----

    void initBannerAd() {
        // At most one banner is created, and none when ads are off or banners were not chosen.
        if (EntranceAC.adsFree || !showBannerAd || this.bannerView != null) {
            return;
        }
        this.bannerView = new MoPubView(this);
        this.bannerView.setBannerAdListener(new ReaderBannerListener(this));
        ((ViewGroup) this.adFrame).addView(this.bannerView, 0);
        this.bannerView.loadAd();
    }

    void loadInterstitialAd() {
        if (EntranceAC.adsFree) {
            return;
        }
        this.interstitialAd = new MoPubInterstitial(this, INTERSTITIAL_AD_UNIT);
        this.interstitialAd.setInterstitialAdListener(new MoPubInterstitialListener(this));
        this.interstitialAd.load();
    }

    /** Shows a ready interstitial at most once a chapter and a minute; false when none shows. */
    boolean tryShowInterstitial() {
        if (EntranceAC.adsFree || this.fullscreenAdShown || this.interstitialAd == null || !this.interstitialAd.isReady()
                || System.currentTimeMillis() - this.lastAdShownTime < 60000) {
            return false;
        }
        // Both values are set before show, so a show that fails still counts toward the one-minute
        // gap.
        this.fullscreenAdShown = true;
        this.lastAdShownTime = System.currentTimeMillis();
        return this.interstitialAd.show();
    }

    void showFullAdIfReady() {
        // Unlike tryShowInterstitial, this neither checks nor updates fullscreenAdShown or
        // lastAdShownTime.
        if (!EntranceAC.adsFree && this.interstitialAd != null && this.interstitialAd.isReady()) {
            this.interstitialAd.show();
        }
    }

    void showAdsViews() {
        // The frame appears only once a banner exists.
        if (!EntranceAC.adsFree && this.bannerView != null) {
            this.adFrame.setVisibility(View.VISIBLE);
        }
    }

    void hideAds() {
        this.adFrame.setVisibility(View.GONE);
    }

    void showAdCloseButton() {
        // The close button and the ad frame are shown together; hideAdCloseButton hides both.
        this.adCloseButton.setVisibility(View.VISIBLE);
        showAdsViews();
    }

    void hideAdCloseButton() {
        this.adCloseButton.setVisibility(View.GONE);
        hideAds();
    }
}
