/*
 * Static helpers that copy, save and share text and images, each appending the configured share
 * string from UserStatus.getConfig and a caller-given link. Image sharing first writes the bitmap
 * as a full-quality JPEG into a DPSTATUS folder at the external storage root, then wraps the file
 * in a FileProvider content URI and sends it through an ACTION_SEND chooser with read permission
 * granted. Variants limited to the com.whatsapp package check for it first and show a toast when
 * it is absent. overlayBitmapToCenter stamps an icon, the app name and a drawable onto a copy of
 * an image before sharing.
 */
package com.fenvetra.marathivideostatus.utils;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.ClipboardManager;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.fenvetra.marathivideostatus.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Date;

public class ShareUtil {

    /**
     * Read once when the class loads; copyText compares it against the API level to pick the
     * clipboard class.
     */
    public static int sdk = Build.VERSION.SDK_INT;

    public static void copyText(String text, Context context, String link) {
        // Below API 11 only the older text-only clipboard exists; both branches store the text,
        // two newlines, the share string, " :- " and the link, while the toast shows only the
        // text.
        if (sdk < Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text + "\n\n" + UserStatus.getConfig(context).getSharestring() + " :- " + link);
            Toast.makeText(context, text + "", Toast.LENGTH_SHORT).show();
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Clip", text + "\n\n" + UserStatus.getConfig(context).getSharestring() + " :- " + link);
            Toast.makeText(context, text + "", Toast.LENGTH_SHORT).show();
            clipboard.setPrimaryClip(clip);
        }

    }

    /**
     * Broadcasts a media scan of the file at path so the media store indexes a newly written
     * image; the broadcast is sent and this returns without waiting for the scan.
     */
    public static void galleryAddPic(String path, Context context) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(path);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }


    public static boolean isWhatsappInstalled(String whatsappPackageName, Context context) {
        PackageManager packageManager = context.getPackageManager();
        boolean whatsappInstalled;
        try {
            // getPackageInfo throws NameNotFoundException when no package by that name is
            // installed, which is how absence becomes false.
            packageManager.getPackageInfo(whatsappPackageName, PackageManager.GET_ACTIVITIES);
            whatsappInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            whatsappInstalled = false;
        }
        return whatsappInstalled;
    }

    /**
     * Draws onto a new bitmap of bitmap1's size and config: bitmap2 near the bottom-left, the app
     * name beneath it, and the play_get drawable at the bottom-right; bitmap1 itself is left
     * unchanged.
     */
    public static Bitmap overlayBitmapToCenter(Bitmap bitmap1, Bitmap bitmap2, Context context)
    { String appname = context.getResources().getString(R.string.app_name);
        Bitmap bmOverlay;

        Bitmap background_icon = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.play_get);

        int watermarkWidth = bitmap1.getWidth();
        int watermarkHeight = bitmap1.getHeight();


        // Both sides come from the width, so the overlay is square: a 1000 x 800 image gives a 150
        // x 150 icon.
        int playwidth = (int) (watermarkWidth * 0.15);
        int playheight = (int) (watermarkWidth * 0.15);


        bitmap2 = Bitmap.createScaledBitmap(bitmap2, playwidth,
                playheight, false);
        // The drawable takes the icon's width and 30% of its height, 150 x 45 in that example.
        background_icon = Bitmap.createScaledBitmap(background_icon, bitmap2.getWidth(),
                (int) (bitmap2.getHeight()*0.3), false);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);

        paint.setTextSize(24);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        float left = (float) (watermarkWidth * 0.02);
        // The icon's top sits this far above the bottom edge, leaving a 24 px strip for the name:
        // with height 800 the icon spans y 626 to 776 at x 20, and the text baseline is at 776.
        float top = bitmap2.getHeight()+24;


        bmOverlay = Bitmap.createBitmap(bitmap1.getWidth(), bitmap1.getHeight(), bitmap1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bitmap1, new Matrix(), null);
        canvas.drawBitmap(bitmap2, left, watermarkHeight - top, null);


        canvas.drawText(appname,left, watermarkHeight - 24,paint);



        // Four pixels from the right and 24 from the bottom: x 846, y 731 for the 1000 x 800
        // example.
        canvas.drawBitmap(background_icon, watermarkWidth - background_icon.getWidth() - 4,
                watermarkHeight - background_icon.getHeight() - 24, null);

        return bmOverlay;

    }


    public static String saveImage(Bitmap image, Context context) {


        Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.ic_launcher);

        // The millisecond timestamp keeps file names distinct unless two saves fall in the same
        // millisecond.
        String fileName = "EHS_" + System.currentTimeMillis() + ".jpg";
        String savedImagePath = null;


        File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DPSTATUS");

        boolean success = true;
        // If the folder is missing and cannot be created, nothing is written and null is returned.
        if (!mediaStorageDir.exists()) {
            success = mediaStorageDir.mkdirs();
        }
        if (success) {
            File imageFile = new File(mediaStorageDir, fileName);
            savedImagePath = imageFile.getAbsolutePath();
            // A failed write is only printed; the path is still returned, scanned and shown in the
            // toast.
            try {
                OutputStream fout = new FileOutputStream(imageFile);

                image.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                fout.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            galleryAddPic(savedImagePath, context);
            Toast.makeText(context, "IMAGE SAVED At: " + savedImagePath, Toast.LENGTH_LONG).show();

        }
        return savedImagePath;
    }

    public static void shareApp(Context context) {

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // Sends the share string and the appUrl resource on separate lines, straight to
        // startActivity without a chooser.
        sendIntent.putExtra(Intent.EXTRA_TEXT, UserStatus.getConfig(context).getSharestring() + "\n" + context.getResources().getString(R.string.appUrl));
        sendIntent.setType("text/plain");
        context.startActivity(sendIntent);

    }

    public static String shareImage(Bitmap image, Context context, String link) {

        Uri uri = null;
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.ic_launcher);


        String fileName = "EHS_" + new Date().getTime() + ".jpg";

        String savedImagePath = null;


        File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DPSTATUS");

        boolean success = true;
        if (!mediaStorageDir.exists()) {
            success = mediaStorageDir.mkdirs();
        }
        if (success) {
            File imageFile = new File(mediaStorageDir, fileName);
            savedImagePath = imageFile.getAbsolutePath();
            try {
                OutputStream fout = new FileOutputStream(imageFile);

                image.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                fout.close();

                // The authority must match a FileProvider declared for the app with a path
                // covering this folder; if getUriForFile throws, the exception is caught and uri
                // stays null, so the intent carries no stream.
                uri = FileProvider.getUriForFile(context, "com.fenvetra.marathivideostatus", imageFile);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // The text has no message of its own: two newlines, then the share string, " :- " and
            // the link.
            sendIntent.putExtra(Intent.EXTRA_TEXT, "\n\n" + UserStatus.getConfig(context).getSharestring() + " :- " + link);
            sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
            sendIntent.setType("image/*");
            // Grants the receiving app read access to the content URI; without it the target could
            // not open the file.
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(sendIntent, "DP and Status 2019"));


        }
        // Returns the saved path, or null when the folder could not be created and nothing was
        // shared.
        return savedImagePath;
    }

    public static String shareImageWithOverlay(Bitmap image, Context context, String link) {

        Uri uri = null;
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.ic_launcher);


        // The launcher icon becomes the overlay's small bottom-left image; the saved and shared
        // file is the stamped copy, not the caller's bitmap.
        image = overlayBitmapToCenter(image,icon,context);




        String fileName = "EHS_" + new Date().getTime() + ".jpg";

        String savedImagePath = null;


        File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DPSTATUS");

        boolean success = true;
        if (!mediaStorageDir.exists()) {
            success = mediaStorageDir.mkdirs();
        }
        if (success) {
            File imageFile = new File(mediaStorageDir, fileName);
            savedImagePath = imageFile.getAbsolutePath();
            try {
                OutputStream fout = new FileOutputStream(imageFile);

                image.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                fout.close();

                uri = FileProvider.getUriForFile(context, "com.fenvetra.marathivideostatus", imageFile);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "\n\n" + UserStatus.getConfig(context).getSharestring() + " :- " + link);
            sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
            sendIntent.setType("image/*");
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(sendIntent, "DP and Status 2019"));


        }
        return savedImagePath;
    }

    public static String shareImageWhatsapp(Bitmap image, Context context, String link) {

        boolean isinstalled = isWhatsappInstalled("com.whatsapp", context);
        if (isinstalled) {
            Uri uri = null;
            Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.ic_launcher);


            String fileName = "EHS_" + new Date().getTime() + ".jpg";

            String savedImagePath = null;


            File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DPSTATUS");

            boolean success = true;
            if (!mediaStorageDir.exists()) {
                success = mediaStorageDir.mkdirs();
            }
            if (success) {
                File imageFile = new File(mediaStorageDir, fileName);
                savedImagePath = imageFile.getAbsolutePath();
                try {
                    OutputStream fout = new FileOutputStream(imageFile);

                    image.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                    fout.close();

                    uri = FileProvider.getUriForFile(context, "com.fenvetra.marathivideostatus", imageFile);

                    Log.e("URI", uri.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "\n\n" + UserStatus.getConfig(context).getSharestring() + " :- " + link);
                // setPackage limits the targets to com.whatsapp, so the chooser lists only its
                // share activities.
                sendIntent.setPackage("com.whatsapp");
                sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                sendIntent.setType("image/*");
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(Intent.createChooser(sendIntent, "DP and Status 2019"));


            }
            return savedImagePath;

        } else {
            Toast.makeText(context, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
            // Callers get this message text in place of a path when the package is missing, so a
            // non-null return is not always a file path.
            return "WhatsApp not Installed";
        }

    }


    public static void shareText(String text, Context context, String link) {


        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // Like shareApp, this goes straight to startActivity without a chooser.
        sendIntent.putExtra(Intent.EXTRA_TEXT, text + "\n\n" + UserStatus.getConfig(context).getSharestring() + " :- " + link);
        sendIntent.setType("text/plain");
        context.startActivity(sendIntent);

    }

    public static void shareTextWhatsapp(String text, Context context, String link) {

        boolean isinstalled = isWhatsappInstalled("com.whatsapp", context);
        if (isinstalled) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // Restricts the send to com.whatsapp, which the check above has confirmed is
            // installed.
            sendIntent.setPackage("com.whatsapp");
            sendIntent.putExtra(Intent.EXTRA_TEXT, text + "\n\n" + UserStatus.getConfig(context).getSharestring() + " :- " + link);
            sendIntent.setType("text/plain");
            context.startActivity(sendIntent);


        } else {
            Toast.makeText(context, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
        }

    }


}
