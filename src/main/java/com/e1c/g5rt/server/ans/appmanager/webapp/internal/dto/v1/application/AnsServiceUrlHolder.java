/*
 * Reads only the v8-infobase-ans-service-url key from a JSON body, the same key AnsApplicationDto
 * writes, and returns its value from getServiceUrl.
 */
package com.e1c.g5rt.server.ans.appmanager.webapp.internal.dto.v1.application;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class AnsServiceUrlHolder {
    private String serviceUrl;

    @JsonCreator
    public AnsServiceUrlHolder(@JsonProperty("v8-infobase-ans-service-url") String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }
}
