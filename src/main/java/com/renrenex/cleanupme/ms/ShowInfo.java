package com.renrenex.cleanupme.ms;

import java.util.EnumMap;
import java.util.Map;

/**
 * Counts ad requests and impressions per ad manager type for the running process.
 */
public class ShowInfo {
    public enum Type {InterstitialManager, NativeManager, AppOpenManager}

    private final Map<Type, Integer> requests = new EnumMap<>(Type.class);
    private final Map<Type, Integer> impressions = new EnumMap<>(Type.class);

    public synchronized void incRequest(Type type) {
        requests.merge(type, 1, Integer::sum);
    }

    public synchronized void incImpression(Type type) {
        impressions.merge(type, 1, Integer::sum);
    }
}
