package com.google.android.exoplayer2;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Stand-in for ExoPlayer's SimpleExoPlayer. It decodes nothing: it keeps the player's state (the
 * prepared URI, play-when-ready, repeat mode, playback state) and tells its listeners about each
 * change on the main looper, as the real player does. Preparing goes to buffering, then ready.
 */
public class SimpleExoPlayer implements Player {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new ArrayList<>();
    private Uri uri;
    private boolean playWhenReady, released;
    private int state = STATE_IDLE, repeatMode, prepared;

    public void prepare(MediaSource source) {
        uri = source.getUri();
        final int run = ++prepared;
        setState(STATE_BUFFERING);
        handler.post(() -> {
            if (run == prepared && state == STATE_BUFFERING) setState(STATE_READY);
        });
    }

    @Override
    public void setRepeatMode(int mode) {
        if (repeatMode == mode) return;
        repeatMode = mode;
        send(l -> l.onRepeatModeChanged(mode));
    }

    @Override
    public int getRepeatMode() {
        return repeatMode;
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setPlayWhenReady(boolean play) {
        if (playWhenReady == play) return;
        playWhenReady = play;
        final int s = state;
        send(l -> l.onPlayerStateChanged(play, s));
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /** Back to idle, the media kept. */
    @Override
    public void stop() {
        prepared++;
        setState(STATE_IDLE);
    }

    /** Stops and drops the listeners; nothing is heard from this player afterwards. */
    @Override
    public void release() {
        stop();
        released = true;
        listeners.clear();
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    /** The URI of the source last prepared (null before prepare); the stand-in's own way to look. */
    public Uri getUri() {
        return uri;
    }

    private void setState(int s) {
        if (state == s) return;
        state = s;
        final boolean play = playWhenReady;
        send(l -> l.onPlayerStateChanged(play, s));
    }

    private void send(Consumer<EventListener> event) {
        handler.post(() -> {
            if (released) return;
            for (EventListener l : new ArrayList<>(listeners)) event.accept(l);
        });
    }
}
