/*
 * Shows only file names, with no thumbnails, albums or preview, and returns the first tapped video
 * at once whatever maxSelectable says, where Matisse shows a thumbnail grid and waits for a
 * confirm; the external storage scan when MediaStore finds nothing has no counterpart in Matisse.
 */
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for Matisse's picker screen: lists the device's videos of the configured types (from
 * MediaStore; if it has none, the matching files under external storage) and returns the one
 * tapped as a one-element Uri list under "extra_result_selection".
 */
public class MatisseActivity extends Activity {
    private final ArrayList<Uri> uris = new ArrayList<>();
    private final List<String> names = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SelectionSpec spec = SelectionSpec.getInstance();
        if (spec.themeId != 0) setTheme(spec.themeId);
        super.onCreate(savedInstanceState);
        if (spec.orientation != -1) setRequestedOrientation(spec.orientation);
        setTitle("Select a video");
        List<String> mimes = new ArrayList<>();
        for (MimeType t : spec.mimeTypeSet) mimes.add(t.mimeType);
        Uri media = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String where = MediaStore.MediaColumns.MIME_TYPE + " IN (" + String.join(",", Collections.nCopies(mimes.size(), "?")) + ")";
        try (Cursor c = getContentResolver().query(media, new String[] {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME},
                where, mimes.toArray(new String[0]), MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                uris.add(ContentUris.withAppendedId(media, c.getLong(0)));
                names.add(c.getString(1));
            }
        }
        if (uris.isEmpty()) addFiles(Environment.getExternalStorageDirectory(), spec.mimeTypeSet);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            ArrayList<Uri> picked = new ArrayList<>(Collections.singletonList(uris.get(position)));
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_selection", picked));
            finish();
        });
        setContentView(list);
    }

    private void addFiles(File dir, Set<MimeType> types) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) {
                addFiles(f, types);
                continue;
            }
            for (MimeType t : types) {
                if (t.matches(f.getName())) {
                    uris.add(Uri.fromFile(f));
                    names.add(f.getName());
                    break;
                }
            }
        }
    }
}
