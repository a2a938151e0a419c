/*
 * Handles a PUT that changes an application's API client. The If-Match ETag is turned into a
 * version for the command service, the returned operation is awaited, and the finished
 * application's client id and secret are sent back.
 */
package com.e1c.g5rt.server.ans.appmanager.webapp.internal.controller.v1.application;

import com.e1c.g5rt.appengine.core.variant.shared.application.G5ApplicationId;
import com.e1c.g5rt.server.appmanager.app.api.application.ApplicationCommandService;
import com.e1c.g5rt.server.appmanager.webapp.common.controller.BaseController;
import com.e1c.g5rt.server.appmanager.webapp.common.dto.EntityTag;
import com.e1c.g5rt.server.appmanager.webapp.common.dto.EntityTags;
import com.e1c.g5rt.server.appmanager.webapp.common.dto.client.ApiClientDto;
import com.e1c.g5rt.server.operations.Operation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import reactor.core.publisher.Mono;

@Controller("AppManager.Application.v1.AnsApplicationApiClientChangeController")
public class ApplicationApiClientChangeController extends BaseController {

    @Autowired
    private ApplicationCommandService applicationService;

    /**
     * The If-Match header is required by default, so a PUT without it is rejected before this
     * method runs.
     */
    @RequestMapping(path = {"/manager/api/v1/applications/{applicationId}/api-client"},
                    method = RequestMethod.PUT)
    @ResponseBody
    public Mono<ApiClientDto> changeApiClient(
            @PathVariable("applicationId") G5ApplicationId applicationId,
            @RequestHeader(name = HttpHeaders.IF_MATCH) EntityTag eTag
    ) {
        // subscribeOn moves the service call onto the inherited scheduler; the lambda ignores id
        // and uses the captured applicationId, which holds the same value.
        return Mono.just(applicationId)
                .subscribeOn(scheduler)
                .map(id -> applicationService.changeApiClient(applicationId,
                        EntityTags.toVersion(eTag)))
                .flatMap(Operation::awaitResult)
                .map(application -> new ApiClientDto(application.clientId(), application.clientSecret()));
    }
}
