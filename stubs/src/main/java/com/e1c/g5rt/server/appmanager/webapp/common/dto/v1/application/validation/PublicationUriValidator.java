// Stand-in for outside code that can't be had here; only the members this project calls.
package com.e1c.g5rt.server.appmanager.webapp.common.dto.v1.application.validation;

import com.e1c.g5rt.server.validation.api.ValidationContext;
import com.e1c.g5rt.server.validation.api.ValidationError;
import com.e1c.g5rt.server.validation.api.Validator;

import java.util.Optional;
import java.util.function.Function;
import java.util.regex.Pattern;

/** A publication URI is one or more path segments of unreserved characters, such as "ans/sales". */
public final class PublicationUriValidator implements Validator<Object> {

    private static final Pattern PUBLICATION_URI = Pattern.compile("[\\w.~-]+(/[\\w.~-]+)*");

    private final Function<Object, String> publicationUri;

    @SuppressWarnings("unchecked")
    public <T> PublicationUriValidator(Function<T, String> publicationUri) {
        this.publicationUri = (Function<Object, String>) publicationUri;
    }

    @Override
    public Optional<ValidationError> validate(ValidationContext<Object> context) {
        String value = publicationUri.apply(context.getTarget());
        if (value == null || value.isBlank()) {
            return Optional.of(new ValidationError("publication-uri must be specified"));
        }
        return PUBLICATION_URI.matcher(value).matches() ? Optional.empty()
                : Optional.of(new ValidationError("Malformed publication-uri: " + value));
    }
}
