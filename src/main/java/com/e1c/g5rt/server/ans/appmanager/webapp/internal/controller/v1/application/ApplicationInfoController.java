/*
 * Serves an application's info. GET returns it as a DTO, and HEAD returns only a 204. Both set the
 * response ETag from the application's compound version, so either request gives the client the
 * current version.
 */
package com.e1c.g5rt.server.ans.appmanager.webapp.internal.controller.v1.application;

import com.e1c.g5rt.appengine.core.variant.shared.application.G5ApplicationId;
import com.e1c.g5rt.server.ans.appmanager.webapp.internal.dto.v1.application.AnsApplicationDto;
import com.e1c.g5rt.server.ans.appmanager.webapp.internal.dto.v1.application.AnsApplicationInfoMapper;
import com.e1c.g5rt.server.appmanager.app.api.application.ApplicationInfoService;
import com.e1c.g5rt.server.appmanager.webapp.common.controller.BaseController;
import com.e1c.g5rt.server.appmanager.webapp.common.dto.EntityTags;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.server.ServerWebExchange;

import reactor.core.publisher.Mono;

@Controller("AppManager.AnsApplicationInfoController")
public class ApplicationInfoController extends BaseController {

    @Autowired
    private ApplicationInfoService infoService;
    @Autowired
    private AnsApplicationInfoMapper applicationInfoMapper;

    /**
     * produces limits this handler to requests whose Accept header allows JSON.
     */
    @ResponseBody
    @RequestMapping(path = "/manager/api/v1/applications/{applicationId}",
                    method = RequestMethod.GET,
                    produces = MediaType.APPLICATION_JSON_VALUE)
    public Mono<AnsApplicationDto> getApplication(@PathVariable("applicationId") G5ApplicationId applicationId, ServerWebExchange exchange) {

        // Step order matters: doOnSuccess sets the ETag from the settings' compound version before
        // map builds the DTO, so the header is in place before the body is written. subscribeOn at
        // the end still moves the service call onto the scheduler.
        return Mono.just(exchange)
                       .map(ex -> infoService.getApplicationInfo(applicationId))
                       .doOnSuccess(info -> exchange.getResponse()
                                                    .getHeaders()
                                                    .setETag(EntityTags.toETag(info.getApplicationSettings().compoundVersion())))
                       .map(info -> applicationInfoMapper.map(info, exchange))
                       .subscribeOn(scheduler);
    }

    @ResponseBody
    @ResponseStatus(HttpStatus.NO_CONTENT)
    @RequestMapping(path = "/manager/api/v1/applications/{applicationId}",
                    method = RequestMethod.HEAD)
    public Mono<Void> headApplication(@PathVariable("applicationId") G5ApplicationId applicationId, ServerWebExchange exchange) {

        // HEAD asks only for the compound version instead of the full info. After the version
        // becomes the ETag, flatMap discards it into an empty Mono, so the 204 response carries
        // only headers.
        return Mono.just(exchange)
                   .subscribeOn(scheduler)
                   .map(ex -> infoService.getCompoundVersion(applicationId))
                   .doOnSuccess(compoundVersion -> exchange.getResponse()
                                                           .getHeaders()
                                                           .setETag(EntityTags.toETag(compoundVersion)))
                   .flatMap(ignored -> Mono.empty());
    }
}
