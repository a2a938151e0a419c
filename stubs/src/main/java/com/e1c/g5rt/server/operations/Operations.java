// Stand-in for outside code that can't be had here; only the members this project calls.
package com.e1c.g5rt.server.operations;

import reactor.core.publisher.Mono;

public final class Operations {

    private Operations() {
    }

    public static <T> Mono<T> awaitResult(Operation<T> operation) {
        return operation.awaitResult();
    }

    public static OperationStatus getOperation(Operation<?> operation) {
        return operation.getStatus();
    }
}
