package c.g.b.b;

import com.google.android.exoplayer2.Player;

/** Stand-in for the outlined default bodies of ExoPlayer's Player.EventListener (they do nothing). */
public final class PlayerUtil {
    public static void a(Player.EventListener listener, int playbackSuppressionReason) {
    }

    public static void a(Player.EventListener listener, boolean isPlaying) {
    }
}
