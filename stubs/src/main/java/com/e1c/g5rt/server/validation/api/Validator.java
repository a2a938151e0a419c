// Stand-in for outside code that can't be had here; only the members this project calls.
package com.e1c.g5rt.server.validation.api;

import java.util.Optional;

@FunctionalInterface
public interface Validator<T> {
    Optional<ValidationError> validate(ValidationContext<T> context);
}
