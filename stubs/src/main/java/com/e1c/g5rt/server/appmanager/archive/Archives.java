// Stand-in for outside code that can't be had here; only the members this project calls.
package com.e1c.g5rt.server.appmanager.archive;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.zip.ZipFile;

public final class Archives {

    private Archives() {
    }

    /** Opens a zip file; a path that {@code resolve} gives names an entry. */
    public static IArchive open(Path zip) {
        try {
            ZipFile zipFile = new ZipFile(zip.toFile());
            return new IArchive() {
                @Override
                public InputStream openStream(Path node) {
                    try {
                        return zipFile.getInputStream(zipFile.getEntry(node.toString()));
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                }

                @Override
                public Path resolve(String first) {
                    return Path.of(first);
                }

                @Override
                public void close() {
                    try {
                        zipFile.close();
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                }
            };
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
