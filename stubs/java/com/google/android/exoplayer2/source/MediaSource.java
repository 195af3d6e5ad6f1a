package com.google.android.exoplayer2.source;

import android.net.Uri;

/** Stand-in for ExoPlayer's MediaSource: what the stand-in player needs of it, its URI. */
public interface MediaSource {
    Uri getUri();
}
