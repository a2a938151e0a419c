// Stand-in for outside code that can't be had here; only the members this project calls.
package com.e1c.g5rt.server.appmanager.webapp.common.dto.client;

import com.fasterxml.jackson.annotation.JsonProperty;

public record ApiClientDto(@JsonProperty("client-id") String clientId, @JsonProperty("client-secret") String clientSecret) {
}
