// Stand-in for outside code that can't be had here; only the members this project calls.
package com.e1c.g5rt.server.appmanager.app.api.application;

import com.e1c.g5rt.appengine.application.server.rapi.UserAccess;
import com.e1c.g5rt.appengine.core.variant.shared.application.G5ApplicationId;

public interface UserAccessQueryService {
    UserAccess getUserAccess(G5ApplicationId id);
}
