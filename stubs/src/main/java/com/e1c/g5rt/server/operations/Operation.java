// Stand-in for outside code that can't be had here; only the members this project calls.
package com.e1c.g5rt.server.operations;

import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import reactor.core.publisher.Mono;

/** Work that runs off the calling thread as soon as the operation is made. */
public final class Operation<T> {

    private final String id = UUID.randomUUID().toString();
    private final CompletableFuture<T> result;

    public Operation(Supplier<T> work) {
        result = CompletableFuture.supplyAsync(work);
    }

    /** Completes with the work's result, or fails with its error. */
    public Mono<T> awaitResult() {
        return Mono.fromFuture(result);
    }

    public OperationStatus getStatus() {
        String state = !result.isDone() ? "running" : result.isCompletedExceptionally() ? "failed" : "done";
        return new OperationStatus(id, state);
    }
}
