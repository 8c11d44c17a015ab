/*
 * Static string helpers used when building request header values and joining text.
 */
package HeaderUtil;

import com.galnolin.topup.extras.SharedPreferenceManager;

import java.util.Map;

public final class Helper {

    /** Puts key -> prefix + the stored token into the headers. */
    public static void putAuthHeader(SharedPreferenceManager preferences, StringBuilder prefix, Map headers, String key) {
        // Appends into the caller's builder, so prefix itself ends up holding prefix plus token.
        prefix.append(preferences.getAuthToken());
        headers.put(key, prefix.toString());
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
