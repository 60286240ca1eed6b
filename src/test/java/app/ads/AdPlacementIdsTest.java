/*
 * Checks the interstitial placement ids that AdPlacementIds derives from AdSettings.configType.
 * The test overwrites configType on the current AdSettings instead of reloading the config.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdPlacementIdsTest extends AdTestBase {
    private static void set(int configType) {
        AdSettings.getInstance().configType = configType;
    }

    @Test
    public void idsFollowTheConfigType() {
        // the shipped configType, 0
        assertTrue(AdPlacementIds.portraitInterstitialByConfig().matches("appgo_interstitial_p_i_[123]"));
        assertEquals("appgo_interstitial_p_i_4", AdPlacementIds.portraitInterstitialConfig4Id());
        assertEquals("appgo_interstitial_l_i_4", AdPlacementIds.landscapeInterstitialConfig4Id());
        set(2);
        // configType 2 fixes both ids at _3 and gives no config-4 id.
        assertEquals("appgo_interstitial_p_i_3", AdPlacementIds.portraitInterstitialByConfig());
        assertEquals("appgo_interstitial_l_i_3", AdPlacementIds.landscapeInterstitialByConfig());
        assertNull(AdPlacementIds.portraitInterstitialConfig4Id());
        set(3);
        assertTrue(AdPlacementIds.landscapeInterstitialByConfig().matches("appgo_interstitial_l_i_[12]"));
        set(7);
        // configType 7 gives no id at all.
        assertNull(AdPlacementIds.portraitInterstitialByConfig());
    }
}
