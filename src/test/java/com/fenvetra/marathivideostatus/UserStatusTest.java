/*
 * Reads every UserStatus getter and the stored AppConfig fields into one array and compares it
 * with the defaults of a fresh Robolectric application. It then calls every setter and compares
 * again. A second test removes the active network from the shadowed ConnectivityManager to check
 * isNetworkConnected.
 */
package com.fenvetra.marathivideostatus;

import android.content.Context;
import android.net.ConnectivityManager;

import com.fenvetra.marathivideostatus.pojo.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.fenvetra.marathivideostatus.utils.UserStatus.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** UserStatus: the defaults before any setter, each setter read back by its getter, the network check. */
@RunWith(RobolectricTestRunner.class)
public class UserStatusTest {

    private final Context c = RuntimeEnvironment.getApplication();

    /**
     * The order here fixes the positions both expected arrays must follow, so a new getter has to
     * be added to all three at the same index.
     */
    private Object[] all() {
        AppConfig a = getConfig(c);
        return new Object[]{getUserStatus(c), getRateStatus(c), getFCMID(c), getLang(c), getLineVideo(c), getLineStatus(c),
                getLine(c), getFirstVFTuto(c), getFirstVFITuto(c), getFirstCatTuto(c), getFirstMainTuto(c), getFirstMute(c),
                getFirst(c), getDay(c), getMainImage(c), getMute(c), a.getUpdate(), a.getImage(), a.getPoststring(),
                a.getSharestring(), a.getUpdatestring(), a.getAdimage(), a.getAdurl()};
    }

    @Test
    public void defaultsThenStoredValues() {
        // The defaults include lang 3, the three line values at 1, and getFirst at 1 while every
        // other first-run flag is 0.
        assertArrayEquals(new Object[]{false, false, "", 3, 1, 1, 1, 0, 0, 0, 0, 0, 1, 0,
                "http://media-host.example/tachan/wish.png", false, 1, "http://media-host.example/kannada/web/noti.png",
                "Share your Mind", "Marathi Video Status 2019", "Update available for this Application",
                "http://ad-host.example/english/web/adfont.png",
                "https://play.google.com/store/apps/details?id=com.fenvetra.marathifontconverter"}, all());

        setUserStatus(true, c);
        setRateStatus(true, c);
        setFCMID("fcm-1", c);
        setLang(2, c);
        setLineVideo(3, c);
        setLineStatus(4, c);
        setLine(5, c);
        // These setters take no value. Each raises its own flag from 0 to 1, while setFirst lowers
        // getFirst from 1 to 0.
        setFirstVFTuto(c);
        setFirstCatTuto(c);
        // the flags in "First" are kept apart
        assertEquals(0, getFirstVFITuto(c));
        assertEquals(0, getFirstMainTuto(c));
        setFirstVFITuto(c);
        setFirstMainTuto(c);
        setFirstMute(c);
        setFirst(c);
        setDay(17, c);
        setMainImage("splash.png", c);
        setMute(true, c);
        // The constructor arguments map in order onto update, image, poststring, sharestring,
        // updatestring, adimage and adurl, as all() reads them back.
        setConfig(new AppConfig(2, "i", "p", "s", "u", "ai", "au"), c);
        assertArrayEquals(new Object[]{true, true, "fcm-1", 2, 3, 4, 5, 1, 1, 1, 1, 1, 0, 17, "splash.png", true,
                2, "i", "p", "s", "u", "ai", "au"}, all());
    }

    @Test
    public void networkConnectedOnlyWithActiveNetwork() {
        assertTrue(isNetworkConnected(c));
        // With no active network info, the check must report false.
        shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(isNetworkConnected(c));
    }
}
