package com.velviria.medialibrary.be.ppareit.swiftp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Pair;

import com.velviria.medialibrary.com.cmc.ftp.IFTPCallback;
import com.velviria.medialibrary.com.cmc.ftpclient.runnable.base.IFtpFileRetrieveListener;

import com.dordefen.tensosdk.layers.data.dal.base.ContentType;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ExecutionManager;
import unnamed.FtpMediaClient;

/**
 * A source device serves its media over the FTP session on one end of a loopback socket pair;
 * the target's FTP media client pulls each type over the other end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FtpMediaTransferTest {
    private final Map<String, List<Pair<String, String>>> sourceMedia = new HashMap<>();
    private final List<String> done = new CopyOnWriteArrayList<>();
    private final List<Throwable> errors = new CopyOnWriteArrayList<>();
    private FtpMediaClient client;
    private Socket targetSide;
    private File targetDir;

    private final IFtpFileRetrieveListener listener = new IFtpFileRetrieveListener() {
        @Override
        public void onRetrieveFileProgress(String id, String path, long progress, long total, String type) {
        }

        @Override
        public void onRetrieveFileFinished(String id, String path, String type) {
            done.add(id);
        }

        @Override
        public void onRetrieveFileFailed(String id, String name, String type) {
            errors.add(new AssertionError("failed " + id));
        }

        @Override
        public void onRetrieveFileGeneralError(Throwable e) {
            errors.add(e);
        }
    };

    @Before
    public void setUp() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        File media = new File(Environment.getExternalStorageDirectory(), "DCIM");
        addMedia("photos", media, "p1", "a.jpg", 3000);
        addMedia("photos", media, "p2", "b.jpg", 70000);
        addMedia("videos", media, "v1", "c.mp4", 200000);
        addMedia("audio", media, "s1", "d.mp3", 5000);
        targetDir = new File(context.getFilesDir(), "tenso");

        ServerSocket listening = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        targetSide = new Socket(InetAddress.getLoopbackAddress(), listening.getLocalPort());
        Socket sourceSide = listening.accept();
        listening.close();

        Bundle args = new Bundle();
        args.putInt(FtpServerLibrary.BundleKey_OkIoReadFromFileSystemIntoSocket, 65536);
        args.putInt(FtpServerLibrary.BundleKey_ConnectTimeoutMillis, 10000);
        args.putInt(FtpServerLibrary.BundleKey_OkIoBuffSizeBytes, 8192);
        args.putLong(FtpServerLibrary.BundleKey_UpdateProgressRate, 100L);
        args.putInt(FtpServerLibrary.BundleKey_TcpRmemMaxBytesValue, 16384);
        args.putInt(FtpServerLibrary.BundleKey_TcpWmemMaxBytesValue, 16384);
        args.putBoolean(FtpServerLibrary.BundleKey_OptimizeDataSocket, true);
        args.putBoolean(FtpServerLibrary.BundleKey_TcpNoDelay, true);
        FtpServerLibrary library = FtpServerLibrary.getInstance();
        library.init(context, sourceSide, new IFTPCallback() {
            @Override
            public void onProgress(float progress, String contentType) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onError(String errorMessage) {
            }

            @Override
            public Map<String, Long> getContentSize() {
                return Collections.emptyMap();
            }

            @Override
            public List<Pair<String, String>> getPaths(String contentTypeName) {
                return sourceMedia.get(contentTypeName);
            }
        }, args);
        library.startServer();
        Intent started = shadowOf(context).getNextStartedService();
        assertEquals(FsService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(FsService.class, started).create().startCommand(0, 1);

        client = new FtpMediaClient(context, targetSide, new ExecutionManager(null));
        client.start();
    }

    @After
    public void tearDown() throws Exception {
        FtpServerLibrary.getInstance().resume();
        targetSide.close();
    }

    private void addMedia(String type, File dir, String id, String name, int size) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        byte[] data = new byte[size];
        Arrays.fill(data, (byte) size);
        Files.write(file.toPath(), data);
        if (!sourceMedia.containsKey(type)) {
            sourceMedia.put(type, new ArrayList<Pair<String, String>>());
        }
        sourceMedia.get(type).add(Pair.create(id, file.getPath()));
    }

    private void retrieve(String type) {
        client.retrieveFile(ContentType.valueOf(type), new File(targetDir, type).getPath(), listener);
    }

    private void awaitReports(int count) throws InterruptedException {
        for (int i = 0; i < 300 && done.size() + errors.size() < count; i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void targetWritesEachMediaTypeAndReportsIds() throws Exception {
        for (String type : Arrays.asList("photos", "videos", "audio")) {
            retrieve(type);
        }
        awaitReports(4);

        assertEquals(Collections.emptyList(), errors);
        assertEquals(Arrays.asList("p1", "p2", "v1", "s1"), done);
        for (List<Pair<String, String>> pairs : sourceMedia.values()) {
            for (Pair<String, String> pair : pairs) {
                File source = new File(pair.second);
                String type = pair.first.startsWith("p") ? "photos" : pair.first.startsWith("v") ? "videos" : "audio";
                assertArrayEquals(Files.readAllBytes(source.toPath()),
                        Files.readAllBytes(new File(new File(targetDir, type), source.getName()).toPath()));
            }
        }
    }

    @Test
    public void pauseHoldsTheStreamAndResumeFinishesIt() throws Exception {
        FtpServerLibrary.getInstance().pause();
        retrieve("videos");
        Thread.sleep(1000);

        assertEquals(Collections.emptyList(), done);

        FtpServerLibrary.getInstance().resume();
        awaitReports(1);
        assertEquals(Collections.singletonList("v1"), done);
        assertEquals(200000, new File(targetDir, "videos/c.mp4").length());
    }

    @Test
    public void fileTheSourceDoesNotHaveEndsInAnError() throws Exception {
        sourceMedia.get("audio").add(Pair.create("s2", "/sdcard/none/e.mp3"));

        retrieve("audio");
        awaitReports(1);

        assertEquals(Collections.emptyList(), done);
        assertEquals(1, errors.size());
        assertEquals("inputStream is null!", errors.get(0).getMessage());
    }
}
