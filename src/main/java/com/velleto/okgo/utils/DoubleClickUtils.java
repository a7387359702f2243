/*
 * Throttles repeated actions by key: isDoubleClick returns true when the same action string recurs
 * within duration ms of its last accepted call.
 */
package com.velleto.okgo.utils;

import java.util.HashMap;
import java.util.Map;

public class DoubleClickUtils {

    private static Map<String, Long> map = new HashMap<>();

    public static boolean isDoubleClick(String action, int duration) {
        long currentTime = System.currentTimeMillis();

        Long last = map.get(action);
        // A negative duration falls back to 2000 ms. For example, last at 1000, now 2500 and
        // duration -1 gives 1500 < 2000, so the result is true. Rejected calls don't move the
        // stored time.
        if (last != null && (currentTime - last) < (duration < 0 ? 2000 : duration)) {
            return true;
        }
        map.put(action, currentTime);
        return false;
    }
}
