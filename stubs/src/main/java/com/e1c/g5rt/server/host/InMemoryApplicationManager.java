// Stand-in for the host's application manager, which can't be had here: it keeps the applications in memory.
package com.e1c.g5rt.server.host;

import com.e1c.chassis.app.instance.api.IInstance;
import com.e1c.g5rt.app.manager.domain.application.AnsApplicationSettings;
import com.e1c.g5rt.app.manager.domain.application.Database;
import com.e1c.g5rt.app.manager.domain.application.read.ApplicationInfo;
import com.e1c.g5rt.appengine.application.server.rapi.UserAccess;
import com.e1c.g5rt.appengine.core.variant.shared.application.G5ApplicationId;
import com.e1c.g5rt.server.appmanager.app.api.application.AnsConnectionSettingsService;
import com.e1c.g5rt.server.appmanager.app.api.application.ApiClient;
import com.e1c.g5rt.server.appmanager.app.api.application.ApplicationChangeService;
import com.e1c.g5rt.server.appmanager.app.api.application.ApplicationCommandService;
import com.e1c.g5rt.server.appmanager.app.api.application.ApplicationException;
import com.e1c.g5rt.server.appmanager.app.api.application.ApplicationInfoService;
import com.e1c.g5rt.server.appmanager.app.api.application.ApplicationListService;
import com.e1c.g5rt.server.appmanager.app.api.application.CreateApplicationRequest;
import com.e1c.g5rt.server.appmanager.app.api.application.ImportApplicationRequest;
import com.e1c.g5rt.server.appmanager.app.api.application.RetryInitializationService;
import com.e1c.g5rt.server.appmanager.app.api.application.UserAccessQueryService;
import com.e1c.g5rt.server.appmanager.archive.IArchive;
import com.e1c.g5rt.server.appmanager.archive.IArchiverService;
import com.e1c.g5rt.server.operations.Operation;
import com.e1c.g5rt.utils.crypto.CryptoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Consumer;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Component;
import org.springframework.web.server.ResponseStatusException;

/**
 * Every change raises the application's version, its compoundVersion; a change made against another
 * version is refused with 412, an unknown id with 404.
 */
