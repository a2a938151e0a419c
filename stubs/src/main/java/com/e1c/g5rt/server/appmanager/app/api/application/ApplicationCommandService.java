// Stand-in for outside code that can't be had here; only the members this project calls.
package com.e1c.g5rt.server.appmanager.app.api.application;

import com.e1c.g5rt.app.manager.domain.application.read.ApplicationInfo;
import com.e1c.g5rt.appengine.core.variant.shared.application.G5ApplicationId;
import com.e1c.g5rt.server.operations.Operation;

import java.util.Map;

public interface ApplicationCommandService {

    Operation<ApplicationInfo> createApplication(CreateApplicationRequest request);

    Operation<ApplicationInfo> importApplication(ImportApplicationRequest request);

    Operation<ApiClient> changeApiClient(G5ApplicationId id, long version);

    Operation<ApplicationInfo> updateAnsConnectionSettings(G5ApplicationId id, String settingsJson);

    Operation<ApplicationInfo> convertAndApply(G5ApplicationId id, long version, String configurationResource,
            Map<String, String> parameters);
}
