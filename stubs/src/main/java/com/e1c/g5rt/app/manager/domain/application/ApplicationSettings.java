// Stand-in for outside code that can't be had here; only the members this project calls.
package com.e1c.g5rt.app.manager.domain.application;

public interface ApplicationSettings {

    String publicationUri();

    Database database();

    /** Raised by every change of the application; clients send it back as If-Match. */
    long compoundVersion();
}
