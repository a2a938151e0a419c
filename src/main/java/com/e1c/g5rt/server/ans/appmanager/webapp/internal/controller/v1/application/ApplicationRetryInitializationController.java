/*
 * Exposes four POST handlers on one retry-initialization path, each asking
 * RetryInitializationService to retry initializing an application. Spring picks the handler by
 * request shape. A JSON body selects the consuming variants, which pass the body's parameters to
 * the service; the other variants pass null. A Prefer: respond-async header selects the variants
 * that answer 202 with an OperationDto instead of 200 with the application DTO. Every chain runs
 * on the scheduler inherited from ControllerBase via subscribeOn.
 */
package com.e1c.g5rt.server.ans.appmanager.webapp.internal.controller.v1.application;

import com.e1c.g5rt.appengine.core.variant.shared.application.G5ApplicationId;
import com.e1c.g5rt.server.appmanager.app.api.application.RetryInitializationService;
import com.e1c.g5rt.server.appmanager.webapp.common.controller.ControllerBase;
import com.e1c.g5rt.server.appmanager.webapp.common.dto.v1.application.RetryInitializationRequestDto;
import com.e1c.g5rt.server.appmanager.webapp.common.dto.v1.operation.OperationDto;
import com.e1c.g5rt.server.appmanager.webapp.common.dto.v1.operation.OperationDtoMapper;
import com.e1c.g5rt.server.ans.appmanager.webapp.internal.dto.v1.application.AnsApplicationDto;
import com.e1c.g5rt.server.ans.appmanager.webapp.internal.dto.v1.application.AnsApplicationInfoMapper;
import com.e1c.g5rt.server.operations.Operations;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.server.ServerWebExchange;

import reactor.core.publisher.Mono;

/**
 * Контроллер, который предоставляет интерфейс для повторной инициализации АН.
 *
 */
@RestController("AppManager.AnsApplicationRetryInitializationController")
public class ApplicationRetryInitializationController
  extends ControllerBase
{
  /**
   * The sync handlers pass its result to Operations.awaitResult, and the async handlers pass it to
   * Operations.getOperation.
   */
  @Autowired
  private RetryInitializationService applicationService;

  /**
   * Builds the AnsApplicationDto from the result emitted by awaitResult, and is also given the
   * current exchange.
   */
  @Autowired
  private AnsApplicationInfoMapper applicationDtoMapper;

  /**
   * Handles JSON bodies when the async preference is absent, and answers 200 with the mapped
   * application.
   */
  @RequestMapping(path = {
    "/manager/api/v1/applications/{applicationId}/retry-initialization"
  }, method = RequestMethod.POST, consumes = {
    MediaType.APPLICATION_JSON_VALUE
  })
  @ResponseStatus(HttpStatus.OK)
  public Mono<AnsApplicationDto> retryInitialization(
    @PathVariable(value = "applicationId") G5ApplicationId applicationId,
    @RequestBody Mono<RetryInitializationRequestDto> retryInitializationRequestDtoMono,
    ServerWebExchange exchange)
  {
    // The service call sits inside map, so it runs only once the body has been decoded, and it
    // runs on the scheduler rather than on the request thread. The response is built from what
    // flatMap through awaitResult emits.
    return retryInitializationRequestDtoMono
      .map(requestDto -> applicationService.retryInitialization(applicationId, requestDto.getParameters()))
      .flatMap(Operations::awaitResult)
      .map(applicationInfo -> applicationDtoMapper.map(applicationInfo, exchange))
      .subscribeOn(scheduler);
  }

  /**
   * Catches a POST that has neither the async preference nor a JSON content type, and retries with
   * null parameters.
   */
  @RequestMapping(path = {
    "/manager/api/v1/applications/{applicationId}/retry-initialization"
  }, method = RequestMethod.POST)
  @ResponseStatus(HttpStatus.OK)
  public Mono<AnsApplicationDto> retryInitializationWithoutBody(
    @PathVariable(value = "applicationId") G5ApplicationId applicationId,
    ServerWebExchange exchange)
  {
    // The emitted exchange is ignored; Mono.just only defers the service call into the chain so
    // that subscribeOn can move it onto the scheduler.
    return Mono.just(exchange)
      .map(serverWebExchange -> applicationService.retryInitialization(applicationId, null))
      .flatMap(Operations::awaitResult)
      .map(applicationInfo -> applicationDtoMapper.map(applicationInfo, exchange))
      .subscribeOn(scheduler);
  }

  /**
   * Selected when the request has both Prefer: respond-async and a JSON body. It answers 202 with
   * the operation itself, without waiting for a result.
   */
  @RequestMapping(path = {
    "/manager/api/v1/applications/{applicationId}/retry-initialization"
  }, method = RequestMethod.POST, headers = {
    "Prefer=respond-async"
  }, consumes = {
    MediaType.APPLICATION_JSON_VALUE
  })
  @ResponseStatus(HttpStatus.ACCEPTED)
  public Mono<OperationDto> retryInitializationAsync(
    @PathVariable(value = "applicationId") G5ApplicationId applicationId,
    @RequestBody Mono<RetryInitializationRequestDto> retryInitializationRequestDtoMono)
  {
    // No awaitResult here: getOperation pulls the operation from the service result and
    // OperationDtoMapper.toDto converts it, so the response is sent before the retry completes.
    return retryInitializationRequestDtoMono
      .map(requestDto -> applicationService.retryInitialization(applicationId, requestDto.getParameters()))
      .map(Operations::getOperation)
      .map(OperationDtoMapper::toDto)
      .subscribeOn(scheduler);
  }

  /**
   * Async variant without a body; the service receives null parameters.
   */
  @RequestMapping(path = {
    "/manager/api/v1/applications/{applicationId}/retry-initialization"
  }, method = RequestMethod.POST, headers = {
    "Prefer=respond-async"
  })
  @ResponseStatus(HttpStatus.ACCEPTED)
  public Mono<OperationDto> retryInitializationAsyncWithoutBody(
    @PathVariable(value = "applicationId") G5ApplicationId applicationId)
  {
    // The emitted id is unused because the lambda reads applicationId from the method parameter,
    // so the Mono only defers the call onto the scheduler.
    return Mono.just(applicationId)
      .map(id -> applicationService.retryInitialization(applicationId, null))
      .map(Operations::getOperation)
      .map(OperationDtoMapper::toDto)
      .subscribeOn(scheduler);
  }
}
