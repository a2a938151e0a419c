// Stand-in for outside code that can't be had here; only the members this project calls.
package com.e1c.g5rt.server.appmanager.app.api.application;

import com.e1c.g5rt.app.manager.domain.application.Database;
import com.e1c.g5rt.appengine.core.variant.shared.application.G5ApplicationId;

public record DefaultCreateApplicationRequest(G5ApplicationId applicationId, String publicationUri, String v8Url,
        String displayName, String description, String defaultLocale, String configurationResource, Boolean autoStart,
        Database database) implements CreateApplicationRequest {

    public static final class Builder {

        private G5ApplicationId applicationId;
        private String publicationUri;
        private String v8Url;
        private String displayName;
        private String description;
        private String defaultLocale;
        private String configurationResource;
        private Boolean autoStart;
        private Database database;

        public Builder applicationId(G5ApplicationId value) {
            applicationId = value;
            return this;
        }

        public Builder publicationUri(String value) {
            publicationUri = value;
            return this;
        }

        public Builder v8Url(String value) {
            v8Url = value;
            return this;
        }

        public Builder displayName(String value) {
            displayName = value;
            return this;
        }

        public Builder description(String value) {
            description = value;
            return this;
        }

        public Builder defaultLocale(String value) {
            defaultLocale = value;
            return this;
        }

        public Builder configurationResource(String value) {
            configurationResource = value;
            return this;
        }

        public Builder autoStart(Boolean value) {
            autoStart = value;
            return this;
        }

        public Builder database(Database value) {
            database = value;
            return this;
        }

        public CreateApplicationRequest build() {
            return new DefaultCreateApplicationRequest(applicationId, publicationUri, v8Url, displayName, description,
                    defaultLocale, configurationResource, autoStart, database);
        }
    }
}
