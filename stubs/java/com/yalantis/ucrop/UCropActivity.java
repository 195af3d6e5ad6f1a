/*
 * Crops the picked image centred to the asked aspect ratio and scales it down to the max size,
 * then only lets the user confirm it, where uCrop lets the user move and zoom the crop area first.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for uCrop's crop screen: reads the input image, crops it centred to the aspect ratio,
 * scales it down to the max size and shows it; "Crop" writes it to the output Uri in the given
 * format and quality and returns RESULT_OK with the output Uri, as uCrop does. On a failure it
 * returns uCrop's RESULT_ERROR (96) with the error. Back cancels.
 */
public class UCropActivity extends Activity {
    private static final String P = "com.yalantis.ucrop.";
    private Bitmap cropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Crop");
        try {
            cropped = crop(getIntent().getExtras());
        } catch (Exception e) {
            fail(e);
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView preview = new ImageView(this);
        preview.setImageBitmap(cropped);
        layout.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button done = new Button(this);
        done.setText("Crop");
        done.setOnClickListener(v -> save());
        layout.addView(done);
        setContentView(layout);
    }

    private Bitmap crop(Bundle x) throws IOException {
        Uri input = x.getParcelable(P + "InputUri");
        Bitmap src;
        try (InputStream in = getContentResolver().openInputStream(input)) {
            src = BitmapFactory.decodeStream(in);
        }
        if (src == null) throw new IOException("Cannot decode " + input);
        int w = src.getWidth(), h = src.getHeight();
        float ax = x.getFloat(P + "AspectRatioX"), ay = x.getFloat(P + "AspectRatioY");
        if (ax > 0 && ay > 0) {
            if (w * ay > h * ax) w = Math.max(1, Math.round(h * ax / ay));
            else h = Math.max(1, Math.round(w * ay / ax));
        }
        Bitmap c = Bitmap.createBitmap(src, (src.getWidth() - w) / 2, (src.getHeight() - h) / 2, w, h);
        int mx = x.getInt(P + "MaxSizeX"), my = x.getInt(P + "MaxSizeY");
        float s = mx > 0 && my > 0 ? Math.min(mx / (float) w, my / (float) h) : 1;
        return s < 1 ? Bitmap.createScaledBitmap(c, Math.max(1, Math.round(w * s)), Math.max(1, Math.round(h * s)), true) : c;
    }

    private void save() {
        Bundle x = getIntent().getExtras();
        Uri output = x.getParcelable(P + "OutputUri");
        String format = x.getString(P + "CompressionFormatName");
        try (OutputStream out = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath())
                : getContentResolver().openOutputStream(output)) {
            cropped.compress(format != null ? Bitmap.CompressFormat.valueOf(format) : Bitmap.CompressFormat.JPEG,
                    x.getInt(P + "CompressionQuality", 90), out);
        } catch (Exception e) {
            fail(e);
            return;
        }
        // Only the output Uri is returned, while uCrop's result also carries the crop's aspect
        // ratio, size and offsets.
        setResult(RESULT_OK, new Intent().putExtra(P + "OutputUri", output));
        finish();
    }

    private void fail(Exception e) {
        setResult(96, new Intent().putExtra(P + "Error", e));
        finish();
    }
}
