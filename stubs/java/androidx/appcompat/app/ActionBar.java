// Stand-in for AppCompat's ActionBar over the platform android.app.ActionBar; with no platform bar
// (a theme without one) its calls do nothing.
package androidx.appcompat.app;

public class ActionBar {
    private final android.app.ActionBar mBar;

    ActionBar(android.app.ActionBar bar) {
        mBar = bar;
    }

    public void hide() {
        if (mBar != null) mBar.hide();
    }

    public void setTitle(CharSequence title) {
        if (mBar != null) mBar.setTitle(title);
    }
}
