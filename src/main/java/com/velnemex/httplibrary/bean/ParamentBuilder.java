package com.velnemex.httplibrary.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects request parameters. Each put returns this builder, so calls can be chained; a later put
 * of the same key replaces the earlier value.
 */
public class ParamentBuilder {
    private final Map<String, Object> params = new HashMap<>();

    public ParamentBuilder put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public ParamentBuilder putAll(Map<String, Object> map) {
        params.putAll(map);
        return this;
    }

    /**
     * Returns the builder's own map, not a copy.
     */
    public Map<String, Object> build() {
        return params;
    }
}
