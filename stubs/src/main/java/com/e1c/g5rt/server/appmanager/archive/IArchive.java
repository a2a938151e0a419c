// Stand-in for outside code that can't be had here; only the members this project calls.
package com.e1c.g5rt.server.appmanager.archive;

import java.io.InputStream;
import java.nio.file.Path;

/** An open zip file whose entries are read as paths. */
public interface IArchive extends AutoCloseable {

    InputStream openStream(Path node);

    Path resolve(String first);

    @Override
    void close();
}
