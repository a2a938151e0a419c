// Stand-in for outside code that can't be had here; only the members this project calls.
package com.e1c.g5rt.server.appmanager.app.api.application;

import com.e1c.g5rt.app.manager.domain.application.Database;
import com.e1c.g5rt.appengine.core.variant.shared.application.G5ApplicationId;

/** Makes an application from an encoded dump, the file named by the token in the work directory. */
public record ImportApplicationRequest(G5ApplicationId applicationId, String publicationUri, String displayName,
        String description, String defaultLocale, String dumpFileToken, Boolean autoStart, Database database) {

    public static final class Builder {

        private G5ApplicationId applicationId;
        private String publicationUri;
        private String displayName;
        private String description;
        private String defaultLocale;
        private String dumpFileToken;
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

        public Builder dumpFileToken(String value) {
            dumpFileToken = value;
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

        public ImportApplicationRequest build() {
            return new ImportApplicationRequest(applicationId, publicationUri, displayName, description, defaultLocale,
                    dumpFileToken, autoStart, database);
        }
    }
}
