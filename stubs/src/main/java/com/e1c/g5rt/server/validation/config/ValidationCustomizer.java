// Stand-in for outside code that can't be had here; only the members this project calls.
package com.e1c.g5rt.server.validation.config;

import org.springframework.context.ApplicationContext;

/** A bean that registers validators; the host hands it the one ValidationConfig. */
public interface ValidationCustomizer {
    void customizeValidation(ApplicationContext applicationContext, ValidationConfig config);
}
