/*
 * Settings screen for the reader. It builds the preference list from XML, directly before
 * Honeycomb or through SettingsFragment from Honeycomb on, and keeps some preference summaries in
 * step with SharedPreferences through a change listener. It also lets the user pick a new download
 * folder: the pick goes from onPreferenceClick through an optional tip dialog to an external
 * folder chooser. onActivityResult then checks the folder, saves it as storagePath and offers to
 * move the old downloads with MoveDownloadConfirmListener. The change listener is registered in
 * onCreate and removed in onDestroy.
 */
package com.symetix.imore;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.actionbarsherlock.view.MenuItem;
import com.amaze.filemanager.activities.MainActivity;
import com.amaze.filemanager.utils.RootHelper;
import com.brabevik.helper.DiskSpaceUtils;
import com.brabevik.ireader.MangaReader;
import com.brabevik.sync.FileUtils;
import com.mattyork.colours.Colour;
import com.umeng.analytics.MobclickAgent;
import com.zn.imanga.R;

import java.io.File;
import java.io.IOException;

public class SActivity extends SherlockPreferenceActivity
    implements SharedPreferences.OnSharedPreferenceChangeListener,
    Preference.OnPreferenceClickListener {
    /**
     * Preference rows whose summaries are rewritten when their values change.
     */
    Preference cutTypePref;
    Preference firstLaunchPref;
    Preference storagePathPref;
    /**
     * Default shared preferences; set in onCreate and used again to unregister the change listener
     * in onDestroy.
     */
    SharedPreferences prefs;
    /**
     * Read once in onCreate from the rootmode preference; it decides whether onActivityResult may
     * chmod the new folder through root.
     */
    private boolean rootMode;

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.isetting);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        rootMode = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("rootmode", false);
        // Pre-Honeycomb devices load the XML straight into this activity; later ones host it in
        // SettingsFragment, which replaces the content view.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            addPreferencesFromResource(R.xml.setting_preference);
            // The Handler is created on the main thread, so the setup runs there at least 100 ms
            // later, after onCreate has returned.
            new Handler().postDelayed(new DelayedPreferenceSetup(this), 100);
            // Cache colour hint 0 and a transparent background; the grey colour set just below
            // applies to both branches.
            getListView().setCacheColorHint(0);
            getListView().setBackgroundColor(0);
        } else {
            final SettingsFragment fragment = new SettingsFragment();
            getFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment)
                .commit();
            // The fragment is created now, so the defaults it writes are in before the change
            // listener below is registered. Setup is still delayed and given the fragment.
            getFragmentManager().executePendingTransactions();
            new Handler().postDelayed(new DelayedFragmentPreferenceSetup(this, fragment), 100);
        }
        // The list's parent view gets the same light grey when it is a ViewGroup.
        getListView().setBackgroundColor(Colour.lightGrayColor());
        if (getListView().getParent() != null
            && getListView().getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getListView().getParent();
            parent.setBackgroundColor(Colour.lightGrayColor());
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A view holds one touch listener, so the SettingsListBackGesture set at the end of
        // onCreate replaces this SettingsViewBackGesture on the list.
        attachTouchListener(getListView());
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.registerOnSharedPreferenceChangeListener(this);
        getListView().setOnTouchListener(new SettingsListBackGesture(this, this));
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no preference change reaches an activity being
        // torn down.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    /**
     * Shared exit path for the Up button and the back key: finish with no enter animation and the
     * fade_scale_out exit animation.
     */
    void closeActivity() {
        finish();
        overridePendingTransition(0, R.anim.fade_scale_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                closeActivity();
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // A key-up with repeat count 0 closes the screen; super.onKeyUp is still called in every
        // case.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
            && event.getRepeatCount() == 0) {
            closeActivity();
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Only the storagePath preference is handled, compared without case. The first time a tip
        // dialog is shown; once choseStorageTipShown is true, the chooser opens directly.
        if (preference.getKey().equalsIgnoreCase("storagePath")) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            boolean choseStorageShown = sp.getBoolean("choseStorageTipShown", false);
            if (!choseStorageShown) {
                // Its confirm button (change path) opens the chooser through
                // StorageTipCancelListener; its cancel button (not show again) opens it through
                // StorageTipChooseListener, which also sets choseStorageTipShown.
                SweetAlertDialog dd = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                    .setTitleText(getResources().getString(R.string.choose_storage_title))
                    .setContentText(getResources().getString(R.string.choose_storage_msg))
                    .setCancelText(getResources().getString(R.string.not_show_again))
                    .setConfirmText(getResources().getString(R.string.change_storage_path))
                    .showCancelButton(true)
                    .setConfirmClickListener(new StorageTipCancelListener(this))
                    .setCancelClickListener(new StorageTipChooseListener(this, sp));
                dd.setCanceledOnTouchOutside(true);
                dd.show();
            } else {
                openStorageChooser();
            }
        }
        // Returning false reports the click as not handled by this listener, so the preference's
        // own click handling still runs.
        return false;

    }

    void openStorageChooser() {
        Intent mainIntent = new Intent(this, MainActivity.class);
        // Request code 0 is the one onActivityResult accepts; it reads the chosen folder from the
        // folderPath extra.
        startActivityForResult(mainIntent, 0);
    }

    @Override
    public void onActivityResult(int id, int resCode, Intent data) {
        if (id == 0 && data != null) {
            // The saved path, or the app's default storage path if none was saved, is what the
            // move offer starts from.
            String oldPath = prefs.getString("storagePath",
                FileUtils.getDefaultStoragePath(getApplicationContext()));
            String newBasePath = data.getStringExtra("folderPath");
            boolean success = true;
            String newPath;
            File baseFile = new File(newBasePath);
            // The chosen folder must be readable and writable, and report at least 5 MB free.
            // Otherwise nothing is saved.
            if (!baseFile.canRead() || !baseFile.canWrite()) {
                Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.not_writtable_storage), Toast.LENGTH_LONG).show();
                return;
            } else if (DiskSpaceUtils.getAvailableSpace(newBasePath) < 5) {
                Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.chosen_storage_full), Toast.LENGTH_LONG).show();
                return;
            } else {
                newPath = newBasePath + "/symetix";
            }
            // Downloads go into a "symetix" subfolder of the chosen folder, e.g.
            // "/storage/sdcard1/Books" becomes "/storage/sdcard1/Books/symetix".
            File newFile = new File(newPath);
            // mkdir makes only the last level; the base exists, since canRead and canWrite above
            // return false for a missing file.
            if (!newFile.exists()) {
                success = newFile.mkdir();
            }

            if (success) {
                // Test writable
                if (!newFile.canWrite() && rootMode) { // Grant write access through root
                    // Runs chmod 777 on the folder through root and waits for it, only in root
                    // mode and only when the folder is not writable.
                    RootHelper.runAndWait(new String[] {"chmod", "777", newFile.getPath()}, true);
                }
                File testFile = new File(newPath + "/test");
                try {
                    // A test file proves writing works; if it already exists, createNewFile
                    // returns false and the path still counts as writable. Only an IOException
                    // marks failure.
                    if (testFile.createNewFile()) {
                        testFile.delete();
                    }
                } catch (IOException e) {
                    success = false;
                }
            }

            if (!success) {
                // Fall back to the app's external files directory on the same storage.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.not_writtable_storage), Toast.LENGTH_LONG).show();
                    return;
                } else {
                    File[] externalDirs = getExternalFilesDirs(null);
                    // The first volume whose root is contained in the chosen path is used; if none
                    // matches, success stays false and the toast below is shown.
                    for (File dir : externalDirs) {
                        // An unavailable volume has a null entry.
                        if (dir == null) {
                            continue;
                        }
                        String dirPath = dir.getPath();
                        // Stripping the app suffix leaves the volume root. E.g.
                        // "/storage/sdcard1/Android/data/<package>/files" becomes
                        // "/storage/sdcard1", which "/storage/sdcard1/Books/symetix" contains.
                        // The path then becomes that app directory plus "/symetix".
                        if (newPath.contains(dirPath.replace("/Android/data/" + getPackageName() + "/files", ""))) {
                            // Found it.
                            newPath = dirPath + "/symetix";
                            File fallbackDir = new File(newPath);
                            // A failing mkdir on the fallback folder ends the whole result
                            // handling with a toast.
                            if (!fallbackDir.exists() && !fallbackDir.mkdir()) {
                                Toast.makeText(getApplicationContext(),
                                    getResources().getString(R.string.not_writtable_storage), Toast.LENGTH_LONG).show();
                                return;
                            } else {
                                // Got it.
                                success = true;
                                break;
                            }
                        }
                    }
                    if (!success) {
                        Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.not_writtable_storage), Toast.LENGTH_LONG).show();
                        return;
                    }
                }
            }

            // A plain string comparison, so the same folder spelled differently counts as a
            // change. A folder inside the old one cannot take it (the move would copy it into
            // itself).
            if (oldPath.equals(newPath) || newPath.startsWith(oldPath + File.separator)) {
                // User chose the same path, no action.
                return;
            }
            // commit writes synchronously, and the change listener registered in onCreate then
            // receives the storagePath key and refreshes the summary. The image loader reinit and
            // the move offer below run whether or not the commit succeeded.
            boolean write = prefs.edit().putString("storagePath", newPath).commit();
            if (write) {
                PreferenceManager.getDefaultSharedPreferences(this).edit().putString("storagePath", newPath).commit();
            }
            MangaReader.reinitImageLoader(1, this);

            // Show dialog to move the download folder
            File oldStorage = new File(oldPath);
            // There is nothing to move when the old folder is missing or unreadable, so the new
            // path is kept without the dialog.
            if (!oldStorage.exists() || !oldStorage.canRead()) {
                // No files.
                return;
            }
            String moveMsg = String.format(getResources().getString(R.string.move_download_to_new_path_confirm), newPath);
            // Only the confirm button has a listener; confirming moves oldPath to newPath through
            // MoveDownloadConfirmListener.
            new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(getResources().getString(R.string.new_storage_path_settled))
                .setContentText(moveMsg)
                .setCancelText(getResources().getString(R.string.cancel))
                .setConfirmText(getResources().getString(R.string.confirm))
                .showCancelButton(true)
                .setConfirmClickListener(new MoveDownloadConfirmListener(this, oldPath, newPath))
                .show();
        }
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, String key) {
        // Keys are matched without case; each branch refreshes the summary or state tied to the
        // key that changed.
        if (key.equalsIgnoreCase("firstLaunch")) {
            updateFirstLaunchSummary(sharedPreferences);
        } else if (key.equalsIgnoreCase("pageCutType")) {
            updatePageCutSummary(sharedPreferences);
        } else if (key.equalsIgnoreCase("storagePath")) {
            // Shows the saved path, or the default storage path if the key was removed.
            String sPath = sharedPreferences.getString("storagePath",
                FileUtils.getDefaultStoragePath(getApplicationContext()));
            // A screen rebuilt while the chooser was open gets its result before the delayed setup
            // has found the preference; that setup shows the saved path.
            if (storagePathPref != null) {
                storagePathPref.setSummary(sPath);
            }
        } else if (key.equalsIgnoreCase("switchToBanner")) {
            // Copies the banner switch into MangaReader's static showBannerAd field.
            MangaReader.showBannerAd = prefs.getBoolean("switchToBanner", false);
        } else if (key.equalsIgnoreCase("adsType")) {

        }
    }

    /**
     * Maps the three stored values auto, force and none to their summary strings; a missing key
     * counts as auto, and any other value leaves the summary as it is.
     */
    void updatePageCutSummary(SharedPreferences sharedPreferences) {
        String currentStatus = sharedPreferences.getString("pageCutType", "auto");
        if (currentStatus.equalsIgnoreCase("auto")) {
            cutTypePref.setSummary(R.string.auto_cut_two_page);
        } else if (currentStatus.equalsIgnoreCase("force")) {
            cutTypePref.setSummary(R.string.force_cut_two_page);
        } else if (currentStatus.equalsIgnoreCase("none")) {
            cutTypePref.setSummary(R.string.no_cut_two_page);
        }
    }

    /**
     * The two arrays must line up by index and hold at least three entries; the stored value,
     * defaulting to the first value, picks the label at the same index. E.g. a value equal to
     * optionValues[1] shows options[1]. A value matching none leaves the summary unchanged.
     */
    void updateFirstLaunchSummary(SharedPreferences sharedPreferences) {
        String[] options = getResources().getStringArray(R.array.first_launch);
        String[] optionValues = getResources().getStringArray(R.array.first_launch_value);
        String currentStatus = sharedPreferences.getString("firstLaunch", optionValues[0]);
        if (currentStatus.equalsIgnoreCase(optionValues[0])) {
            firstLaunchPref.setSummary(options[0]);
        } else if (currentStatus.equalsIgnoreCase(optionValues[1])) {
            firstLaunchPref.setSummary(options[1]);
        } else if (currentStatus.equalsIgnoreCase(optionValues[2])) {
            firstLaunchPref.setSummary(options[2]);
        }
    }

    void attachTouchListener(View view) {
        view.setOnTouchListener(new SettingsViewBackGesture(this, this));
    }
}
