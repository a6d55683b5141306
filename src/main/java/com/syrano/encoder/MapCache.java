/*
 * Process-wide static map from string keys to integer values, initially empty.
 */
package com.syrano.encoder;

import java.util.HashMap;

public abstract class MapCache {
    public static final HashMap<String, Integer> valueCache = new HashMap<>(0);
}
