/*
 * Answers GET requests for any path that no more specific handler matches by redirecting to /ans
 * through Spring's redirect: view prefix.
 */
package com.e1c.g5rt.server.ans.appmanager.webapp.internal.controller.main;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Controller("Ans.ServerMainPageController")
public final class MainPageController {

    @RequestMapping(path = "/**", method = RequestMethod.GET)
    public String redirectToAns() {
        return "redirect:/ans";
    }
}
