// Stand-in for outside code that can't be had here; only the members this project calls.
package com.e1c.g5rt.server.appmanager.webapp.common.dto.v1.application;

import com.e1c.g5rt.app.manager.domain.application.read.ApplicationInfo;

import java.util.Locale;

public record ApplicationProjectStateDto(String value) {

    public static ApplicationProjectStateDto of(ApplicationInfo.ProjectState state) {
        return new ApplicationProjectStateDto(state.name().toLowerCase(Locale.ROOT));
    }

    public String getValue() {
        return value;
    }
}