@Component("Host.InMemoryApplicationManager")
public class InMemoryApplicationManager implements ApplicationCommandService, AnsConnectionSettingsService,
        ApplicationInfoService, ApplicationListService, ApplicationChangeService, UserAccessQueryService,
        RetryInitializationService {

    /** The entry that every configuration archive holds. */
    static final String CONFIGURATION_ENTRY = "configuration";

    private final Map<G5ApplicationId, Application> applications = new LinkedHashMap<>();

    @Autowired
    private IArchiverService archiverService;

    @Autowired
    private IInstance instance;

    @Override
    public Operation<ApplicationInfo> createApplication(CreateApplicationRequest request) {
        return new Operation<>(() -> {
            readConfiguration(request.configurationResource());
            Application application = new Application(request.applicationId(), request.publicationUri(), request.displayName(),
                    request.description(), request.defaultLocale(), request.autoStart(), request.database());
            application.v8Url = request.v8Url();
            application.configurationResource = request.configurationResource();
            return add(application);
        });
    }

    /** Unpacks the encoded dump named by the token in the work directory into the application's folder there. */
    @Override
    public Operation<ApplicationInfo> importApplication(ImportApplicationRequest request) {
        return new Operation<>(() -> {
            Application application = new Application(request.applicationId(), request.publicationUri(), request.displayName(),
                    request.description(), request.defaultLocale(), request.autoStart(), request.database());
            Path workDirectory = instance.getWorkDirectory();
            try (InputStream dump = Files.newInputStream(workDirectory.resolve(request.dumpFileToken()))) {
                archiverService.importEncoded(workDirectory.resolve(application.id.serializeToString()), dump);
            } catch (IOException e) {
                throw new ApplicationException(e);
            }
            application.dataState = ApplicationInfo.DataState.IMPORTED;
            return add(application);
        });
    }

    @Override
    public Operation<ApiClient> changeApiClient(G5ApplicationId id, long version) {
        return new Operation<>(() -> {
            ApiClient client = new ApiClient(CryptoUtils.generateSecureRandomString(), CryptoUtils.generateSecureRandomString());
            change(id, version, application -> application.apiClient = client);
            return client;
        });
    }

    @Override
    public Operation<ApplicationInfo> updateAnsConnectionSettings(G5ApplicationId id, String settingsJson) {
        return new Operation<>(() -> change(id, null, application -> application.connectionSettings = settingsJson));
    }

    @Override
    public Operation<ApplicationInfo> convertAndApply(G5ApplicationId id, long version, String configurationResource,
            Map<String, String> parameters) {
        return new Operation<>(() -> {
            readConfiguration(configurationResource);
            return change(id, version, application -> {
                application.configurationResource = configurationResource;
                application.projectState = ApplicationInfo.ProjectState.APPLIED;
            });
        });
    }

    @Override
    public Operation<ApplicationInfo> retryInitialization(G5ApplicationId id, Map<String, String> parameters) {
        return new Operation<>(() -> {
            String configurationResource = get(id).configurationResource;
            if (configurationResource != null) {
                readConfiguration(configurationResource);
            }
            return change(id, null, application -> application.state = ApplicationInfo.State.RUNNING);
        });
    }

    @Override
    public Operation<String> getConnectionSettings(G5ApplicationId id) {
        return new Operation<>(() -> get(id).connectionSettings);
    }

    @Override
    public synchronized ApplicationInfo getApplicationInfo(G5ApplicationId id) {
        return get(id).info();
    }

    @Override
    public synchronized long getCompoundVersion(G5ApplicationId id) {
        return get(id).version;
    }

    @Override
    public synchronized List<ApplicationInfo> listApplications() {
        return applications.values().stream().map(Application::info).toList();
    }

    @Override
    public Operation<ApplicationInfo> changeUserAccess(G5ApplicationId id, long version, List<String> userNames, boolean adminAccess) {
        return new Operation<>(() -> change(id, version, application -> {
            application.userNames = userNames;
            application.adminAccess = adminAccess;
        }));
    }

    @Override
    public Operation<ApplicationInfo> changeV8InfobaseUrl(G5ApplicationId id, long version, String v8Url) {
        return new Operation<>(() -> change(id, version, application -> application.v8Url = v8Url));
    }

    @Override
    public synchronized UserAccess getUserAccess(G5ApplicationId id) {
        Application application = get(id);
        return new UserAccess(application.userNames, application.adminAccess);
    }

    private synchronized ApplicationInfo add(Application application) {
        applications.put(application.id, application);
        return application.info();
    }

    private synchronized Application get(G5ApplicationId id) {
        Application application = applications.get(id);
        if (application == null) {
            throw new ResponseStatusException(HttpStatus.NOT_FOUND, "Unknown application " + id.serializeToString());
        }
        return application;
    }

    /** Applies the change unless a version is given and the application is at another one. */
    private synchronized ApplicationInfo change(G5ApplicationId id, Long version, Consumer<Application> change) {
        Application application = get(id);
        if (version != null && version != application.version) {
            throw new ResponseStatusException(HttpStatus.PRECONDITION_FAILED,
                    "Application " + id.serializeToString() + " is at version " + application.version + ", not " + version);
        }
        change.accept(application);
        application.version++;
        return application.info();
    }

    /** Opens the encoded configuration archive on the class path and reads its configuration entry. */
    private void readConfiguration(String resource) {
        Path copy = instance.getWorkDirectory().resolve(CryptoUtils.generateSecureRandomString());
        try {
            try (InputStream in = InMemoryApplicationManager.class.getResourceAsStream(resource)) {
                Files.copy(Objects.requireNonNull(in, resource), copy);
            }
            try (IArchive archive = archiverService.openArchive(copy);
                 InputStream entry = archive.openStream(archive.resolve(CONFIGURATION_ENTRY))) {
                entry.readAllBytes();
            } finally {
                Files.delete(copy);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static final class Application {

        final G5ApplicationId id;
        final String publicationUri;
        final String displayName;
        final String description;
        final String defaultLocale;
        final Database database;
        long version = 1;
        String v8Url;
        String configurationResource;
        ApplicationInfo.State state;
        ApplicationInfo.DataState dataState = ApplicationInfo.DataState.EMPTY;
        ApplicationInfo.ProjectState projectState = ApplicationInfo.ProjectState.NOT_APPLIED;
        List<String> userNames = List.of();
        boolean adminAccess;
        String connectionSettings = "{}";
        ApiClient apiClient;

        Application(G5ApplicationId id, String publicationUri, String displayName, String description, String defaultLocale,
                Boolean autoStart, Database database) {
            this.id = id != null ? id : new G5ApplicationId(UUID.randomUUID());
            this.publicationUri = publicationUri;
            this.displayName = displayName;
            this.description = description;
            this.defaultLocale = defaultLocale;
            this.database = database;
            state = Boolean.TRUE.equals(autoStart) ? ApplicationInfo.State.RUNNING : ApplicationInfo.State.STOPPED;
        }

        ApplicationInfo info() {
            return new ApplicationInfo(
                    new AnsApplicationSettings(publicationUri, database, version, v8Url, displayName, description, defaultLocale),
                    new ApplicationInfo.ApplicationState(id, state), dataState, projectState);
        }
    }
}
