package com.yalantis.ucrop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Stand-in for uCrop's UCrop builder: mCropOptionsBundle holds its options (read by UCropActivity
 * from the intent); getOutput reads the cropped image's Uri from the crop screen's result.
 */
public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";

    public final Bundle mCropOptionsBundle = new Bundle();

    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }
}
