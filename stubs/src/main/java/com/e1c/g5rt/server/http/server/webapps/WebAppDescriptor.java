// Stand-in for outside code that can't be had here; only the members this project calls.
package com.e1c.g5rt.server.http.server.webapps;

/** A web app served under "/" + name. */
public record WebAppDescriptor(String name, String managerPrefix, String sessionPrefix) {

    public static Builder newBuilder(String name) {
        return new Builder(name, null, null);
    }

    public record Builder(String name, String managerPrefix, String sessionPrefix) {

        public Builder withManagerPrefix(String prefix) {
            return new Builder(name, prefix, sessionPrefix);
        }

        public Builder withSessionPrefix(String prefix) {
            return new Builder(name, managerPrefix, prefix);
        }

        public WebAppDescriptor build() {
            return new WebAppDescriptor(name, managerPrefix, sessionPrefix);
        }
    }
}
