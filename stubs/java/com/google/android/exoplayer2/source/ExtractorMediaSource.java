package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

/** Stand-in for ExoPlayer's ExtractorMediaSource: the media at one URI. */
public class ExtractorMediaSource implements MediaSource {
    private final Uri uri;

    public ExtractorMediaSource(Uri uri, DefaultDataSourceFactory dataSourceFactory,
            DefaultExtractorsFactory extractorsFactory, DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy,
            String customCacheKey, int continueLoadingCheckIntervalBytes, Object tag, Object eventHandler) {
        this.uri = uri;
    }

    @Override
    public Uri getUri() {
        return uri;
    }
}
