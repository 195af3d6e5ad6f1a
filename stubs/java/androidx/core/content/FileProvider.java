// Stand-in for AndroidX's FileProvider: getUriForFile(context, authority, file) gives
// content://authority/<root name>/<path below the root> for a file under one of the roots named
// in the provider's meta-data android.support.FILE_PROVIDER_PATHS (<files-path>, <cache-path>,
// <external-path>, <external-files-path>, <external-cache-path>); the provider serves such a file
// (openFile, query of name and size, getType from the extension).
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class FileProvider extends ContentProvider {
    /** Read on each call, not kept: the storage folders may move (Robolectric gives each test its own). */
    private static LinkedHashMap<String, File> roots(Context context, String authority) {
        LinkedHashMap<String, File> roots = new LinkedHashMap<>();
        PackageManager pm = context.getPackageManager();
        try (XmlResourceParser in = pm.resolveContentProvider(authority, PackageManager.GET_META_DATA)
                .loadXmlMetaData(pm, "android.support.FILE_PROVIDER_PATHS")) {
            for (int type = in.next(); type != XmlPullParser.END_DOCUMENT; type = in.next()) {
                if (type != XmlPullParser.START_TAG) continue;
                String tag = in.getName(), name = in.getAttributeValue(null, "name"), path = in.getAttributeValue(null, "path");
                // Tags other than these five give no root in this stub. The library also reads
                // root-path and external-media-path.
                File base = "files-path".equals(tag) ? context.getFilesDir()
                        : "cache-path".equals(tag) ? context.getCacheDir()
                        : "external-path".equals(tag) ? Environment.getExternalStorageDirectory()
                        : "external-files-path".equals(tag) ? context.getExternalFilesDir(null)
                        : "external-cache-path".equals(tag) ? context.getExternalCacheDir() : null;
                if (base != null && name != null) roots.put(name, new File(base, path == null ? "." : path).getCanonicalFile());
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Failed to parse android.support.FILE_PROVIDER_PATHS meta-data", e);
        }
        return roots;
    }

    public static Uri getUriForFile(Context context, String authority, File file) {
        String path;
        try {
            path = file.getCanonicalPath();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
        }
        Map.Entry<String, File> best = null;
        for (Map.Entry<String, File> root : roots(context, authority).entrySet()) {
            String rootPath = root.getValue().getPath();
            if ((path.equals(rootPath) || path.startsWith(rootPath.endsWith("/") ? rootPath : rootPath + "/"))
                    && (best == null || rootPath.length() > best.getValue().getPath().length())) best = root;
        }
        if (best == null) throw new IllegalArgumentException("Failed to find configured root that contains " + path);
        String rel = path.substring(best.getValue().getPath().length());
        if (rel.startsWith("/")) rel = rel.substring(1);
        return new Uri.Builder().scheme("content").authority(authority)
                .encodedPath(Uri.encode(best.getKey()) + '/' + Uri.encode(rel, "/")).build();
    }

    private File fileFor(Uri uri) throws FileNotFoundException {
        String encoded = uri.getEncodedPath().substring(1);
        int slash = encoded.indexOf('/');
        File root = roots(getContext(), uri.getAuthority()).get(Uri.decode(encoded.substring(0, slash)));
        if (root == null) throw new IllegalArgumentException("Unable to find configured root for " + uri);
        try {
            File file = new File(root, Uri.decode(encoded.substring(slash + 1))).getCanonicalFile();
            if (!file.getPath().startsWith(root.getPath())) throw new SecurityException("Resolved path jumped beyond configured root");
            return file;
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
    }

    /**
     * This stub does no checks when the provider is attached. The library throws SecurityException
     * from attachInfo when the provider is exported or does not grant URI permissions.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file;
        try {
            file = fileFor(uri);
        } catch (FileNotFoundException e) {
            return null;
        }
        // Columns in the projection other than display name and size stay in this cursor with null
        // values. The library leaves such columns out.
        if (projection == null) projection = new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};
        Object[] row = new Object[projection.length];
        for (int i = 0; i < projection.length; i++) {
            if (OpenableColumns.DISPLAY_NAME.equals(projection[i])) row[i] = file.getName();
            else if (OpenableColumns.SIZE.equals(projection[i])) row[i] = file.length();
        }
        MatrixCursor cursor = new MatrixCursor(projection, 1);
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String name = uri.getLastPathSegment();
        int dot = name == null ? -1 : name.lastIndexOf('.');
        String mime = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
        return mime != null ? mime : "application/octet-stream";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try {
            return fileFor(uri).delete() ? 1 : 0;
        } catch (FileNotFoundException e) {
            return 0;
        }
    }
}
