// Stand-in for outside code that can't be had here; only the members this project calls.
package com.e1c.g5rt.server.appmanager.webapp.common.dto.v1.application.validation;

import com.e1c.g5rt.server.appmanager.webapp.common.dto.v1.application.DbConnectionParamsDto;
import com.e1c.g5rt.server.validation.api.ValidationError;
import com.e1c.g5rt.server.validation.api.Validator;

import java.util.Optional;

public abstract class AbstractDbConnectionParamsValidator<T> implements Validator<T> {

    private final boolean required;

    protected AbstractDbConnectionParamsValidator(boolean required) {
        this.required = required;
    }

    /** Absent params pass unless required; present ones need their type, server and database name. */
    protected Optional<ValidationError> validateDbConnectionParams(DbConnectionParamsDto params) {
        if (params == null) {
            return required ? Optional.of(new ValidationError("db-connection-params must be specified")) : Optional.empty();
        }
        String[][] fields = {{"type", params.type()}, {"server", params.server()}, {"database-name", params.databaseName()}};
        for (String[] field : fields) {
            if (field[1] == null || field[1].isBlank()) {
                return Optional.of(new ValidationError("db-connection-params." + field[0] + " must be specified"));
            }
        }
        return Optional.empty();
    }
}
