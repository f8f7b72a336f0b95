/*
 * Checks that PreferenceManager stores an AdData and reads it back field by field, starting from
 * fresh Robolectric storage in which nothing has been saved yet.
 */
package com.github.calroto.lib.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.github.calroto.lib.data.model.AdData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceManagerTest {

    @Test
    public void savedAdComesBackAndNullKeepsIt() {
        PreferenceManager preferenceManager = PreferenceManager.init(RuntimeEnvironment.getApplication());
        assertNull(preferenceManager.getAdData());

        AdData adData = new AdData();
        adData.setId(7);
        adData.setTitle("标题");
        adData.setJumpType(1);
        adData.setJumpUrl("https://example.org/jump");
        adData.setImageUrl("https://example.org/a.png");
        preferenceManager.saveAdData(adData);
        // Saving null after an ad leaves the earlier ad in place, as the reads below show.
        preferenceManager.saveAdData(null);

        AdData saved = preferenceManager.getAdData();
        // Each field set above survives the round trip, including the non-ASCII title.
        assertEquals(7, saved.getId());
        assertEquals("标题", saved.getTitle());
        assertEquals(1, saved.getJumpType());
        assertEquals("https://example.org/jump", saved.getJumpUrl());
        assertEquals("https://example.org/a.png", saved.getImageUrl());
    }
}
