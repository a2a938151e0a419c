/*
 * Handles PUT of an application's user access list. It reads the JSON body and passes the user
 * names and the admin access value to ApplicationChangeService, together with the version parsed
 * from the If-Match header. It then answers 204 No Content once the operation's result publisher
 * completes. The result value itself is dropped, so the client sees only success or an error.
 */
package com.e1c.g5rt.server.ans.appmanager.webapp.internal.controller.v1.application;

import com.e1c.g5rt.appengine.core.variant.shared.application.G5ApplicationId;
import com.e1c.g5rt.server.appmanager.app.api.application.ApplicationChangeService;
import com.e1c.g5rt.server.appmanager.webapp.common.controller.ControllerBase;
import com.e1c.g5rt.server.appmanager.webapp.common.dto.ETagHeader;
import com.e1c.g5rt.server.appmanager.webapp.common.dto.ETagHeaders;
import com.e1c.g5rt.server.ans.appmanager.webapp.internal.dto.v1.application.AnsUserAccessDto;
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
 * Контроллер, который отвечает за изменение списка прав доступа к API АН.
 *
 */
@Controller("AppManager.Application.v1.AnsApplicationUserAccessChangeController")
public class ApplicationUserAccessChangeController
  extends ControllerBase
{
  /**
   * Returns an operation for the change, which is consumed below through Operations.awaitResult.
   */
  @Autowired
  private ApplicationChangeService applicationChangeService;

  /**
   * The If-Match header is required by the annotation, so a request without it fails argument
   * binding. ETagHeaders.toVersion turns its value into the version handed to the service.
   */
  @RequestMapping(path = "/manager/api/v1/applications/{applicationId}/user-access", method = RequestMethod.PUT, consumes = {
    MediaType.APPLICATION_JSON_VALUE
  })
  @ResponseBody
  @ResponseStatus(HttpStatus.NO_CONTENT)
  public Mono<Void> changeUserAccess(
    @PathVariable(value = "applicationId") G5ApplicationId applicationId,
    @RequestHeader(value = "If-Match") ETagHeader eTag,
    @RequestBody Mono<AnsUserAccessDto> userAccessDtoMono)
  {
    // The service call runs in map once the body arrives, and flatMap through awaitResult keeps
    // the response pending until that publisher completes. An error from the service or the
    // operation propagates as an error signal.
    return userAccessDtoMono
      .map(userAccessDto -> applicationChangeService
        .changeUserAccess(
          applicationId,
          ETagHeaders.toVersion(eTag),
          userAccessDto.getUserNames(),
          userAccessDto.getAdminAccess()
        )
      )
      .flatMap(Operations::awaitResult)

      // Здесь осуществляется только подтверждение того, что операция выполнена.
      .ignoreElement().cast(Void.class)
      .subscribeOn(scheduler);
  }
}
