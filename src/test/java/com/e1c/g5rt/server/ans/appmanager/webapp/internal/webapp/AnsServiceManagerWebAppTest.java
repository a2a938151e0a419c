package com.e1c.g5rt.server.ans.appmanager.webapp.internal.webapp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.e1c.g5rt.server.host.StandInHost;
import com.e1c.g5rt.server.http.server.webapps.WebAppStartedEvent;
import com.e1c.g5rt.server.http.server.webapps.WebAppStoppedEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.core.env.Environment;
import org.springframework.test.web.reactive.server.WebTestClient;

class AnsServiceManagerWebAppTest {

    @Test
    void servesTheWebAppBetweenItsStartAndStopEvents() {
        System.setProperty("host.port", "0");
        AnnotationConfigApplicationContext context = StandInHost.createContext();
        List<String> events = new ArrayList<>();
        // Added before StandInHost.start so the started event published during start is caught.
        context.addApplicationListener((ApplicationEvent event) -> {
            if (event instanceof WebAppStartedEvent started) {
                events.add("started " + started.getName());
            } else if (event instanceof WebAppStoppedEvent stopped) {
                events.add("stopped " + stopped.getName());
            }
        });
        StandInHost host = StandInHost.start(context);
        assertEquals(List.of("started ansmanager"), events);

        WebTestClient.bindToServer().baseUrl("http://127.0.0.1:" + host.port()).build()
                .get().uri("/ansmanager/").exchange()
                .expectStatus().isFound()
                .expectHeader().valueEquals("Location", "/ansmanager/ans");

        Environment environment = context.getEnvironment();
        // Both properties read "true" once the module has started.
        assertEquals("true", environment.getProperty("appmanager.webapp.override"));
        assertEquals("true", environment.getProperty("appmanager.controller.v1.application.create.override"));

        host.stop();
        assertEquals(List.of("started ansmanager", "stopped ansmanager"), events);
    }
}
