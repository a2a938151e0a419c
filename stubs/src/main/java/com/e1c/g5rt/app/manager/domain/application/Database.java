// Stand-in for outside code that can't be had here; only the members this project calls.
package com.e1c.g5rt.app.manager.domain.application;

/** Where an application keeps its data. */
public record Database(String type, String server, String name, String user, String password) {
}
