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
import android.widget.ListView;
import android.widget.Toast;

import com.zn.imanga.R;

/**
 * The left menu: one entry per content screen, then the settings list (a dialog of SettingsItem
 * handled by SettingsItemClickListener).
 */
public class MenuFragment extends com.actionbarsherlock.app.d_2 implements AdapterView.OnItemClickListener {
    static final int[] ENTRIES = {R.string.recommend_cat, R.string.manga_favorite, R.string.manga_histroy,
            R.string.manga_download, R.string.local_read, R.string.isetting};
    static final int[] SETTINGS = {R.string.isetting, R.string.manga_source, R.string.storage_management,
            R.string.check_update, R.string.ifeedback, R.string.irate_app, R.string.iabout};

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(J());
        list.setId(R.id.left_menu_list);
        list.setBackgroundColor(Color.WHITE);
        String[] titles = new String[ENTRIES.length];
        for (int i = 0; i < ENTRIES.length; i++) {
            titles[i] = d().getString(ENTRIES[i]);
        }
        list.setAdapter(new ArrayAdapter<String>(J(), android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(this);
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (ENTRIES[position]) {
            case R.string.recommend_cat:
                ((EntranceAC) J()).switchContent(new RecommendFragment());
                break;
            case R.string.manga_favorite:
                ((EntranceAC) J()).switchContent(new FavoriteFragment());
                break;
            case R.string.manga_histroy:
                ((EntranceAC) J()).switchContent(new HistoryFragment());
                break;
            case R.string.manga_download:
                ((EntranceAC) J()).switchContent(new DownloadFragment());
                break;
            case R.string.local_read:
                ((EntranceAC) J()).switchContent(new LocalReadFragment());
                break;
            default:
                showSettings();
        }
    }

    void showSettings() {
        SettingsItem[] items = new SettingsItem[SETTINGS.length];
        String[] titles = new String[SETTINGS.length];
        for (int i = 0; i < SETTINGS.length; i++) {
            titles[i] = d().getString(SETTINGS[i]);
            items[i] = new SettingsItem(titles[i]);
        }
        new AlertDialog.Builder(J()).setTitle(R.string.isetting)
                .setItems(titles, new SettingsItemClickListener(this, items)).show();
    }

    /** Feedback by mail: opens a mail app on a message with the given subject. */
    public static void sendFeedback(String subject, Context context, Activity activity) {
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        mail.putExtra(Intent.EXTRA_SUBJECT, subject);
        try {
            activity.startActivity(Intent.createChooser(mail, subject));
        } catch (Exception e) {
            Toast.makeText(context, R.string.ifeedback, Toast.LENGTH_SHORT).show();
        }
    }
}
