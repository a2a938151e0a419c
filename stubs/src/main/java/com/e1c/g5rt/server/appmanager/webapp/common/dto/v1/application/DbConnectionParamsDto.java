// Stand-in for outside code that can't be had here; only the members this project calls.
package com.e1c.g5rt.server.appmanager.webapp.common.dto.v1.application;

import com.fasterxml.jackson.annotation.JsonProperty;

public record DbConnectionParamsDto(@JsonProperty("type") String type, @JsonProperty("server") String server,
        @JsonProperty("database-name") String databaseName, @JsonProperty("user-name") String userName,
        @JsonProperty("password") String password) {
}
