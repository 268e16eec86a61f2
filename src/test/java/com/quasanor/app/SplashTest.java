/*
 * Checks the splash screen. After one second of main-looper time it opens login or home according
 * to the stored login flag. It also fetches seven lookup lists and caches each reply's data array
 * in LocalDataStore. The tests advance the Robolectric main looper by hand, so the delay never
 * waits on the wall clock. Only await's polling for the server replies uses real time.
 */
package com.quasanor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quasanor.app.activity.SplashScreenActivity;
import com.quasanor.app.utils.LocalDataStore;

import java.time.Duration;

import org.junit.Test;

public class SplashTest extends AppTest {

    /**
     * Keys are paths under /api/v1.0/. Each reply holds a one-item data array with its own id and
     * name, so every cached list can be told apart.
     */
    private void serveLookups() {
        replies.put("ages", "{\"data\":[{\"ID\":1,\"Name\":\"18-25\"}]}");
        replies.put("jobs", "{\"data\":[{\"ID\":4,\"Name\":\"Teacher\"}]}");
        replies.put("provinces", "{\"data\":[{\"ID\":2,\"Name\":\"Prey Veng\"}]}");
        replies.put("crops", "{\"data\":[{\"ID\":3,\"CropName\":\"Rice\"}]}");
        replies.put("models", "{\"data\":[{\"ID\":5,\"ModelName\":\"L3218\"}]}");
        replies.put("brands", "{\"data\":[{\"ID\":6,\"BrandName\":\"Tractor\"}]}");
        replies.put("land-areas", "{\"data\":[{\"ID\":7,\"LandArea\":\"1.0\"}]}");
    }

    @Test
    public void afterOneSecondCachesTheLookupsAndOpensLoginWhenLoggedOut() {
        serveLookups();
        SplashScreenActivity splash = start(SplashScreenActivity.class);
        // Nothing opens right after start. idleFor then runs the one-second delay.
        assertNull(opened(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(".activity.LoginActivity", opened(splash));
        // The lookup replies arrive from the server thread. The test polls until all seven
        // requests are recorded and every cache is filled.
        await(() -> requests.size() == 7 && LocalDataStore.getDraftLand(splash) != null
                && LocalDataStore.getDraftAge(splash) != null && LocalDataStore.getDraftJob(splash) != null
                && LocalDataStore.getDraftProvince(splash) != null && LocalDataStore.getDraftCrop(splash) != null
                && LocalDataStore.getDraftModel(splash) != null && LocalDataStore.getDraftProduct(splash) != null);
        assertEquals("18-25", LocalDataStore.getDraftAge(splash).get(0).getName());
        assertEquals(4, LocalDataStore.getDraftJob(splash).get(0).getID());
        assertEquals("Prey Veng", LocalDataStore.getDraftProvince(splash).get(0).getName());
        assertEquals("Rice", LocalDataStore.getDraftCrop(splash).get(0).getCropName());
        assertEquals("L3218", LocalDataStore.getDraftModel(splash).get(0).getModelName());
        assertEquals("Tractor", LocalDataStore.getDraftProduct(splash).get(0).getBrandName());
        assertEquals("1.0", LocalDataStore.getDraftLand(splash).get(0).getLandArea());
    }

    @Test
    public void aLookupWithAnErrorStatusLeavesItsCacheAsItWas() {
        serveLookups();
        // With no ages reply the server answers 404. The age list stored just below must survive
        // that error.
        replies.remove("ages");
        SplashScreenActivity splash = start(SplashScreenActivity.class);
        LocalDataStore.setDraftAge(splash, "[{\"ID\":9,\"Name\":\"46+\"}]");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> requests.size() == 7 && LocalDataStore.getDraftLand(splash) != null);
        // One more idle runs anything still queued after the land cache fills, so a late ages
        // callback would have run before the check.
        idle();
        assertEquals("46+", LocalDataStore.getDraftAge(splash).get(0).getName());
    }

    @Test
    public void opensHomeWhenLoggedIn() {
        serveLookups();
        SplashScreenActivity splash = start(SplashScreenActivity.class);
        // The flag is set after start but before the delay runs out. The screen reads it when the
        // delay fires and opens home.
        LocalDataStore.setDraftLogin(splash, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(".activity.MainActivity", opened(splash));
    }
}
