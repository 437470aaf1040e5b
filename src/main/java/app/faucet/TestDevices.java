/*
 * Turns one comma-separated string of device ids into a list.
 */
package app.faucet;

import java.util.ArrayList;
import java.util.List;

public final class TestDevices {
    // Comma-separated ids; spaces around them and empty entries are dropped
    public static List<String> parse(String ids) {
        List<String> list = new ArrayList<>();
        // For " A1 ,, B2," split yields " A1 ", "" and " B2", since trailing empty pieces are
        // dropped, and the loop keeps A1 and B2.
        for (String id : ids.split(",")) {
            String trimmed = id.trim();
            if (!trimmed.isEmpty()) {
                list.add(trimmed);
            }
        }
        return list;
    }
}
