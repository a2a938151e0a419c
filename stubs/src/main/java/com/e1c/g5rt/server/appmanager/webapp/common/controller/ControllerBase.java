// Stand-in for outside code that can't be had here; only the members this project calls.
package com.e1c.g5rt.server.appmanager.webapp.common.controller;

import com.e1c.g5rt.server.validation.config.ValidationConfig;

import org.springframework.beans.factory.annotation.Autowired;

public abstract class ControllerBase extends BaseController {

    @Autowired
    private ValidationConfig validationConfig;

    /** Runs the validators registered for the object's type and the operation; fails with the first error. */
    protected Object validate(Object dto, String operation) {
        validationConfig.validate(dto, operation).ifPresent(error -> {
            throw new IllegalArgumentException(error.message());
        });
        return dto;
    }
}
