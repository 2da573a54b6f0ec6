/*
 * Abstract generic base declaring two final int-returning methods, one over a list and an index,
 * one over an index alone.
 */
package com.chad.library.adapter.base.d;

import java.util.List;

public abstract class a<T> {

    public final int a(List<T> list, int i) {
        throw null;
    }

    public final int b(int i) {
        throw null;
    }
}
