// Stand-in for outside code that can't be had here; only the members this project calls.
package com.e1c.g5rt.server.appmanager.app.api.application;

public class ApplicationException extends RuntimeException {

    public ApplicationException(String message) {
        super(message);
    }

    public ApplicationException(Throwable cause) {
        super(cause);
    }
}
