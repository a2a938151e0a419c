/*
 * Serves GET of all applications as a JSON array. ApplicationListService supplies the application
 * infos, each is mapped with the current exchange to an AnsApplicationDto, and the results are
 * collected into one list.
 */
package com.e1c.g5rt.server.ans.appmanager.webapp.internal.controller.v1.application;

import com.e1c.g5rt.server.appmanager.app.api.application.ApplicationListService;
import com.e1c.g5rt.server.appmanager.webapp.common.controller.ControllerBase;
import com.e1c.g5rt.server.ans.appmanager.webapp.internal.dto.v1.application.AnsApplicationDto;
import com.e1c.g5rt.server.ans.appmanager.webapp.internal.dto.v1.application.AnsApplicationInfoMapper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.server.ServerWebExchange;

import reactor.core.publisher.Mono;

/**
 * Контроллер, который отвечает за предоставление списка существующих АН.
 *
 */
@Controller("AppManager.AnsApplicationsListController")
public class ApplicationsListController
  extends ControllerBase
{
  /**
   * Its listApplications result must be Iterable, because it feeds flatMapIterable.
   */
  @Autowired
  private ApplicationListService applicationListService;

  @Autowired
  private AnsApplicationInfoMapper applicationDtoMapper;

  @RequestMapping(path = "/manager/api/v1/applications", method = RequestMethod.GET, produces = {
    MediaType.APPLICATION_JSON_VALUE
  })
  @ResponseBody
  public Mono<List<AnsApplicationDto>> listApplications(ServerWebExchange exchange) {
    // subscribeOn sits at the head of the chain but still moves the whole chain, including the
    // service call, onto the scheduler. An empty service result yields an empty list rather than
    // an empty Mono, because collectList emits even when there are no elements.
    return Mono.just(exchange).subscribeOn(scheduler)
      .flatMapIterable(param -> applicationListService.listApplications())
      .map(appInfo -> applicationDtoMapper.map(appInfo, exchange))
      .collectList();
  }

}
