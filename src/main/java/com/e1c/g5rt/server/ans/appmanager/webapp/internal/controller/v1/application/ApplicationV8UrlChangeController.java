/*
 * Handles PUT of the service URL for an application's infobase. The JSON body is validated under
 * the "change" operation name, the same name under which AnsApplicationDtoValidationCustomizer
 * registers a not-blank rule for the service URL. ApplicationChangeService then applies the URL
 * using the version from the required If-Match header. The response is 204 No Content once the
 * operation's result publisher completes, and the result value is dropped.
 */
package com.e1c.g5rt.server.ans.appmanager.webapp.internal.controller.v1.application;

import com.e1c.g5rt.appengine.core.variant.shared.application.G5ApplicationId;
import com.e1c.g5rt.server.appmanager.app.api.application.ApplicationChangeService;
import com.e1c.g5rt.server.appmanager.webapp.common.controller.ControllerBase;
import com.e1c.g5rt.server.appmanager.webapp.common.dto.ETagHeader;
import com.e1c.g5rt.server.appmanager.webapp.common.dto.ETagHeaders;
import com.e1c.g5rt.server.ans.appmanager.webapp.internal.dto.v1.application.AnsServiceUrlHolder;
import com.e1c.g5rt.server.operations.Operations;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

import reactor.core.publisher.Mono;

/**
 * Контроллер, который отвечает за изменение URL публикации инфобазы.
 *
 */
@Controller("AppManager.Application.v1.AnsApplicationV8UrlChangeController")
public class ApplicationV8UrlChangeController
  extends ControllerBase
{
  /**
   * Returns an operation for the URL change, which is awaited below through
   * Operations.awaitResult.
   */
  @Autowired
  private ApplicationChangeService applicationChangeService;

  /**
   * A request without If-Match fails argument binding because the header is required; its value
   * becomes the expected version via ETagHeaders.toVersion.
   */
  @RequestMapping(path = "/manager/api/v1/applications/{applicationId}/v8-infobase-ans-service-url", method = RequestMethod.PUT, consumes = {
    MediaType.APPLICATION_JSON_VALUE
  })
  @ResponseBody
  @ResponseStatus(HttpStatus.NO_CONTENT)
  public Mono<Void> changeV8Url(
    @PathVariable(value = "applicationId") G5ApplicationId applicationId,
    @RequestHeader(value = "If-Match") ETagHeader eTag,
    @RequestBody Mono<AnsServiceUrlHolder> v8UrlChangeParamsMono)
  {
    // Validation runs first in the same chain, and the cast restores the DTO type for the service
    // call. Only getServiceUrl from the body reaches the service.
    return v8UrlChangeParamsMono
      .map(dto -> (AnsServiceUrlHolder) validate(dto, "change"))
      .map(updateServiceUrlRequest -> applicationChangeService.changeV8InfobaseUrl(applicationId, ETagHeaders.toVersion(eTag), updateServiceUrlRequest.getServiceUrl()))
      .flatMap(Operations::awaitResult)
      // Здесь осуществляется только подтверждение того, что операция выполнена.
      .ignoreElement().cast(Void.class)
      .subscribeOn(scheduler);
  }
}
