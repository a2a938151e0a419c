/*
 * Serves GET of an application's user access settings as JSON. UserAccessQueryService loads them
 * for the path's application id, and AnsApplicationUserAccessMapper turns them, together with the
 * current exchange, into an AnsUserAccessDto. The query is a plain synchronous call wrapped in a
 * Mono chain that runs on the scheduler inherited from ControllerBase.
 */
package com.e1c.g5rt.server.ans.appmanager.webapp.internal.controller.v1.application;

import com.e1c.g5rt.appengine.core.variant.shared.application.G5ApplicationId;
import com.e1c.g5rt.server.appmanager.app.api.application.UserAccessQueryService;
import com.e1c.g5rt.server.appmanager.webapp.common.controller.ControllerBase;
import com.e1c.g5rt.server.ans.appmanager.webapp.internal.dto.v1.application.AnsApplicationUserAccessMapper;
import com.e1c.g5rt.server.ans.appmanager.webapp.internal.dto.v1.application.AnsUserAccessDto;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.server.ServerWebExchange;

import reactor.core.publisher.Mono;

/**
 * Контроллер, который отвечает за получение списка прав доступа к API АН.
 *
 */
@Controller("AppManager.Application.v1.AnsApplicationUserAccessController")
public class ApplicationUserAccessController
  extends ControllerBase
{
  /**
   * Called directly, with no operation to await, unlike the change controller.
   */
  @Autowired
  private UserAccessQueryService userAccessService;

  /**
   * Builds the response DTO from the service result and the exchange, which the lambda takes from
   * the method parameter.
   */
  @Autowired
  private AnsApplicationUserAccessMapper userAccessDtoMapper;

  /**
   * Uses the default 200 status. If the service or mapper throws inside map, Reactor turns the
   * exception into an error signal on the returned Mono instead of emitting a DTO.
   */
  @RequestMapping(path = "/manager/api/v1/applications/{applicationId}/user-access", method = RequestMethod.GET, produces = {
    MediaType.APPLICATION_JSON_VALUE
  })
  @ResponseBody
  public Mono<AnsUserAccessDto> getUserAccess(
    @PathVariable(value = "applicationId") G5ApplicationId applicationId,
    ServerWebExchange exchange)
  {
    // publishOn moves the service call off the subscribing thread, and subscribeOn places the
    // subscription on the same scheduler.
    return Mono.just(exchange)
      .publishOn(scheduler)
      .map(ex -> userAccessService.getUserAccess(applicationId))
      .map(applicationInfo -> userAccessDtoMapper.map(applicationInfo, exchange))
      .subscribeOn(scheduler);
  }
}
