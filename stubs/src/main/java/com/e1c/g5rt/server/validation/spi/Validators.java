// Stand-in for outside code that can't be had here; only the members this project calls.
package com.e1c.g5rt.server.validation.spi;

import com.e1c.g5rt.server.validation.api.ValidationError;
import com.e1c.g5rt.server.validation.api.Validator;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public final class Validators {

    private Validators() {
    }

    /** Refuses a null or blank property with the supplied message. */
    public static <T> Validator<T> notBlank(Function<T, String> property, Supplier<String> message) {
        return context -> {
            String value = property.apply(context.getTarget());
            return value == null || value.isBlank() ? Optional.of(new ValidationError(message.get())) : Optional.empty();
        };
    }
}
