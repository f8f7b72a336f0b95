/*
 * Checks dp and sp conversion at two screen densities, which are set through Robolectric
 * qualifiers.
 */
package com.github.calroto.lib.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DisplayUtilTest {

    @Test
    public void convertsAtTheSystemDensity() {
        // hdpi is density 1.5: 1.5dp is 2.25px as a float and 2 as an int, and 10sp is 15px at the
        // default font scale.
        RuntimeEnvironment.setQualifiers("hdpi");
        assertEquals(2, DisplayUtil.dp2px(1.5f));
        assertEquals(2.25f, DisplayUtil.dp2pxFloat(1.5f), 0.001f);
        assertEquals(15, DisplayUtil.sp2px(10));
        assertEquals(15f, DisplayUtil.sp2pxFloat(10), 0.001f);

        // xhdpi doubles: 10dp and 10sp both give 20px, and 1.5dp gives 3px.
        RuntimeEnvironment.setQualifiers("xhdpi");
        assertEquals(20, DisplayUtil.dp2px(10));
        assertEquals(3f, DisplayUtil.dp2pxFloat(1.5f), 0.001f);
        assertEquals(20, DisplayUtil.sp2px(10));
        assertEquals(20f, DisplayUtil.sp2pxFloat(10), 0.001f);
    }
}
