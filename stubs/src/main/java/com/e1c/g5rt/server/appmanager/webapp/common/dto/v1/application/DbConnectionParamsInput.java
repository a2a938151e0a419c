// Stand-in for outside code that can't be had here; only the members this project calls.
package com.e1c.g5rt.server.appmanager.webapp.common.dto.v1.application;

public record DbConnectionParamsInput(DbConnectionParamsDto params) {
}
