// Stand-in for Amaze File Manager (com.amaze.filemanager.activities.MainActivity) as a folder picker: lists the
// folders and images under the "path" extra (default: external storage). A folder opens it, ".." goes up, OK
// picks the folder shown and an image picks its folder at that page. The result carries "folderPath" and, when
// the folder holds images, "coverPath" (the first image) and "lasetReadPagePath" (the page picked, else the first).
package com.amaze.filemanager.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends Activity {
    private final List<File> entries = new ArrayList<>();
    private ArrayAdapter<String> names;
    private TextView pathView;
    private File folder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        pathView = new TextView(this);
        pathView.setPadding(16, 16, 16, 16);
        root.addView(pathView);
        Button choose = new Button(this);
        choose.setText(android.R.string.ok);
        choose.setOnClickListener(v -> pick(null));
        root.addView(choose);
        ListView list = new ListView(this);
        names = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(names);
        list.setOnItemClickListener((parent, view, position, id) -> {
            File file = entries.get(position);
            if (file.isDirectory()) {
                open(file);
            } else {
                pick(file);
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        String path = getIntent().getStringExtra("path");
        open(path != null ? new File(path) : Environment.getExternalStorageDirectory());
    }

    private void open(File dir) {
        folder = dir;
        pathView.setText(dir.getPath());
        entries.clear();
        names.clear();
        if (dir.getParentFile() != null) {
            entries.add(dir.getParentFile());
            names.add("..");
        }
        for (File file : sorted(dir)) {
            if (file.isDirectory() || isImage(file)) {
                entries.add(file);
                names.add(file.getName() + (file.isDirectory() ? "/" : ""));
            }
        }
    }

    private void pick(File page) {
        Intent result = new Intent().putExtra("folderPath", folder.getPath());
        for (File file : sorted(folder)) {
            if (isImage(file)) {
                result.putExtra("coverPath", file.getPath())
                        .putExtra("lasetReadPagePath", (page != null ? page : file).getPath());
                break;
            }
        }
        setResult(RESULT_OK, result);
        finish();
    }

    private static File[] sorted(File dir) {
        File[] files = dir.listFiles();
        files = files == null ? new File[0] : files;
        Arrays.sort(files);
        return files;
    }

    private static boolean isImage(File file) {
        String name = file.getName().toLowerCase();
        return file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                || name.endsWith(".gif") || name.endsWith(".webp") || name.endsWith(".bmp"));
    }
}
