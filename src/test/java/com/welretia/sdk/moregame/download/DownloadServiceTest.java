/*
 * Robolectric tests for DownloadService against an HTTP server on the loopback interface. A
 * successful download should toast, open the package installer on a content URI whose stream
 * returns the downloaded bytes, and leave ApkInfo empty. A failed download should end with the
 * network-error toast. A URL already recorded in ApkInfo, or a null intent, should start nothing.
 */
package com.welretia.sdk.moregame.download;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.welretia.sdk.moregame.bean.GameInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * The tests expect a url entry here to block a new download, and the entry to be gone after
     * success or failure.
     */
    private final SharedPreferences apkInfo = context.getSharedPreferences("ApkInfo", Context.MODE_PRIVATE);
    private HttpServer server;
    private String apk;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the OS pick a free port; the port actually bound is read back into apk once
        // the server starts.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.apk", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // A content length of 2 matches the two bytes written, so the client reads a
                // complete body.
                exchange.sendResponseHeaders(200, 2);
                exchange.getResponseBody().write("PK".getBytes());
                exchange.close();
            }
        });
        server.start();
        apk = "http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private DownloadService start(String url) {
        GameInfo gameInfo = new GameInfo();
        gameInfo.setApk(url);
        return Robolectric.buildService(DownloadService.class,
                new Intent().putExtra("gameInfo", gameInfo)).create().startCommand(0, 7).get();
    }

    private void awaitStop(DownloadService service) throws InterruptedException {
        // Polls up to 500 times at 10 ms intervals, about 5 s, for the worker thread to call
        // stopSelf(7). It then idles the main looper so the handler's message produces the toasts
        // and the install intent.
        for (int i = 0; i < 500 && shadowOf(service).getStopSelfId() != 7; i++) {
            Thread.sleep(10);
        }
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void downloadsApkAndOpensInstaller() throws Exception {
        awaitStop(start(apk));
        // The start toast only has to appear at some point, but the completion toast must be the
        // latest.
        assertTrue(ShadowToast.showedToast("正在下载"));
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
        assertTrue(apkInfo.getAll().isEmpty());
        Intent install = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri uri = install.getData();
        // The URI must use the app's file-provider authority and end in the name taken from the
        // URL's last path segment.
        assertEquals("com.welretia.sdk.welretia.fileprovider", uri.getAuthority());
        assertEquals("game.apk", uri.getLastPathSegment());
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // Reading through the content resolver checks that the provider returns the server's
            // bytes.
            assertEquals("PK", new Scanner(in).next());
        }
    }

    @Test
    public void failedDownloadReportsNetworkError() throws Exception {
        // Replacing game with missing requests a path with no server context, so the server
        // answers 404 and the download throws.
        awaitStop(start(apk.replace("game", "missing")));
        assertEquals("下载失败，网络异常", ShadowToast.getTextOfLatestToast());
        assertTrue(apkInfo.getAll().isEmpty());
    }

    @Test
    public void apkAlreadyDownloadingOrNoIntentStartsNothing() {
        // commit writes synchronously, so the entry exists before start runs.
        apkInfo.edit().putString("url", apk).commit();
        start(apk);
        // A null intent, which the system can pass when restarting a service, must be tolerated.
        Robolectric.setupService(DownloadService.class).onStartCommand(null, 0, 1);
        // Neither start showed a toast, so neither began a download.
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
