/*
 * Serves as the preferred archiver service: plain exports, imports and zip streams go straight to
 * a ZipArchiver, while archives that begin with a fixed four-byte marker get special handling.
 * importEncoded requires the marker and gives the rest of the stream to the zip importer.
 * openArchive reads a file's first bytes; when they match, it copies the remainder into a randomly
 * named file in the instance work directory, opens that copy and wraps it so the copy is deleted
 * on close. Files without the marker go to the zip archiver by path.
 */
package com.e1c.g5rt.server.ans.appmanager.webapp.internal.archive;

import com.e1c.chassis.app.instance.api.IInstance;
import com.e1c.g5rt.server.appmanager.app.api.application.ApplicationException;
import com.e1c.g5rt.server.appmanager.archive.Archives;
import com.e1c.g5rt.server.appmanager.archive.IArchive;
import com.e1c.g5rt.server.appmanager.archive.IArchiver;
import com.e1c.g5rt.server.appmanager.archive.IArchiverService;
import com.e1c.g5rt.server.appmanager.archive.ZipArchiver;
import com.e1c.g5rt.utils.crypto.CryptoUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.zip.ZipOutputStream;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Component;

@Component("Ans.EncodedArchiver")
@Primary
public final class EncodedArchiver implements IArchiverService {

    // Leading bytes that mark an encoded archive
    private static final byte[] MARKER = new byte[]{-15, -46, -61, -76};

    private final IArchiver archiver = new ZipArchiver();

    @Autowired
    private IInstance instance;

    @Override
    public void export(Path source, OutputStream target) {
        archiver.export(source, target);
    }

    @Override
    public void importArchive(Path source, InputStream inputStream) {
        archiver.importArchive(source, inputStream);
    }

    @Override
    public void importEncoded(Path source, InputStream input) {
        // checkMarker consumes the four marker bytes, so the importer reads only what follows
        // them; a stream without the marker is rejected before any import starts.
        archiver.importArchive(source, checkMarker(input));
    }

    @Override
    public ZipOutputStream createZipOutput(Path targetArchive) {
        return archiver.createZipOutput(targetArchive);
    }

    @Override
    public ZipOutputStream createZipOutput(OutputStream out) {
        return archiver.createZipOutput(out);
    }

    @Override
    public IArchive openArchive(Path archiveToRead) {
        Path tmp = null;
        try (InputStream in = new FileInputStream(archiveToRead.toFile())) {
            // Only the marked case sets tmp; for an unmarked file the bytes read here are thrown
            // away with the stream, and the path itself is handed to the zip archiver below.
            if (hasMarker(in)) {
                // the content after the marker is copied to a temporary file in the work directory
                tmp = instance.getWorkDirectory().resolve(CryptoUtils.generateSecureRandomString().substring(0, 20));
                Files.copy(in, tmp);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (tmp != null) {
            return new TempFileArchive(Archives.open(tmp), tmp);
        }
        return archiver.openArchive(archiveToRead);
    }

    private InputStream checkMarker(InputStream input) {
        try {
            if (!hasMarker(input)) {
                throw new ApplicationException("Unknown file marker");
            }
            return input;
        } catch (IOException e) {
            throw new ApplicationException(e);
        }
    }

    private boolean hasMarker(InputStream input) throws IOException {
        byte[] buff = new byte[MARKER.length];
        // The result of a single read is compared as is: any read returning fewer than four bytes,
        // including -1 for an empty stream, yields false, and whatever was read stays consumed.
        int read = input.read(buff);
        return read == MARKER.length && Arrays.equals(buff, MARKER);
    }
}
