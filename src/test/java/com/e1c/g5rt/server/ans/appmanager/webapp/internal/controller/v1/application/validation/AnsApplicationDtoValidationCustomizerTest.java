/*
 * Registers the customizer's rules into a fresh ValidationConfig and checks the "create" and
 * "change" groups directly, with no web layer involved. JUnit makes a new instance for each test
 * method, so every test gets its own config. Each validate call returns one Optional error, or an
 * empty Optional when the object passes.
 */
package com.e1c.g5rt.server.ans.appmanager.webapp.internal.controller.v1.application.validation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.e1c.g5rt.server.ans.appmanager.webapp.internal.dto.v1.application.AnsCreateApplicationRequestDto;
import com.e1c.g5rt.server.ans.appmanager.webapp.internal.dto.v1.application.AnsServiceUrlHolder;
import com.e1c.g5rt.server.appmanager.webapp.common.dto.v1.application.DbConnectionParamsDto;
import com.e1c.g5rt.server.validation.api.ValidationError;
import com.e1c.g5rt.server.validation.config.ValidationConfig;

import java.util.Optional;

import org.junit.jupiter.api.Test;

class AnsApplicationDtoValidationCustomizerTest {

    private final ValidationConfig config = new ValidationConfig();

    AnsApplicationDtoValidationCustomizerTest() {
        new AnsApplicationDtoValidationCustomizer().customizeValidation(null, config);
    }

    @Test
    void createChecksPublicationUriThenDbConnectionParams() {
        DbConnectionParamsDto params = new DbConnectionParamsDto("postgres", "localhost", "sales", null, null);
        assertEquals(Optional.empty(), config.validate(create("sales", params), "create"));
        // db-connection-params may be left out entirely; only a present object has its fields
        // checked.
        assertEquals(Optional.empty(), config.validate(create("sales", null), "create"));
        // A publication-uri of only whitespace counts as missing.
        assertEquals(error("publication-uri must be specified"), config.validate(create(" ", params), "create"));
        // An error in a nested field is reported under the dotted path of that field.
        assertEquals(error("db-connection-params.server must be specified"),
                config.validate(create("sales", new DbConnectionParamsDto("postgres", "", "sales", null, null)), "create"));
    }

    @Test
    void changeRefusesBlankServiceUrl() {
        assertEquals(Optional.empty(), config.validate(new AnsServiceUrlHolder("http://localhost/ans"), "change"));
        // The expected text comes from IMessageList itself, so the test does not hard-code the
        // localized wording.
        assertEquals(error(IMessageList.Messages.v8UrlCantBeBlank()), config.validate(new AnsServiceUrlHolder(""), "change"));
    }

    private static AnsCreateApplicationRequestDto create(String publicationUri, DbConnectionParamsDto params) {
        // Only publicationUri and the connection params are set; every other argument of the nine
        // is null.
        return new AnsCreateApplicationRequestDto(null, publicationUri, null, params, null, null, null, null, null);
    }

    private static Optional<ValidationError> error(String message) {
        return Optional.of(new ValidationError(message));
    }
}
