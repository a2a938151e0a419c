// Stand-in for outside code that can't be had here; only the members this project calls.
package com.e1c.g5rt.server.appmanager.archive;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Path;
import java.util.zip.ZipOutputStream;

public interface IArchiver {

    /** Zips the folder {@code source} into {@code target}. */
    void export(Path source, OutputStream target);

    /** Unzips {@code inputStream} into the folder {@code source}. */
    void importArchive(Path source, InputStream inputStream);

    ZipOutputStream createZipOutput(Path targetArchive);

    ZipOutputStream createZipOutput(OutputStream out);

    IArchive openArchive(Path archiveToRead);
}
