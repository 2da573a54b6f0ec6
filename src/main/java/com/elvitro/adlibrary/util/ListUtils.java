/*
 * True for a null list or for one that has no elements.
 */
package com.elvitro.adlibrary.util;

import java.util.List;

public class ListUtils {
    public static boolean isEmpty(List<?> list) {
        return list == null || list.size() == 0;
    }
}
