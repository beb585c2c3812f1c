// Stand-in for the game's native (C++) side: a Robolectric shadow that implements AdBanner's two
// native methods and records what the game was told.
package game;

import com.jalvenex.AppSerenity.AdBanner;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(AdBanner.class)
public class GameNative {
    public static final List<String> told = new ArrayList<String>();

    @Implementation
    protected static void notifyBannerDidLoaded() {
        told.add("loaded");
    }

    @Implementation
    protected static void notifyBannerFailedToLoad() {
        told.add("failed");
    }
}
