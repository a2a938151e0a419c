// Stand-in for outside code that can't be had here; only the members this project calls.
package com.e1c.g5rt.server.appmanager.webapp.common.controller;

import com.e1c.g5rt.server.appmanager.app.api.application.ApplicationException;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.server.ResponseStatusException;

import reactor.core.publisher.Mono;
import reactor.core.scheduler.Scheduler;
import reactor.core.scheduler.Schedulers;

/** Base of the REST controllers; the host's error answers, each with its message as the body. */
public abstract class BaseController {

    protected final Scheduler scheduler = Schedulers.boundedElastic();

    /** The status that the exception names: 404 for an unknown application, 412 for a stale version. */
    @ExceptionHandler
    public Mono<ResponseEntity<String>> handleStatus(ResponseStatusException e) {
        return Mono.just(ResponseEntity.status(e.getStatusCode()).body(e.getReason()));
    }

    /** A refused request: a validation error, a bad argument or a refused application change. */
    @ExceptionHandler({IllegalArgumentException.class, ApplicationException.class})
    public Mono<ResponseEntity<String>> handleBadRequest(RuntimeException e) {
        return Mono.just(ResponseEntity.badRequest().body(e.getMessage()));
    }
}
