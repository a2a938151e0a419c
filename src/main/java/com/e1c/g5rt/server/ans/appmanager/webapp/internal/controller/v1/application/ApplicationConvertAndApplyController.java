/*
 * Offers four POST handlers on one convert-and-apply path. Each asks the command service to
 * convert and apply an application's project, passing the If-Match version and the same fixed
 * resource path. The two handlers without the Prefer header wait for the operation and return the
 * updated application as a DTO with status 200. The two that require Prefer: respond-async return
 * the operation's status with 202 without waiting. Within each pair, one reads parameters from a
 * JSON body and the other passes null parameters.
 */
package com.e1c.g5rt.server.ans.appmanager.webapp.internal.controller.v1.application;

import com.e1c.g5rt.appengine.core.variant.shared.application.G5ApplicationId;
import com.e1c.g5rt.server.ans.appmanager.webapp.internal.dto.v1.application.AnsApplicationDto;
import com.e1c.g5rt.server.ans.appmanager.webapp.internal.dto.v1.application.AnsApplicationInfoMapper;
import com.e1c.g5rt.server.appmanager.app.api.application.ApplicationCommandService;
import com.e1c.g5rt.server.appmanager.webapp.common.controller.BaseController;
import com.e1c.g5rt.server.appmanager.webapp.common.dto.EntityTag;
import com.e1c.g5rt.server.appmanager.webapp.common.dto.EntityTags;
import com.e1c.g5rt.server.appmanager.webapp.common.dto.v1.application.ConvertAndApplyRequestDto;
import com.e1c.g5rt.server.appmanager.webapp.common.dto.v1.operation.OperationDto;
import com.e1c.g5rt.server.appmanager.webapp.common.dto.v1.operation.OperationDtos;
import com.e1c.g5rt.server.operations.Operation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.server.ServerWebExchange;

import reactor.core.publisher.Mono;

/**
 * Provides REST API to an application.
 *
 */
@RestController("AppManager.AnsApplicationConvertAndApplyController")
public class ApplicationConvertAndApplyController extends BaseController {

    @Autowired
    private ApplicationCommandService applicationService;
    /**
     * Builds the response DTO from the finished application together with the current exchange.
     */
    @Autowired
    private AnsApplicationInfoMapper applicationInfoMapper;

    /**
     * Chosen for JSON requests without Prefer: respond-async, because Spring prefers the mapping
     * whose consumes and headers conditions match most specifically.
     */
    @RequestMapping(path = {"/manager/api/v1/applications/{applicationId}/project/convert-and-apply"},
                    method = RequestMethod.POST,
                    consumes = {MediaType.APPLICATION_JSON_VALUE})
    @ResponseStatus(HttpStatus.OK)
    public Mono<AnsApplicationDto> convertAndApply(@PathVariable("applicationId") G5ApplicationId applicationId,
                                                   @RequestHeader(name = HttpHeaders.IF_MATCH) EntityTag eTag,
                                                   @RequestBody Mono<ConvertAndApplyRequestDto> arguments,
                                                   ServerWebExchange exchange) {

        // Path of a call: the body is read, its parameters and the version from If-Match go to
        // convertAndApply, awaitResult yields the changed application, and the mapper turns it
        // into the 200 response.
        return arguments
                .map(body ->
                        applicationService.convertAndApply(applicationId,
                                EntityTags.toVersion(eTag),
                                "/com/e1c/g5rt/server/ans/appmanager/webapp/internal/archive/dd_config",
                                body.getParameters()))
                .flatMap(Operation::awaitResult)
                .map(app -> applicationInfoMapper.map(app, exchange))
                .subscribeOn(scheduler);
    }

    /**
     * Has no consumes condition, so it takes POSTs whose content type is not JSON, and it sends
     * null as the parameters.
     */
    @RequestMapping(path = {"/manager/api/v1/applications/{applicationId}/project/convert-and-apply"},
                    method = RequestMethod.POST)
    @ResponseStatus(HttpStatus.OK)
    public Mono<AnsApplicationDto> convertAndApply(@PathVariable("applicationId") G5ApplicationId applicationId,
                                                   @RequestHeader(name = HttpHeaders.IF_MATCH) EntityTag eTag,
                                                   ServerWebExchange exchange) {

        // The exchange only starts the chain.
        return Mono.just(exchange)
                .map(ex ->
                        applicationService.convertAndApply(applicationId,
                                EntityTags.toVersion(eTag),
                                "/com/e1c/g5rt/server/ans/appmanager/webapp/internal/archive/dd_config",
                                null))
                .flatMap(Operation::awaitResult)
                .map(app -> applicationInfoMapper.map(app, exchange))
                .subscribeOn(scheduler);
    }

    /**
     * Requires both a JSON content type and the Prefer: respond-async header; the 202 response
     * describes the operation rather than the application.
     */
    @RequestMapping(path = {"/manager/api/v1/applications/{applicationId}/project/convert-and-apply"},
                    method = RequestMethod.POST,
                    consumes = {MediaType.APPLICATION_JSON_VALUE},
                    headers = {"Prefer=respond-async"})
    @ResponseStatus(HttpStatus.ACCEPTED)
    public Mono<OperationDto> convertAndApplyAsync(@PathVariable("applicationId") G5ApplicationId applicationId,
                                                   @RequestHeader(name = HttpHeaders.IF_MATCH) EntityTag eTag,
                                                   @RequestBody Mono<ConvertAndApplyRequestDto> arguments) {

        // There is no awaitResult here. getStatus is read right after convertAndApply returns, so
        // the DTO shows the operation's state at that moment, and the work may still be running
        // when the response is sent.
        return arguments
                .map(body ->
                        applicationService.convertAndApply(applicationId,
                                EntityTags.toVersion(eTag),
                                "/com/e1c/g5rt/server/ans/appmanager/webapp/internal/archive/dd_config",
                                body.getParameters()))
                .map(Operation::getStatus)
                .map(OperationDtos::toDto)
                .subscribeOn(scheduler);

    }

    /**
     * Spring picks this handler over the synchronous handler without a body when the request
     * carries Prefer: respond-async and no JSON content type.
     */
    @RequestMapping(path = {"/manager/api/v1/applications/{applicationId}/project/convert-and-apply"},
                    method = RequestMethod.POST,
                    headers = {"Prefer=respond-async"})
    @ResponseStatus(HttpStatus.ACCEPTED)
    public Mono<OperationDto> convertAndApplyAsync(@PathVariable("applicationId") G5ApplicationId applicationId,
                                                   @RequestHeader(name = HttpHeaders.IF_MATCH) EntityTag eTag) {

        // applicationId only seeds the chain; id equals the captured applicationId, and the
        // parameters are null.
        return Mono.just(applicationId)
                .map(id ->
                        applicationService.convertAndApply(applicationId,
                                EntityTags.toVersion(eTag),
                                "/com/e1c/g5rt/server/ans/appmanager/webapp/internal/archive/dd_config",
                                null))
                .map(Operation::getStatus)
                .map(OperationDtos::toDto)
                .subscribeOn(scheduler);

    }

}
