// Stand-in for outside code that can't be had here; only the members this project calls.
package com.e1c.g5rt.server.instance.lifecycle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LifecycleLogger {

    public static final Logger LOGGER = LoggerFactory.getLogger("lifecycle");

    private LifecycleLogger() {
    }
}
