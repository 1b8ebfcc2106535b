package com.velviria.medialibrary.com.cmc.pipedIo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.Pair;

import com.velviria.medialibrary.com.cmc.ftpclient.runnable.base.IFtpFileRetrieveListener;
import com.velviria.medialibrary.org.kamranzafar.jtar.TarInputStream;
import com.velviria.medialibrary.org.kamranzafar.jtar.TarOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PipedIOTarTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Each entry carries its file's id through the tar stream; a clashing name gets a new file. */
    @Test
    public void tarStreamCarriesFileIds() throws Exception {
        File a = tmp.newFile("a.jpg");
        Files.write(a.toPath(), new byte[]{1, 2, 3});
        File sub = tmp.newFolder("sub");
        File b = new File(sub, "a.jpg");
        Files.write(b.toPath(), new byte[20000]);

        ByteArrayOutputStream tar = new ByteArrayOutputStream();
        new PipedIOTarOutputFile(new TarOutputStream(tar),
                Arrays.asList(Pair.create("id-1", a.getPath()), Pair.create("id-2", b.getPath())), 1000)
                .start(4096, null, "photos");

        File target = new File(tmp.getRoot(), "target");
        final List<String> done = new ArrayList<>();
        final List<String> paths = new ArrayList<>();
        new PipedIOTarInputFile(new TarInputStream(new ByteArrayInputStream(tar.toByteArray())),
                target.getPath(), 1000).start(4096, new IFtpFileRetrieveListener() {
            @Override
            public void onRetrieveFileProgress(String id, String path, long progress, long total, String type) {
            }

            @Override
            public void onRetrieveFileFinished(String id, String path, String type) {
                done.add(id);
                paths.add(path);
            }

            @Override
            public void onRetrieveFileFailed(String id, String name, String type) {
            }

            @Override
            public void onRetrieveFileGeneralError(Throwable e) {
                throw new AssertionError(e);
            }
        }, "photos");

        assertEquals(Arrays.asList("id-1", "id-2"), done);
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(paths.get(0)).toPath()));
        assertEquals(20000, new File(paths.get(1)).length());
        assertEquals(target, new File(paths.get(1)).getParentFile());
        assertEquals(2, target.list().length);
    }

    @Test
    public void aCopyThatFailsReportsTheFileAsFailed() {
        final List<String> failed = new ArrayList<>();
        OutputStream fullDisk = new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                throw new IOException("No space left on device");
            }
        };
        new PipedIOSingleFile(new ByteArrayInputStream(new byte[]{1, 2, 3}), fullDisk, 1000).start(4096,
                new IFtpFileRetrieveListener() {
                    @Override
                    public void onRetrieveFileProgress(String id, String path, long progress, long total, String type) {
                    }

                    @Override
                    public void onRetrieveFileFinished(String id, String path, String type) {
                        throw new AssertionError("finished " + id);
                    }

                    @Override
                    public void onRetrieveFileFailed(String id, String name, String type) {
                        failed.add(id + " " + name);
                    }

                    @Override
                    public void onRetrieveFileGeneralError(Throwable e) {
                        throw new AssertionError(e);
                    }
                }, "a.jpg", "id-1", "photos", 3);

        assertEquals(Arrays.asList("id-1 a.jpg"), failed);
    }
}
