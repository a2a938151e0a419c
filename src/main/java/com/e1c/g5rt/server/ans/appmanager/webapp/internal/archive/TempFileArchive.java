/*
 * Wraps an opened archive so that closing it also deletes the temporary file it was read from;
 * openStream and resolve pass straight through.
 */
package com.e1c.g5rt.server.ans.appmanager.webapp.internal.archive;

import com.e1c.g5rt.server.appmanager.archive.IArchive;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TempFileArchive implements IArchive {

    private static final Logger LOG = LoggerFactory.getLogger(TempFileArchive.class);

    private final IArchive delegate;

    private final Path tempFile;

    TempFileArchive(IArchive delegate, Path tempFile) {
        this.delegate = delegate;
        this.tempFile = tempFile;
    }

    @Override
    public InputStream openStream(Path node) {
        return delegate.openStream(node);
    }

    @Override
    public Path resolve(String first) {
        return delegate.resolve(first);
    }

    @Override
    public void close() {
        // A failed delete is only logged, so the delegate is still closed afterwards; the file is
        // removed before the delegate is closed.
        try {
            Files.delete(tempFile);
        } catch (IOException e) {
            LOG.error("when delete file {}", tempFile.toAbsolutePath(), e);
        }
        delegate.close();
    }
}
