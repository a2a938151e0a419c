// Stand-in for outside code that can't be had here; only the members this project calls.
package com.e1c.chassis.app.instance.api;

import java.nio.file.Path;

public interface IInstance {
    Path getWorkDirectory();
}
