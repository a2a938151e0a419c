// Stand-in for outside code that can't be had here; only the members this project calls.
package com.e1c.g5rt.server.validation.config;

import com.e1c.g5rt.server.validation.api.ValidationContext;
import com.e1c.g5rt.server.validation.api.ValidationError;
import com.e1c.g5rt.server.validation.api.Validator;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Validators by target type and operation name. */
public final class ValidationConfig {

    private final Map<List<Object>, List<Validator<Object>>> validators = new ConcurrentHashMap<>();

    public <T> ForType<T> forType(Class<T> type) {
        return operation -> new ForOperation<>(validators.computeIfAbsent(List.of(type, operation), key -> new CopyOnWriteArrayList<>()));
    }

    /** The first error that the validators of the target's class and the operation find, in the order added. */
    public Optional<ValidationError> validate(Object target, String operation) {
        ValidationContext<Object> context = new ValidationContext<>(target);
        return validators.getOrDefault(List.of(target.getClass(), operation), List.of()).stream()
                .map(validator -> validator.validate(context))
                .flatMap(Optional::stream)
                .findFirst();
    }

    public interface ForType<T> {
        ForOperation<T> forOperation(String operation);
    }

    public record ForOperation<T>(List<Validator<Object>> validators) {

        @SuppressWarnings("unchecked")
        public ForOperation<T> addValidator(Validator<? super T> validator) {
            validators.add((Validator<Object>) validator);
            return this;
        }
    }
}
