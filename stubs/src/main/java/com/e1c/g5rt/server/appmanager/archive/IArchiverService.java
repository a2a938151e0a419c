// Stand-in for outside code that can't be had here; only the members this project calls.
package com.e1c.g5rt.server.appmanager.archive;

import java.io.InputStream;
import java.nio.file.Path;

public interface IArchiverService extends IArchiver {

    /** Unzips an encoded archive into the folder {@code source}. */
    void importEncoded(Path source, InputStream input);
}
