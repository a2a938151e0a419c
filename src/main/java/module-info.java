/**
 * ANS application manager.
 *
 */
@SuppressWarnings({
        "module", // the module doesn't have a module-info.java
        "requires-transitive-automatic", // automatic module is used in a transitive dependency
})
module com.e1c.g5rt.server.ans.appmanager.webapp {
    // Each requires makes that module readable here at compile and run time; a requires without
    // transitive is not passed on to modules that read this one.
    requires com.e1c.g5rt.app.manager.domain;
    requires com.e1c.g5rt.server.appmanager.archive;
    requires com.e1c.g5rt.server.auth.oidc;
    requires com.e1c.g5rt.server.operations;
    requires com.e1c.g5rt.server.appmanager.webapp;
    requires com.e1c.g5rt.server.http.server;
    requires com.e1c.g5rt.server.appmanager.app.api;
    requires com.e1c.g5rt.server.authmanager.domain;
    requires com.e1c.g5rt.server.authmanager.system;
    requires com.e1c.g5rt.server.appengine.context;
    requires com.e1c.g5rt.server.instance.lifecycle;
    requires com.e1c.g5rt.server.webflux.support;
    requires com.e1c.g5rt.server.appmanager.app.embedded.spi;
    requires com.e1c.g5rt.server.ans.ansmanager;
    requires com.e1c.g5rt.appengine.core.context.rapi;
    requires com.e1c.g5rt.appengine.core.variant.shared;
    requires com.e1c.g5rt.utils.common;
    requires com.e1c.g5rt.utils.crypto;
    requires com.e1c.g5rt.bytes;
    requires com.e1c.g5i18n;
    requires com.e1c.annotations;
    requires com.e1c.jcip.annotations;
    requires com.e1c.chassis.app.instance.api;
    requires com.e1c.chassis.app.lifecycle.api;
    requires com.e1c.chassis.app.config.spring.api;
    requires application.runtime.server.rapi;
    requires com.fasterxml.jackson.annotation;
    requires com.fasterxml.jackson.databind;
    requires com.fasterxml.jackson.core;
    requires com.google.common;
    requires org.slf4j;
    // requires transitive also makes Spring beans, context and core readable to every module that
    // reads this one.
    requires transitive spring.beans;
    requires transitive spring.context;
    requires transitive spring.core;
    requires spring.web;
    requires reactor.core;
    requires org.reactivestreams;
    requires jjwt;

    // opens grants deep reflection at run time only, and since there are no exports, no package
    // here is visible to other modules at compile time. Spring needs this access to create
    // EncodedArchiver and set its private @Autowired field.
    opens com.e1c.g5rt.server.ans.appmanager.webapp.internal.archive to spring.core, spring.beans, spring.context;
    opens com.e1c.g5rt.server.ans.appmanager.webapp.internal.controller.application to spring.core, spring.beans, spring.context, spring.webflux, com.e1c.g5i18n;
    // MainPageController's GET handler is reached reflectively by the web modules listed here.
    opens com.e1c.g5rt.server.ans.appmanager.webapp.internal.controller.main to spring.core, spring.beans, spring.context, spring.web, spring.webflux;
    // The controllers here inject private @Autowired fields, and ApplicationApiConfigurationMapper
    // is package-private, so Spring must reach them reflectively and WebFlux must invoke their
    // handler methods.
    opens com.e1c.g5rt.server.ans.appmanager.webapp.internal.controller.v1.application to spring.core, spring.beans, spring.context, spring.webflux;
    opens com.e1c.g5rt.server.ans.appmanager.webapp.internal.controller.v1.application.validation to spring.core, spring.beans, spring.context, com.e1c.g5i18n;
    // Jackson reflects over the DTOs in this package to turn them into JSON responses.
    opens com.e1c.g5rt.server.ans.appmanager.webapp.internal.dto.v1.application to spring.core, spring.beans, spring.context, com.fasterxml.jackson.databind;
    opens com.e1c.g5rt.server.ans.appmanager.webapp.internal.webapp to spring.core, spring.beans, spring.context, spring.web, spring.webflux, com.e1c.chassis.app.lifecycle;
}
