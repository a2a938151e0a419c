// Stand-in for outside code that can't be had here; only the members this project calls.
package com.e1c.g5rt.appengine.application.server.rapi;

import java.util.List;

public final class UserAccess {

    private final List<String> userNames;
    private final boolean adminAccess;

    public UserAccess(List<String> userNames, boolean adminAccess) {
        this.userNames = userNames;
        this.adminAccess = adminAccess;
    }

    public List<String> getUserNames() {
        return userNames;
    }

    public boolean isAdminAccess() {
        return adminAccess;
    }
}
