// Stand-in for outside code that can't be had here; only the members this project calls.
package com.e1c.g5rt.server.appmanager.webapp.common.dto;

public final class EntityTags {

    private EntityTags() {
    }

    /** Fails with NumberFormatException, an IllegalArgumentException, when the tag holds no version. */
    public static long toVersion(EntityTag tag) {
        return Long.parseLong(tag.value().replace("\"", ""));
    }

    public static String toETag(long version) {
        return "\"" + version + "\"";
    }
}
