/*
 * Static int-keyed string table, seeded with "_all" at key 0.
 */
package com.syrano.encoder;

import android.util.SparseArray;

public abstract class SparseTags {
    public static final SparseArray<String> tagNames = new SparseArray<>(1);

    static {
        tagNames.put(0, "_all");
    }
}
