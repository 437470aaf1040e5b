/*
 * Checks that app start passes the test device ids to MobileAds and that TestDevices.parse cleans
 * its input.
 */
package com.pelrotia.faucets;

import static org.junit.Assert.assertEquals;

import app.faucet.TestDevices;

import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void startHandsTestDevicesToAds() {
        // Robolectric creates the application before the test runs, so its setup has already
        // happened.
        assertEquals(Arrays.asList("TEST_DEVICE_ID_1", "TEST_DEVICE_ID_2"), MobileAds.getRequestConfiguration().getTestDeviceIds());
    }

    @Test
    public void parseDropsSpacesAndEmptyEntries() {
        assertEquals(Arrays.asList("A1", "B2"), TestDevices.parse(" A1 ,, B2,"));
    }
}
