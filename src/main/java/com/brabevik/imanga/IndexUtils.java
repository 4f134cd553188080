/*
 * A pure static helper with no state.
 */
package com.brabevik.imanga;

/**
 * Ranks where a keyword was found: the nearest of two indexOf results (-1 = absent), so a lower
 * rank is a better match; Integer.MAX_VALUE when neither text holds it.
 */
class IndexUtils {

    static int rankIndex(int nameIndex, int introIndex) {
        // For example, (5, 2) gives 2, (-1, 7) gives 7, and (-1, -1) gives Integer.MAX_VALUE.
        if (nameIndex < 0) {
            return introIndex < 0 ? Integer.MAX_VALUE : introIndex;
        }
        return introIndex < 0 ? nameIndex : Math.min(nameIndex, introIndex);
    }
}
