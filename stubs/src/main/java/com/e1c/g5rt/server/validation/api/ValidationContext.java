// Stand-in for outside code that can't be had here; only the members this project calls.
package com.e1c.g5rt.server.validation.api;

public final class ValidationContext<T> {

    private final T target;

    public ValidationContext(T target) {
        this.target = target;
    }

    public T getTarget() {
        return target;
    }
}
