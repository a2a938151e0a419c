// Stand-in for outside code that can't be had here; only the members this project calls.
package com.e1c.g5rt.server.appmanager.app.api.application;

import com.e1c.g5rt.app.manager.domain.application.read.ApplicationInfo;

import java.util.List;

public interface ApplicationListService {
    List<ApplicationInfo> listApplications();
}
