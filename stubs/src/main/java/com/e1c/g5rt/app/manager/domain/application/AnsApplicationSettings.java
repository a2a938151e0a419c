// Stand-in for outside code that can't be had here; only the members this project calls.
package com.e1c.g5rt.app.manager.domain.application;

public record AnsApplicationSettings(String publicationUri, Database database, long compoundVersion, String v8Url,
        String displayName, String description, String defaultLocale) implements ApplicationSettings {
}
