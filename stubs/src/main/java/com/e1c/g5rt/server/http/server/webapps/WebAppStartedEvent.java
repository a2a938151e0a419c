// Stand-in for outside code that can't be had here; only the members this project calls.
package com.e1c.g5rt.server.http.server.webapps;

import org.springframework.context.ApplicationEvent;

public class WebAppStartedEvent extends ApplicationEvent {

    private final String name;

    public WebAppStartedEvent(Object source, String name) {
        super(source);
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
