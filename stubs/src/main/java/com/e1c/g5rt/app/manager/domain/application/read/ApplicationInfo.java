// Stand-in for outside code that can't be had here; only the members this project calls.
package com.e1c.g5rt.app.manager.domain.application.read;

import com.e1c.g5rt.app.manager.domain.application.ApplicationSettings;
import com.e1c.g5rt.appengine.core.variant.shared.application.G5ApplicationId;

public final class ApplicationInfo {

    public enum State { STOPPED, RUNNING }

    public enum DataState { EMPTY, IMPORTED }

    public enum ProjectState { NOT_APPLIED, APPLIED }

    private final ApplicationSettings settings;
    private final ApplicationState state;
    private final DataState dataState;
    private final ProjectState projectState;

    public ApplicationInfo(ApplicationSettings settings, ApplicationState state, DataState dataState, ProjectState projectState) {
        this.settings = settings;
        this.state = state;
        this.dataState = dataState;
        this.projectState = projectState;
    }

    public ApplicationSettings getApplicationSettings() {
        return settings;
    }

    public ApplicationState getApplicationState() {
        return state;
    }

    public DataState getApplicationDataState() {
        return dataState;
    }

    public ProjectState getApplicationProjectState() {
        return projectState;
    }

    public static final class ApplicationState {

        private final G5ApplicationId applicationId;
        private final State state;

        public ApplicationState(G5ApplicationId applicationId, State state) {
            this.applicationId = applicationId;
            this.state = state;
        }

        public G5ApplicationId getApplicationId() {
            return applicationId;
        }

        public State getState() {
            return state;
        }
    }
}
