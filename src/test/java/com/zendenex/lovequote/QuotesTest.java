/*
 * Robolectric tests of the settings page's quote rows, fetched from a local server set up through
 * Screens. Quotes in the saved language must fill the five rows, empty quotes must fall back to
 * each row's default, and the page must still open when the server cannot be reached.
 */
package com.zendenex.lovequote;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

@RunWith(RobolectricTestRunner.class)
public class QuotesTest {
	private static final int[] ROWS = { R.id.lblMessageContent, R.id.lblMessageContent2, R.id.lblMessageContent3,
			R.id.lblMessageContent4, R.id.lblMessageContent5 };

	@After
	public void tearDown() {
		Screens.stopQuotes();
	}

	private static String text(NotificationActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void settingsPageShowsFiveQuotesFromTheServerInTheSavedLanguage() throws IOException {
		// Only french.txt is served, so these quotes appear only if the page asks for the saved
		// language.
		RuntimeEnvironment.getApplication().getSharedPreferences("lovequotes_language", Context.MODE_PRIVATE)
				.edit().putString("language", "french").commit();
		String[] quotes = { "Un", "Deux", "Trois", "Quatre", "Cinq" };
		Screens.serveQuotes("french", quotes);

		NotificationActivity activity = Screens.open("setting");
		Set<String> shown = new HashSet<String>();
		for (int row : ROWS) {
			shown.add(text(activity, row));
		}
		// The rows are compared as a set, since the test does not fix which quote lands in which
		// row.
		assertEquals(new HashSet<String>(Arrays.asList(quotes)), shown);
		assertEquals(View.GONE, activity.findViewById(R.id.img_like_1).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.img_share_5).getVisibility());
	}

	@Test
	public void emptyFetchedQuoteShowsTheRowDefault() throws IOException {
		// Every served quote is empty, so each row must show its own default string.
		Screens.serveQuotes("english", "", "", "", "", "");

		NotificationActivity activity = Screens.open("setting");
		assertEquals(activity.getString(R.string.quoteRandomDefault_2), text(activity, R.id.lblMessageContent2));
		assertEquals(activity.getString(R.string.quoteRandomDefault_5), text(activity, R.id.lblMessageContent5));
	}

	@Test
	public void settingsPageOpensWithNoServer() throws IOException {
		// The server is stopped right after it starts, so the proxy points at a closed port and
		// every fetch fails.
		Screens.serveQuotes("english").stop(0);

		NotificationActivity activity = Screens.open("setting");
		assertEquals("", text(activity, R.id.lblMessageContent));
		// With no saved time, the display shows 14h 03m.
		assertEquals("Time : 14h 03m ", text(activity, R.id.dateDisplay));
	}
}
