/*
 * Passes one colour through the lighten of three classes and the darken of two, and expects the
 * same result from each, including at the clamped ends. Alpha is kept in every case: 250 raised by
 * 20 percent would be 300 but comes back as 255, and darkening by 1.5 gives 0 in every channel.
 */
package com.fenvetra.marathivideostatus;

import android.graphics.Color;

import com.fenvetra.marathivideostatus.adapter.AllAdapterStatusTextNew;
import com.fenvetra.marathivideostatus.adapter.CategoryNewAdapter;
import com.fenvetra.marathivideostatus.fragment.FragmentShareBottomSheet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** lighten/darken of the three classes that draw gradients: each RGB channel scaled, alpha kept. */
@RunWith(RobolectricTestRunner.class)
public class ColourTest {

    /**
     * Half alpha and a zero blue channel show that alpha is kept and that zero stays zero; 100 and
     * 200 times 1.2 give 120 and 240.
     */
    private static final int COLOUR = Color.argb(0x80, 100, 200, 0);

    @Test
    public void lightenRaisesChannelsCappedAt255() {
        int expected = Color.argb(0x80, 120, 240, 0);
        assertEquals(expected, FragmentShareBottomSheet.lighten(COLOUR, 0.2));
        assertEquals(expected, CategoryNewAdapter.lighten(COLOUR, 0.2));
        assertEquals(expected, AllAdapterStatusTextNew.lighten(COLOUR, 0.2));
        int light = Color.argb(0x40, 230, 101, 250);
        // 230 becomes 255 rather than 276, and 101 becomes 121.
        int capped = Color.argb(0x40, 255, 121, 255);
        assertEquals(capped, FragmentShareBottomSheet.lighten(light, 0.2));
        assertEquals(capped, CategoryNewAdapter.lighten(light, 0.2));
        assertEquals(capped, AllAdapterStatusTextNew.lighten(light, 0.2));
    }

    @Test
    public void darkenLowersChannelsNotBelowZero() {
        int expected = Color.argb(0x80, 80, 160, 0);
        assertEquals(expected, FragmentShareBottomSheet.darken(COLOUR, 0.2));
        assertEquals(expected, CategoryNewAdapter.darken(COLOUR, 0.2));
        // A factor above 1 gives 0, never a negative channel.
        assertEquals(Color.argb(0x80, 0, 0, 0), FragmentShareBottomSheet.darken(COLOUR, 1.5));
        assertEquals(Color.argb(0x80, 0, 0, 0), CategoryNewAdapter.darken(COLOUR, 1.5));
    }
}
