// Stand-in for outside code that can't be had here; only the members this project calls.
package com.e1c.g5rt.server.appmanager.app.api.application;

import com.e1c.g5rt.app.manager.domain.application.Database;
import com.e1c.g5rt.appengine.core.variant.shared.application.G5ApplicationId;

public interface CreateApplicationRequest {

    G5ApplicationId applicationId();

    String publicationUri();

    String v8Url();

    String displayName();

    String description();

    String defaultLocale();

    /** Class path of the encoded configuration archive. */
    String configurationResource();

    Boolean autoStart();

    Database database();
}
