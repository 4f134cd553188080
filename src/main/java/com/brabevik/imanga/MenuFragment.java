/*
 * Builds one ListView whose adapter holds the ENTRIES titles plus one account row at index
 * ENTRIES.length, and refreshAccount rewrites only that row. A click is dispatched by position.
 * The account row opens AccountDialog or the sign-in dialog. A content entry makes EntranceAC
 * switch to a new fragment. Any other entry opens the settings dialog. Sign-in runs through Parse
 * in the background. On success the account row is refreshed and CloudSync restores data or
 * uploads it.
 */
package com.brabevik.imanga;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.brabevik.sync.CloudSync;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.zn.imanga.R;

/**
 * The left menu: one entry per content screen, the settings list (a dialog of SettingsItem
 * handled by SettingsItemClickListener), then the account: the signed-in user (AccountDialog to
 * sign out) or a sign-in form. Signing in restores the favourites, history and downloads from the
 * cloud on a device that has no favourites, and uploads them otherwise.
 */
public class MenuFragment extends SherlockFragment implements AdapterView.OnItemClickListener {
    /**
     * The order of these ids sets the list positions. onItemClick switches on the id, and an id
     * with no case opens settings.
     */
    static final int[] ENTRIES = {R.string.recommend_cat, R.string.manga_favorite, R.string.manga_histroy,
            R.string.manga_download, R.string.local_read, R.string.isetting};
    /**
     * Index i here matches index i of the settings titles and of the SettingsItem array built in
     * showSettings.
     */
    static final int[] SETTINGS = {R.string.isetting, R.string.manga_source, R.string.storage_management,
            R.string.check_update, R.string.ifeedback, R.string.irate_app, R.string.iabout};

    /**
     * Cached by refreshAccount, and onItemClick reads it to choose between the account dialog and
     * sign-in.
     */
    ParseUser currentUser;
    ArrayAdapter<String> entries;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getSherlockActivity());
        list.setId(R.id.left_menu_list);
        list.setBackgroundColor(Color.WHITE);
        entries = new ArrayAdapter<String>(getSherlockActivity(), android.R.layout.simple_list_item_1);
        for (int i = 0; i < ENTRIES.length; i++) {
            entries.add(getResources().getString(ENTRIES[i]));
        }
        // A placeholder at index ENTRIES.length, so the first refreshAccount has an account row to
        // replace.
        entries.add("");
        list.setAdapter(entries);
        list.setOnItemClickListener(this);
        refreshAccount();
        return list;
    }

    /** Shows the signed-in user (or the sign-in entry) as the last entry. */
    void refreshAccount() {
        currentUser = ParseUser.getCurrentUser();
        // With six entries, getItem(6) is the account row. Removing it and adding the new text
        // keeps that row last.
        entries.remove(entries.getItem(ENTRIES.length));
        entries.add(currentUser != null ? currentUser.getUsername() : getResources().getString(R.string.sign_in));
    }

    void showSignIn() {
        LinearLayout form = new LinearLayout(getSherlockActivity());
        form.setOrientation(LinearLayout.VERTICAL);
        // Declared final so the dialog's inner listener can read the typed text.
        final EditText name = new EditText(getSherlockActivity());
        name.setHint(R.string.user_name);
        final EditText password = new EditText(getSherlockActivity());
        password.setHint(R.string.password);
        form.addView(name);
        form.addView(password);
        new AlertDialog.Builder(getSherlockActivity()).setTitle(R.string.sign_in).setView(form)
                .setPositiveButton(R.string.confirm, new android.content.DialogInterface.OnClickListener() {
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        ParseUser.logInInBackground(name.getText().toString(), password.getText().toString(), new LogInCallback() {
                            public void done(ParseUser user, ParseException e) {
                                // On failure only a toast is shown, and the account row keeps
                                // offering sign-in.
                                if (e != null) {
                                    Toast.makeText(getSherlockActivity(), R.string.sign_in_failed, Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                refreshAccount();
                                // A false result from restoreFromCloud leads to uploading the
                                // local data instead.
                                if (!CloudSync.restoreFromCloud()) {
                                    CloudSync.uploadAll();
                                }
                            }
                        });
                    }
                }).setNegativeButton(R.string.cancel, null).show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Index ENTRIES.length is the account row, which comes after every content entry.
        if (position == ENTRIES.length) {
            if (currentUser != null) {
                new AccountDialog(this).show();
            } else {
                showSignIn();
            }
            return;
        }
        // Switching on the id rather than the position keeps each mapping right if ENTRIES is
        // reordered. The isetting entry falls to the default.
        switch (ENTRIES[position]) {
            case R.string.recommend_cat:
                ((EntranceAC) getSherlockActivity()).switchContent(new RecommendFragment());
                break;
            case R.string.manga_favorite:
                ((EntranceAC) getSherlockActivity()).switchContent(new FavoriteFragment());
                break;
            case R.string.manga_histroy:
                ((EntranceAC) getSherlockActivity()).switchContent(new HistoryFragment());
                break;
            case R.string.manga_download:
                ((EntranceAC) getSherlockActivity()).switchContent(new DownloadFragment());
                break;
            case R.string.local_read:
                ((EntranceAC) getSherlockActivity()).switchContent(new LocalReadFragment());
                break;
            default:
                showSettings();
        }
    }

    void showSettings() {
        // items and titles are filled in parallel, so the click listener's index selects the
        // matching SettingsItem.
        SettingsItem[] items = new SettingsItem[SETTINGS.length];
        String[] titles = new String[SETTINGS.length];
        for (int i = 0; i < SETTINGS.length; i++) {
            titles[i] = getResources().getString(SETTINGS[i]);
            // The SettingsItem keeps the plain title. Only the displayed title may gain a suffix
            // such as " (" + pendingTag + ")".
            items[i] = new SettingsItem(titles[i]);
            if (SETTINGS[i] == R.string.check_update && EntranceAC.pendingTag != null) {
                // a new version found at start
                titles[i] += " (" + EntranceAC.pendingTag + ")";
            }
        }
        new AlertDialog.Builder(getSherlockActivity()).setTitle(R.string.isetting)
                .setItems(titles, new SettingsItemClickListener(this, items)).show();
    }

    /** Feedback by mail: opens a mail app on a message with the given subject. */
    public static void sendFeedback(String subject, Context context, Activity activity) {
        // An ACTION_SENDTO intent on a bare mailto: URI, carrying only the subject.
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        mail.putExtra(Intent.EXTRA_SUBJECT, subject);
        // Any exception from starting the chooser is caught, and a short toast with the feedback
        // label is shown instead.
        try {
            activity.startActivity(Intent.createChooser(mail, subject));
        } catch (Exception e) {
            Toast.makeText(context, R.string.ifeedback, Toast.LENGTH_SHORT).show();
        }
    }
}
