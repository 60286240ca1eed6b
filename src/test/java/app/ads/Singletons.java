/*
 * Gives tests fresh ad singletons and a view of tracked ad events. reset builds a new instance of
 * each listed class by reflection and stores it in that class's static instance field. tracked
 * reads the current AdEventTracker's counts.
 */
package app.ads;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * Statics outlive a test under Robolectric: each test starts from fresh singletons.
 */
public class Singletons {
    public static void reset() throws Exception {
        for (Class<?> type : new Class<?>[] {InterstitialManager.class, SelfAdIconManager.class,
                AdStateRecorder.class, AdEventTracker.class, SelfAdCache.class,
                AvocarrotAdapter.class}) {
            // Each listed class needs a static field named exactly instance and a no-argument
            // constructor, or reset throws and the test's setup fails.
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            instance.set(null, constructor.newInstance());
        }
        InterstitialAdFactory.clear();
    }

    public static int tracked(String type, String action) {
        Integer count = AdEventTracker.getInstance().counts.get(type + " " + action);
        // A pair never tracked counts 0, not null.
        return count == null ? 0 : count;
    }
}
