/*
 * Tests the archiver service that Spring finds by scanning the package of EncodedArchiver. It
 * covers three cases: a plain export/import round trip, importing an encoded resource that must
 * carry a marker, and opening both encoded and plain files as archives. Each test builds a fresh
 * context whose IInstance answers with a temporary work directory. Because of that, the temporary
 * copies the archiver makes can be counted and must be gone after close.
 */
package com.e1c.g5rt.server.ans.appmanager.webapp.internal.archive;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.e1c.chassis.app.instance.api.IInstance;
import com.e1c.g5rt.server.appmanager.app.api.application.ApplicationException;
import com.e1c.g5rt.server.appmanager.archive.IArchive;
import com.e1c.g5rt.server.appmanager.archive.IArchiverService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class EncodedArchiverTest {

    /**
     * Classpath resource holding an encoded sample; importing it yields a single-purpose
     * "configuration" file containing "ans\n", which the assertions below rely on.
     */
    private static final String DD_CONFIG = "/com/e1c/g5rt/server/ans/appmanager/webapp/internal/archive/dd_config";

    /**
     * Kept apart from folder so that listing this directory sees only files the archiver itself
     * creates, which the cleanup check at the end of openArchiveReadsEncodedAndPlainFiles depends
     * on.
     */
    @TempDir
    Path workDirectory;

    @TempDir
    Path folder;

    private IArchiverService archiver;

    @BeforeEach
    void wireArchiver() {
        AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
        // IInstance has one abstract method in the stub, so the inner lambda is getWorkDirectory.
        // It is registered before the scan so that scanned beans needing an IInstance can be
        // wired.
        context.registerBean(IInstance.class, () -> () -> workDirectory);
        context.scan(EncodedArchiver.class.getPackageName());
        // refresh has to follow the registration and the scan; getBean on a context that was never
        // refreshed throws IllegalStateException.
        context.refresh();
        archiver = context.getBean(IArchiverService.class);
    }

    @Test
    void exportThenImportKeepsTheFiles() throws IOException {
        Files.createDirectories(folder.resolve("source/sub"));
        Files.writeString(folder.resolve("source/sub/a.txt"), "data");
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        archiver.export(folder.resolve("source"), zip);

        archiver.importArchive(folder.resolve("target"), new ByteArrayInputStream(zip.toByteArray()));

        assertEquals("data", Files.readString(folder.resolve("target/sub/a.txt")));
    }

    @Test
    void importEncodedNeedsTheMarker() throws IOException {
        try (InputStream encoded = getClass().getResourceAsStream(DD_CONFIG)) {
            archiver.importEncoded(folder, encoded);
        }
        assertEquals("ans\n", Files.readString(folder.resolve("configuration")));

        ByteArrayOutputStream plainZip = new ByteArrayOutputStream();
        // A zip made by export carries no marker, so feeding it back to importEncoded must fail;
        // this shows export writes plain zips.
        archiver.export(folder, plainZip);
        ApplicationException error = assertThrows(ApplicationException.class,
                () -> archiver.importEncoded(folder, new ByteArrayInputStream(plainZip.toByteArray())));
        assertEquals("Unknown file marker", error.getMessage());
    }

    @Test
    void openArchiveReadsEncodedAndPlainFiles() throws IOException {
        Path encoded = folder.resolve("encoded");
        try (InputStream in = getClass().getResourceAsStream(DD_CONFIG)) {
            Files.copy(in, encoded);
        }
        try (IArchive archive = archiver.openArchive(encoded)) {
            // Emptying the file after openArchive proves the archive reads its own copy, taken
            // from past the marker, not the original file.
            Files.write(encoded, new byte[0]);
            try (InputStream entry = archive.openStream(archive.resolve("configuration"))) {
                assertArrayEquals("ans\n".getBytes(), entry.readAllBytes(), "it reads the copy after the marker");
            }
        }
        // Files.list holds an open directory stream, hence the try block; zero entries means close
        // removed the temporary copy.
        try (var left = Files.list(workDirectory)) {
            assertEquals(0, left.count(), "the temporary copy is deleted on close");
        }

        // Encoded resource to plain zip to openArchive, so openArchive accepts files with no
        // marker as well.
        Path plain = folder.resolve("plain.zip");
        archiver.importEncoded(folder.resolve("content"), getClass().getResourceAsStream(DD_CONFIG));
        archiver.export(folder.resolve("content"), Files.newOutputStream(plain));
        assertArrayEquals("ans\n".getBytes(), readConfiguration(plain));
    }

    private byte[] readConfiguration(Path file) throws IOException {
        try (IArchive archive = archiver.openArchive(file);
             InputStream entry = archive.openStream(archive.resolve("configuration"))) {
            return entry.readAllBytes();
        }
    }
}
