/*
 * Exposes an application's ANS connection settings as raw JSON text on one path. GET fetches them
 * through the settings service, and PUT passes the request body unchanged to the command service.
 * Both wait for the service's operation to finish before responding, and both run the service call
 * on the inherited scheduler.
 */
package com.e1c.g5rt.server.ans.appmanager.webapp.internal.controller.v1.application;

import com.e1c.g5rt.appengine.core.variant.shared.application.G5ApplicationId;
import com.e1c.g5rt.server.appmanager.app.api.application.AnsConnectionSettingsService;
import com.e1c.g5rt.server.appmanager.app.api.application.ApplicationCommandService;
import com.e1c.g5rt.server.appmanager.webapp.common.controller.BaseController;
import com.e1c.g5rt.server.operations.Operation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.server.ServerWebExchange;

import reactor.core.publisher.Mono;

/**
 * Provides REST for manage ANS connection settings.
 *
 */
@Controller("AppManager.Application.v1.AnsApplicationConnectionSettingsController")
public class ApplicationConnectionSettingsController extends BaseController {

    @Autowired
    private AnsConnectionSettingsService connectionSettingsService;
    @Autowired
    private ApplicationCommandService applicationService;

    @ResponseBody
    @RequestMapping(path = {"/manager/api/v1/applications/{applicationId}/ans-connection-settings"},
                    method = RequestMethod.GET,
                    produces = {MediaType.APPLICATION_JSON_VALUE})
    public Mono<String> getConnectionSettings(@PathVariable("applicationId") G5ApplicationId applicationId, ServerWebExchange exchange) {

        // The exchange only seeds the chain; publishOn puts the map step on the scheduler and
        // subscribeOn does the same for the subscription, and the awaited result string becomes
        // the JSON body.
        return Mono.just(exchange)
                .publishOn(scheduler)
                .map(ex -> connectionSettingsService.getConnectionSettings(applicationId))
                .flatMap(Operation::awaitResult)
                .subscribeOn(scheduler);
    }

    @ResponseBody
    @ResponseStatus(HttpStatus.NO_CONTENT)
    @RequestMapping(path = {"/manager/api/v1/applications/{applicationId}/ans-connection-settings"},
                    method = RequestMethod.PUT,
                    consumes = {MediaType.APPLICATION_JSON_VALUE})
    public Mono<Void> putConnectionSettings(@PathVariable("applicationId") G5ApplicationId applicationId, @RequestBody Mono<String> arguments) {

        // The body is read as one string and is not parsed here. ignoreElement drops the awaited
        // result, and cast only retypes the empty Mono, so a successful update answers 204 with no
        // body while an operation failure propagates as an error.
        return arguments
                .map(body -> applicationService.updateAnsConnectionSettings(applicationId, body))
                .flatMap(Operation::awaitResult)
                .ignoreElement()
                .cast(Void.class)
                .subscribeOn(scheduler);

    }
}
