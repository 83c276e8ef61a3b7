/*
 * Stand-in for the maker's id utility of the same name, which no registry serves.
 */
package com.telviRel.objectid.util;

import java.util.UUID;

public class GuidUtil {

    /** A new unique id of 32 hexadecimal characters. */
    public static String get() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
