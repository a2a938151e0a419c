// Stand-in for outside code that can't be had here; only the members this project calls.
package com.e1c.g5rt.server.appmanager.webapp.common.dto;

import java.util.Set;

import org.springframework.web.server.ServerWebExchange;

/** Turns a domain object of the source class into the DTO of an API version. */
public interface DtoMapper {

    enum ApiVersion { V1 }

    Class<?> getSourceClass();

    Set<ApiVersion> getVersions();

    Object map(Object object, ServerWebExchange exchange);
}
