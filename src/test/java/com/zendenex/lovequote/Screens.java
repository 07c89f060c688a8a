/*
 * Test helpers that stand in for the Android host. open builds NotificationActivity only after
 * registering a running NotifyService for binding. serveQuotes starts a local quotes server and
 * routes HTTP through it, and stopQuotes undoes that after each test.
 */
package com.zendenex.lovequote;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.zendenex.lovequote.service.NotifyService;

import quotesadmin.QuotesServer;

/** What the host does for the tests: binds NotifyService, and serves quotes through the proxy settings. */
class Screens {
	private static HttpServer server;

	static NotificationActivity open(Intent intent) {
		Application app = RuntimeEnvironment.getApplication();
		NotifyService service = Robolectric.setupService(NotifyService.class);
		// Robolectric answers a bindService for this component with this binder, so the screen
		// reaches a live NotifyService.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NotifyService.class), service.onBind(null));
		return Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
	}

	static NotificationActivity open(String activity) {
		return open(new Intent().putExtra("activity", activity));
	}

	/** Starts the quotes stand-in with these quotes for the language; tasks then run as they are started. */
	static HttpServer serveQuotes(String language, String... quotes) throws IOException {
		// Each call gets a new temp directory holding one language.txt file, with one quote per
		// line.
		File dir = Files.createTempDirectory("quotes").toFile();
		Files.write(new File(dir, language + ".txt").toPath(), Arrays.asList(quotes));
		server = QuotesServer.start(0, dir);
		// HttpURLConnection sends plain-http requests through the proxy named by these properties,
		// so the app's request reaches the local server with its URL unchanged.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(server.getAddress().getPort()));
		// AsyncTasks now run on the calling thread, so a fetch has finished when the lifecycle
		// call that started it returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		return server;
	}

	/** Stops the quotes stand-in and clears the proxy settings. */
	static void stopQuotes() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}
}
