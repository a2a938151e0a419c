/*
 * Exposes two POST endpoints that create an application from a JSON body. One is for a fresh
 * application and one is for an import from a dump. Both follow the same path. The body is
 * validated with the "create" group, and a mapper turns it into a service request. The command
 * service returns an Operation, and the response waits for that operation's result. The finished
 * application is then mapped to the response DTO with the help of the current exchange. The two
 * endpoints differ only in the mapper and the service method they call, and a success answers 201.
 */
package com.e1c.g5rt.server.ans.appmanager.webapp.internal.controller.application;

import com.e1c.g5rt.server.ans.appmanager.webapp.internal.dto.v1.application.AnsApplicationDto;
import com.e1c.g5rt.server.ans.appmanager.webapp.internal.dto.v1.application.AnsApplicationInfoMapper;
import com.e1c.g5rt.server.ans.appmanager.webapp.internal.dto.v1.application.AnsCreateApplicationRequestDto;
import com.e1c.g5rt.server.ans.appmanager.webapp.internal.dto.v1.application.AnsCreateApplicationRequestMapper;
import com.e1c.g5rt.server.ans.appmanager.webapp.internal.dto.v1.application.AnsImportApplicationRequestMapper;
import com.e1c.g5rt.server.appmanager.app.api.application.ApplicationCommandService;
import com.e1c.g5rt.server.appmanager.webapp.common.controller.ControllerBase;
import com.e1c.g5rt.server.operations.Operation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.server.ServerWebExchange;

import reactor.core.publisher.Mono;

/**
 * Creates ANS applications, from the bundled configuration or from an uploaded dump. It takes the
 * create endpoint over from the host, see ApplicationApiConfigurationMapper.
 */
@RestController("AppManager.AnsApplicationCreateController")
public class ApplicationCreateController extends ControllerBase {

    /**
     * Injected by field, so this class works only as a Spring bean; an instance built with new
     * would have all four collaborators null.
     */
    @Autowired
    private ApplicationCommandService applicationService;
    @Autowired
    private AnsCreateApplicationRequestMapper createRequestMapper;
    @Autowired
    private AnsImportApplicationRequestMapper importRequestMapper;
    @Autowired
    private AnsApplicationInfoMapper applicationInfoMapper;

    @RequestMapping(path = "/manager/api/v1/applications",
                    method = RequestMethod.POST,
                    consumes = MediaType.APPLICATION_JSON_VALUE)
    @ResponseStatus(HttpStatus.CREATED)
    public Mono<AnsApplicationDto> createApplication(@RequestBody Mono<AnsCreateApplicationRequestDto> arguments,
                                                     ServerWebExchange exchange) {
        // Nothing here runs until the framework subscribes. A validation failure inside the first
        // map ends the chain before the service is called, and ApplicationApiTest shows it
        // answered as 400 with the message as body. awaitResult turns the returned Operation into
        // a publisher of the finished application, so 201 is sent only once creation is done.
        // ApplicationApiTest already sees the state "running" at that point. subscribeOn moves the
        // whole chain onto the scheduler inherited from ControllerBase.
        return arguments
                .map(dto -> createRequestMapper.toApplicationRequest((AnsCreateApplicationRequestDto) validate(dto, "create")))
                .map(applicationService::createApplication)
                .flatMap(Operation::awaitResult)
                .map(app -> applicationInfoMapper.map(app, exchange))
                .subscribeOn(scheduler);
    }

    /**
     * The body is the create body with a dump-file-token, and is validated the same way.
     */
    @RequestMapping(path = "/manager/api/v1/applications/import",
                    method = RequestMethod.POST,
                    consumes = MediaType.APPLICATION_JSON_VALUE)
    @ResponseStatus(HttpStatus.CREATED)
    public Mono<AnsApplicationDto> importApplication(@RequestBody Mono<AnsCreateApplicationRequestDto> arguments,
                                                     ServerWebExchange exchange) {
        // Same chain as createApplication, with the import mapper and importApplication in place
        // of the create ones. In ApplicationApiTest the dump-file-token is the name of a file
        // placed in the instance work directory, and a body without it is refused with "No archive
        // token".
        return arguments
                .map(dto -> importRequestMapper.toImportRequest((AnsCreateApplicationRequestDto) validate(dto, "create")))
                .map(applicationService::importApplication)
                .flatMap(Operation::awaitResult)
                .map(app -> applicationInfoMapper.map(app, exchange))
                .subscribeOn(scheduler);
    }
}
