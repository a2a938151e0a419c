// Stand-in for outside code that can't be had here; only the members this project calls.
package com.e1c.g5rt.server.appmanager.webapp.common.dto.v1.application;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

public class RetryInitializationRequestDto {

    @JsonProperty
    private Map<String, String> parameters;

    public Map<String, String> getParameters() {
        return parameters;
    }
}
