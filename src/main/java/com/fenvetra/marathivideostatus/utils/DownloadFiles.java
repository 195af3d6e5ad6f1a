/*
 * Downloads a remote file into the WEDESI folder on external storage, or reuses the copy already
 * there, registers it with the media scanner, and then hands it to a chosen app through a send
 * intent. executeDownloadTask starts the inner AsyncTask on the thread pool. onPreExecute and
 * onPostExecute call setDownloading to swap the progress views and the download layout.
 * doInBackground writes the file and stores its location in the outer path field, and
 * onProgressUpdate feeds setProgressValue. onPostExecute picks path, or else local, and dispatches
 * on the share_app key to one share method. The task reads the enclosing object's context, id,
 * type, catshare, dialog and views, so those must be set before a download starts.
 */
package com.fenvetra.marathivideostatus.utils;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.fenvetra.marathivideostatus.MyApplication;
import com.fenvetra.marathivideostatus.R;

import es.dmoral.toasty.Toasty;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadFiles {
    public Context context;
    public int id;
    /**
     * doInBackground overwrites path with the saved file, or with null on an exception, so a value
     * given to a constructor is replaced before onPostExecute reads it. local is read only when
     * path is null, and type becomes the MIME type of every share intent.
     */
    public String path, local, type;
    public RelativeLayout relative_layout_progress_fragement_video;
    public ProgressBar progress_bar_fragement_video;
    public TextView text_view_progress_fragement_video;
    public static final String FACEBOOK_ID = "com.facebook.katana";
    public static final String MESSENGER_ID = "com.facebook.orca";
    public static final String WHATSAPP_ID = "com.whatsapp";
    public static final String SNAPSHAT_ID = "in.mohalla.sharechat";
    public static final String HIKE_ID = "com.bsb.hike";
    /**
     * SHARE_ID and DOWNLOAD_ID are never passed to setPackage. They are only switch keys in
     * onPostExecute, choosing the chooser share and the download toast; the other seven constants
     * are also the package each share intent is bound to.
     */
    public static final String SHARE_ID = "com.android.all";
    public static final String TWITTER_ID = "com.twitter.android";
    public static final String INSTAGRAM_ID = "com.instagram.android";
    public static final String DOWNLOAD_ID = "com.android.download";
    /**
     * Set by setDownloading. executeDownloadTask checks it, so a second call while a task is
     * between onPreExecute and onPostExecute starts nothing.
     */
    public Boolean downloading = false;
    public Toast toast;
    /**
     * Appended after a newline to the configured share string in the EXTRA_TEXT of every share
     * intent.
     */
    public String catshare = "";
    /**
     * Both may be null. The shown code uses the dialog only for setCanceledOnTouchOutside and for
     * dismissal after a WhatsApp share, a chooser share or a download, and it toggles
     * downloadlayout opposite to the progress layout.
     */
    public Dialog dialog;
    public LinearLayout downloadlayout;

    /**
     * Leaves the progress views, dialog and downloadlayout null, while setDownloading touches the
     * progress layout without a null check.
     */
    public DownloadFiles(Context context, int id, String path, String local, String type, String catshare) {
        this.context = context;
        this.id = id;
        this.path = path;
        this.local = local;
        this.type = type;
        this.catshare = catshare;
    }

    /**
     * video_url is fetched, videoUrl is the name that becomes part of the file name, file_extn is
     * appended as given, and what is the share_app key for onPostExecute.
     */
    public void executeDownloadTask(String video_url, String videoUrl, String file_extn, String what) {

        if (!downloading) {
            // The position argument is always 0 here. AsyncTask calls onPreExecute on this thread
            // before executeOnExecutor returns, so downloading is already true when this method
            // ends.
            new DownloadFiles.DownloadFileFromURL().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, video_url, videoUrl, file_extn, 0, what);
        }
    }

    /**
     * A non-static inner class, so it reads and writes the enclosing object's fields, path
     * included, from both the worker and the main thread.
     */
    class DownloadFileFromURL extends AsyncTask<Object, String, String> {


        public String share_app;
        /**
         * Starts at a value no real percentage has, so the first published progress always reaches
         * the progress bar.
         */
        public String old = "-100";
        public int position;
        /**
         * Cleared by onCancelled and checked once per chunk in the copy loop.
         */
        public boolean runing = true;

        public DownloadFileFromURL() {
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            runing = false;
        }

        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the calling thread before doInBackground, which shows the progress layout
            // and hides downloadlayout.
            setDownloading(true);
        }

        /**
         * Downloading file in background thread
         */
        @Override
        public String doInBackground(Object... f_url) {
            // The saved file is PATH + name with '/' turned into '_' + "_" + id + ext. For
            // example, name "clips/song", id 42 and ext ".mp4" give WEDESI/clips_song_42.mp4. On
            // any exception the part of the file written so far is deleted and path is cleared,
            // so onPostExecute falls back on local.
            int count;
            // The file being written, until it is whole.
            File partial = null;
            try {

                // Argument order comes from executeDownloadTask: 0 URL, 1 name, 2 extension, 3
                // position as an Integer, 4 share key. A wrong type in any slot throws
                // ClassCastException, which the catch turns into a null path.
                share_app = (String) f_url[4];
                URL url = new URL((String) f_url[0]);
                String name = (String) f_url[1];
                String ext = (String) f_url[2];
                position = (int) f_url[3];
                Log.e("v", (String) f_url[0]);
                String PATH = Environment.getExternalStorageDirectory().toString() + "/WEDESI/";


                // When the target file already exists, the URL is parsed but no connection is
                // made; the file is only rescanned and its path published.
                if (new File(PATH + name.replace("/", "_") + "_" + id + ext).exists()) {

                    MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{PATH + name.replace("/", "_") + "_" + id + ext},
                            null,
                            new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                }
                            });

                    // On API 19 and later only this one file is announced to the scanner. Older
                    // versions get ACTION_MEDIA_MOUNTED for the whole external storage root.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        File file = new File(PATH + name.replace("/", "_") + "_" + id + ext);
                        Uri contentUri = Uri.fromFile(file);
                        mediaScannerIntent.setData(contentUri);
                        context.sendBroadcast(mediaScannerIntent);
                    } else {
                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                                Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                    }

                    path = PATH + name.replace("/", "_") + "_" + id + ext;
                    Log.e("path", path);

                } else {
                    URLConnection conection = url.openConnection();
                    // Asks for the body without compression, so the content length matches the
                    // number of bytes the copy loop reads.
                    conection.setRequestProperty("Accept-Encoding", "identity");
                    conection.connect();

                    // this will be useful so that you can show a tipical 0-100% progress bar
                    int lenghtOfFile = conection.getContentLength();

                    // The length comes from this first connection, while the bytes are read from a
                    // second one opened by url.openStream(). getContentLength returns -1 when no
                    // length is sent, and then no progress is published.
                    Log.e("lenghtOfFile", lenghtOfFile + "");

                    // download the file
                    InputStream input = new BufferedInputStream(url.openStream(), 8192);

                    // A long, so total * 100 cannot overflow. For a 30 MB file, 31,457,280 * 100
                    // is about 3.1e9, which is past the int maximum of about 2.1e9.
                    long total = 0;

                    File d = new File(PATH);

                    // mkdirs and mkdir results are only logged. If the folder still does not
                    // exist, FileOutputStream throws and the catch ends the task with path
                    // cleared.
                    if (!dir_exists(PATH)) {

                        if (d.mkdirs()) {
                            Log.e("dir", "is created 1");
                        } else
                            Log.e("dir", "not created 1");

                        if (d.mkdir()) {
                            Log.e("dir", "is created 2");
                        } else
                            Log.e("dir", "not created 2");
                    } else
                        Log.e("dir", "is exist");

                    // Checked again after the folder step. If the file appears in the meantime,
                    // nothing is written and the existing file is scanned and shared.
                    if (!new File(PATH + name.replace("/", "_") + "_" + id + ext).exists()) {
                        Log.e("dir", "file is exist");
                        partial = new File(PATH + name.replace("/", "_") + "_" + id + ext);
                        // Creates or truncates the target file, and throws FileNotFoundException
                        // when the folder is missing.
                        OutputStream output = new FileOutputStream(partial);
                        // Progress is published once per 1024-byte chunk when the length is known;
                        // onProgressUpdate drops repeated values.
                        byte data[] = new byte[1024];
                        while ((count = input.read(data)) != -1) {
                            // With a 2048-byte length, the first 1024-byte chunk publishes "50"
                            // and the second "100".
                            total += count;
                            // publishing the progress....
                            if (lenghtOfFile > 0)
                                publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                            // writing data to file
                            output.write(data, 0, count);

                            if (!runing) {
                                Log.e("v", "not rurning");
                            }
                        }

                        // flushing output
                        output.flush();
                        // closing streams
                        output.close();
                        // Cleared once output is closed, so an exception from input.close() below
                        // no longer makes the catch delete the finished file.
                        partial = null;
                        input.close();
                    }
                    // Both branches scan the final path, whether the file was just written or
                    // already existed.
                    MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{PATH + name.replace("/", "_") + "_" + id + ext},
                            null,
                            new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                }
                            });

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        File file = new File(PATH + name.replace("/", "_") + "_" + id + ext);
                        Uri contentUri = Uri.fromFile(file);
                        mediaScannerIntent.setData(contentUri);
                        context.sendBroadcast(mediaScannerIntent);
                    } else {
                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                                Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                    }

                    path = PATH + name.replace("/", "_") + "_" + id + ext;
                    Log.e("path", path);
                }
            } catch (Exception e) {
                Log.e("ex", e.getMessage() + "");
                // A part of the file would be taken as the whole by the next download.
                if (partial != null) {
                    partial.delete();
                }
                // Combined with the deletion above, a failed download leaves no file behind and
                // sends onPostExecute to local or to the failure toast.
                path = null;
            }

            return null;
        }

        /**
         * True only when the path exists and is a directory. A regular file named WEDESI gives
         * false, and the mkdirs attempt that follows then fails.
         */
        public boolean dir_exists(String dir_path) {
            boolean ret = false;
            File dir = new File(dir_path);
            if (dir.exists() && dir.isDirectory())
                ret = true;
            return ret;
        }

        @Override
        public void onProgressUpdate(String... progress) {
            // setting progress percentage
            try {
                // Plain string comparison. With a 100 KB file, about 100 chunks map to each
                // percent, so only one update per percent reaches the views.
                if (!progress[0].equals(old)) {
                    old = progress[0];
                    Log.e("download", progress[0] + "%");
                    setDownloading(true);
                    // A NumberFormatException or a null view here is swallowed by the empty catch,
                    // so the bar just keeps its last value.
                    setProgressValue(Integer.parseInt(progress[0]));
                }
            } catch (Exception e) {

            }

        }

        /**
         * After completing background task
         * Dismiss the progress dialog
         * *
         */
        @Override
        public void onPostExecute(String file_url) {
            // Runs on the main thread. The path set by doInBackground wins over local, which is
            // only used when that file exists. With neither, a failure toast is shown. A share_app
            // that matches no constant does nothing.
            setDownloading(false);
            if (path == null) {
                if (local != null && new File(local).exists()) {

                    Log.e("In Local", "HH");

                    // share_app comes from the what argument of executeDownloadTask. The same nine
                    // keys are handled here with local as the file as in the branch below with
                    // path.
                    switch (share_app) {
                        case FACEBOOK_ID:
                            shareFacebook(local);
                            break;
                        case MESSENGER_ID:
                            shareMessenger(local);
                            break;
                        case WHATSAPP_ID:
                            shareWhatsapp(local);
                            break;
                        case SHARE_ID:
                            share(local);
                            break;
                        case INSTAGRAM_ID:
                            shareInstagram(local);
                            break;
                        case DOWNLOAD_ID:
                            // Shows only the success toast and closes the dialog. The file is not
                            // passed on, because it is already saved and scanned.
                            download();
                            break;
                        case TWITTER_ID:
                            shareTwitter(local);
                            break;
                        case SNAPSHAT_ID:
                            shareSnapshat(local);
                            break;
                        case HIKE_ID:
                            shareHike(local);
                            break;

                    }
                } else {
                    try {
                        // The failure toast uses MyApplication.instance as its context, and any
                        // exception while showing it is ignored.
                        Toasty.error(MyApplication.instance, context.getResources().getString(R.string.download_failed), Toast.LENGTH_SHORT, true).show();
                    } catch (Exception e) {

                    }
                }
            } else {

                Log.e("In Path", "HH");
                switch (share_app) {
                    case FACEBOOK_ID:
                        shareFacebook(path);
                        break;
                    case MESSENGER_ID:
                        shareMessenger(path);
                        break;
                    case WHATSAPP_ID:
                        shareWhatsapp(path);
                        break;
                    case INSTAGRAM_ID:
                        shareInstagram(path);
                        break;
                    case TWITTER_ID:
                        shareTwitter(path);
                        break;
                    case SNAPSHAT_ID:
                        shareSnapshat(path);
                        break;
                    case HIKE_ID:
                        shareHike(path);
                        break;
                    case DOWNLOAD_ID:
                        download();
                        break;
                    case SHARE_ID:
                        share(path);
                        break;
                }
            }

        }

        public void shareSnapshat(String path) {
            // The authority string must match a FileProvider declared for the app, and the file
            // must lie inside that provider's configured paths, or getUriForFile throws
            // IllegalArgumentException. No share method except shareWhatsapp catches that.
            Uri uri = FileProvider.getUriForFile(context, "com.fenvetra.marathivideostatus", new File(path));

            Intent whatsappIntent = new Intent();
            whatsappIntent.setAction(Intent.ACTION_SEND);
            whatsappIntent.setPackage(SNAPSHAT_ID);
            whatsappIntent.putExtra(Intent.EXTRA_TEXT, UserStatus.getConfig(context).getSharestring() + "\n" + catshare);
            whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri);
            whatsappIntent.setType(type);
            // Lets the target app read the content URI, because it has no access of its own to
            // this app's files.
            whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                context.startActivity(whatsappIntent);
            } catch (ActivityNotFoundException ex) {
                // setPackage limits resolution to that one app, so this exception means it is not
                // installed, and a toast is shown.
                Toasty.error(context.getApplicationContext(), context.getResources().getString(R.string.snapchat_not_installed), Toast.LENGTH_SHORT, true).show();
            }
        }

        public void shareHike(String path) {

            Uri uri = FileProvider.getUriForFile(context, "com.fenvetra.marathivideostatus", new File(path));

            Intent whatsappIntent = new Intent();
            whatsappIntent.setAction(Intent.ACTION_SEND);
            whatsappIntent.setPackage(HIKE_ID);
            whatsappIntent.putExtra(Intent.EXTRA_TEXT, UserStatus.getConfig(context).getSharestring() + "\n" + catshare);
            whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri);
            whatsappIntent.setType(type);
            whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                context.startActivity(whatsappIntent);
            } catch (ActivityNotFoundException ex) {
                Toasty.error(context.getApplicationContext(), context.getResources().getString(R.string.hike_not_installed), Toast.LENGTH_SHORT, true).show();
            }
        }


        /**
         * Differs from the other targeted shares. A failing getUriForFile is only printed, so the
         * intent is sent with a null stream, and the dialog is closed afterwards.
         */
        public void shareWhatsapp(String path) {

            Uri uri = null;
            try {
                uri = FileProvider.getUriForFile(context, "com.fenvetra.marathivideostatus", new File(path));
            } catch (Exception e) {
                e.printStackTrace();
            }

            Intent whatsappIntent = new Intent();
            whatsappIntent.setAction(Intent.ACTION_SEND);
            whatsappIntent.setPackage(WHATSAPP_ID);
            whatsappIntent.putExtra(Intent.EXTRA_TEXT, UserStatus.getConfig(context).getSharestring() + "\n" + catshare);
            whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri);
            whatsappIntent.setType(type);
            whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                context.startActivity(whatsappIntent);
            } catch (ActivityNotFoundException ex) {
                Toasty.error(context.getApplicationContext(), context.getResources().getString(R.string.whatsapp_not_installed), Toast.LENGTH_SHORT, true).show();
            }

            if (dialog != null) {
                dialog.dismiss();
            }
        }

        /**
         * The DOWNLOAD_ID action, which closes the dialog after the toast.
         */
        private void download() {

            Toasty.success(context.getApplicationContext(), context.getResources().getString(R.string.images_downloaded), Toast.LENGTH_SHORT, true).show();

            if (dialog != null) {
                dialog.dismiss();
            }
        }

        /**
         * Not bound to any package. The system chooser lets the user pick a target, titled with a
         * space followed by the app name.
         */
        public void share(String path) {
            Uri uri = FileProvider.getUriForFile(context, "com.fenvetra.marathivideostatus", new File(path));

            Intent whatsappIntent = new Intent();
            whatsappIntent.setAction(Intent.ACTION_SEND);
            String shareString = UserStatus.getConfig(context).getSharestring() + "\n" + catshare;
            Log.e("ShareString", shareString);
            whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareString);
            whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri);
            whatsappIntent.setType(type);
            whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                context.startActivity(Intent.createChooser(whatsappIntent, " " + context.getResources().getString(R.string.app_name)));
            } catch (ActivityNotFoundException ex) {
                Toasty.error(context.getApplicationContext(), context.getResources().getString(R.string.app_not_installed), Toast.LENGTH_SHORT, true).show();
            }

            if (dialog != null) {
                dialog.dismiss();
            }
        }

        /**
         * Same steps as shareSnapshat, sent to FACEBOOK_ID with its own not-installed toast.
         */
        public void shareFacebook(String path) {
            Uri uri = FileProvider.getUriForFile(context, "com.fenvetra.marathivideostatus", new File(path));

            Intent whatsappIntent = new Intent();
            whatsappIntent.setAction(Intent.ACTION_SEND);
            whatsappIntent.setPackage(FACEBOOK_ID);
            whatsappIntent.putExtra(Intent.EXTRA_TEXT, UserStatus.getConfig(context).getSharestring() + "\n" + catshare);
            whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri);
            whatsappIntent.setType(type);
            whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                context.startActivity(whatsappIntent);
            } catch (ActivityNotFoundException ex) {
                Toasty.error(context.getApplicationContext(), context.getResources().getString(R.string.facebook_not_installed), Toast.LENGTH_SHORT, true).show();
            }
        }

        /**
         * Same steps, sent to TWITTER_ID.
         */
        public void shareTwitter(String path) {
            Uri uri = FileProvider.getUriForFile(context, "com.fenvetra.marathivideostatus", new File(path));

            Intent whatsappIntent = new Intent();
            whatsappIntent.setAction(Intent.ACTION_SEND);
            whatsappIntent.setPackage(TWITTER_ID);
            whatsappIntent.putExtra(Intent.EXTRA_TEXT, UserStatus.getConfig(context).getSharestring() + "\n" + catshare);
            whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri);
            whatsappIntent.setType(type);
            whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                context.startActivity(whatsappIntent);
            } catch (ActivityNotFoundException ex) {
                Toasty.error(context.getApplicationContext(), context.getResources().getString(R.string.twitter_not_installed), Toast.LENGTH_SHORT, true).show();
            }
        }

        /**
         * Same steps, sent to INSTAGRAM_ID.
         */
        public void shareInstagram(String path) {
            Uri uri = FileProvider.getUriForFile(context, "com.fenvetra.marathivideostatus", new File(path));

            Intent whatsappIntent = new Intent();
            whatsappIntent.setAction(Intent.ACTION_SEND);
            whatsappIntent.setPackage(INSTAGRAM_ID);
            whatsappIntent.putExtra(Intent.EXTRA_TEXT, UserStatus.getConfig(context).getSharestring() + "\n" + catshare);
            whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri);
            whatsappIntent.setType(type);
            whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                context.startActivity(whatsappIntent);
            } catch (ActivityNotFoundException ex) {
                Toasty.error(context.getApplicationContext(), context.getResources().getString(R.string.instagram_not_installed), Toast.LENGTH_SHORT, true).show();
            }
        }

        /**
         * Same steps, sent to MESSENGER_ID.
         */
        public void shareMessenger(String path) {
            Uri uri = FileProvider.getUriForFile(context, "com.fenvetra.marathivideostatus", new File(path));

            Intent whatsappIntent = new Intent();
            whatsappIntent.setAction(Intent.ACTION_SEND);
            whatsappIntent.setPackage(MESSENGER_ID);
            whatsappIntent.putExtra(Intent.EXTRA_TEXT, UserStatus.getConfig(context).getSharestring() + "\n" + catshare);
            whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri);
            whatsappIntent.setType(type);
            whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                context.startActivity(whatsappIntent);
            } catch (ActivityNotFoundException ex) {
                Toasty.error(context.getApplicationContext(), context.getResources().getString(R.string.messenger_not_installed), Toast.LENGTH_SHORT, true).show();
            }
        }
    }

    /**
     * true shows the progress layout and hides downloadlayout, and false does the reverse. The
     * dialog is kept non-cancelable by outside touches in both states. The flag is stored last, so
     * it changes only after the views are updated.
     */
    public void setDownloading(Boolean downloading) {
        if (downloading) {
            relative_layout_progress_fragement_video.setVisibility(View.VISIBLE);
            if (dialog != null) {
                dialog.setCanceledOnTouchOutside(false);
            }
            if (downloadlayout != null) {
                downloadlayout.setVisibility(View.GONE);
            }
        } else {
            relative_layout_progress_fragement_video.setVisibility(View.GONE);
            if (dialog != null) {
                dialog.setCanceledOnTouchOutside(false);
            }
            if (downloadlayout != null) {
                downloadlayout.setVisibility(View.VISIBLE);
            }
        }

        this.downloading = downloading;
    }

    /**
     * Called only from onProgressUpdate on the main thread. For value 45 the text becomes the
     * downloading string followed by " 45 %".
     */
    public void setProgressValue(int value) {
        progress_bar_fragement_video.setProgress(value);
        text_view_progress_fragement_video.setText(context.getResources().getString(R.string.downloading) + " " + value + " %");
    }

    /**
     * Supplies the progress views, which setDownloading and setProgressValue need, and leaves
     * dialog and downloadlayout null.
     */
    public DownloadFiles(Context context, int id, String path, String local, String type, RelativeLayout relative_layout_progress_fragement_video, TextView text_view_progress_fragement_video, ProgressBar progress_bar_fragement_video, String catshare) {
        this.context = context;
        this.id = id;
        this.path = path;
        this.local = local;
        this.type = type;
        this.relative_layout_progress_fragement_video = relative_layout_progress_fragement_video;
        this.text_view_progress_fragement_video = text_view_progress_fragement_video;
        this.progress_bar_fragement_video = progress_bar_fragement_video;
        this.catshare = catshare;

    }

    /**
     * The complete form, which also gives the dialog closed after a share and the layout hidden
     * during a download.
     */
    public DownloadFiles(Context context, int id, String path, String local, String type, RelativeLayout relative_layout_progress_fragement_video, TextView text_view_progress_fragement_video, ProgressBar progress_bar_fragement_video, String catshare, Dialog dialog, LinearLayout downloadlayout) {
        this.context = context;
        this.id = id;
        this.path = path;
        this.local = local;
        this.type = type;
        this.relative_layout_progress_fragement_video = relative_layout_progress_fragement_video;
        this.text_view_progress_fragement_video = text_view_progress_fragement_video;
        this.progress_bar_fragement_video = progress_bar_fragement_video;
        this.catshare = catshare;
        this.dialog = dialog;
        this.downloadlayout = downloadlayout;
    }
}
