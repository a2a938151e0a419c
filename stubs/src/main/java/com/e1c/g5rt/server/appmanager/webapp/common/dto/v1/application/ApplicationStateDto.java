// Stand-in for outside code that can't be had here; only the members this project calls.
package com.e1c.g5rt.server.appmanager.webapp.common.dto.v1.application;

import com.e1c.g5rt.app.manager.domain.application.read.ApplicationInfo;

import java.util.Locale;

public record ApplicationStateDto(String value) {

    public static ApplicationStateDto of(ApplicationInfo.State state) {
        return new ApplicationStateDto(state.name().toLowerCase(Locale.ROOT));
    }

    public String getValue() {
        return value;
    }
}
