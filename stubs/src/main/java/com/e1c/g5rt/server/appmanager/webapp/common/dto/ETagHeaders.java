// Stand-in for outside code that can't be had here; only the members this project calls.
package com.e1c.g5rt.server.appmanager.webapp.common.dto;

public final class ETagHeaders {

    private ETagHeaders() {
    }

    public static long toVersion(ETagHeader header) {
        return EntityTags.toVersion(new EntityTag(header.value()));
    }
}
