// Stand-in for Alibaba UT analytics event builders (com.ut.mini.UTHitBuilders): builds the event map.
package com.ut.mini;

import java.util.HashMap;
import java.util.Map;

public class UTHitBuilders {
    public static class UTCustomHitBuilder {
        private final Map<String, String> hit = new HashMap<>();

        public UTCustomHitBuilder(String eventId) {
            hit.put("_event_id", eventId);
        }

        public void setDurationOnEvent(long duration) {
            hit.put("_duration", String.valueOf(duration));
        }

        public void setProperties(Map<String, String> properties) {
            hit.putAll(properties);
        }

        public Map<String, String> build() {
            return new HashMap<>(hit);
        }
    }
}
