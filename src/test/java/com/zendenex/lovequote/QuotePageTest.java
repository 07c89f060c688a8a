/*
 * Robolectric tests of the quote page in widget mode. The five quotes saved in preferences must
 * appear with their buttons. Like must toggle one DBHelper favourite along with its icon and
 * toast. Share must send the quote's text, and comment must open a dialog titled with the quote.
 */
package com.zendenex.lovequote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendenex.lovequote.db.DBHelper;

@RunWith(RobolectricTestRunner.class)
public class QuotePageTest {
	private NotificationActivity activity;

	@Before
	public void openWidgetPage() {
		// Quote i is saved as "Quote i" with id 40 + i, so quote 1 has id 41 and quote 2 has id
		// 42.
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
		for (int i = 1; i <= 5; i++) {
			editor.putString("quotes_widget_text_" + i, "Quote " + i).putInt("quotes_widget_id_" + i, 40 + i);
		}
		editor.commit();
		activity = Screens.open("widget");
	}

	@Test
	public void widgetPageShowsTheFiveSavedQuotesWithTheirButtons() {
		assertEquals("Quote 1", ((TextView) activity.findViewById(R.id.lblMessageContent)).getText().toString());
		assertEquals("Quote 5", ((TextView) activity.findViewById(R.id.lblMessageContent5)).getText().toString());
		for (int id : new int[] { R.id.img_like_1, R.id.img_share_3, R.id.img_comment_5 }) {
			assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
		}
	}

	@Test
	public void likeMarksAndUnmarksOneQuoteAsFavourite() {
		ImageView like = (ImageView) activity.findViewById(R.id.img_like_1);
		like.performClick();
		// Only the liked quote's id, 41, may become a favourite; checking 42 catches rows that are
		// mixed up.
		assertTrue(DBHelper.isFav(activity, 41));
		assertFalse(DBHelper.isFav(activity, 42));
		// getCreatedFromResId gives the drawable resource the icon was loaded from, so the swap
		// can be checked by id.
		assertEquals(R.drawable.btn_liked, shadowOf(like.getDrawable()).getCreatedFromResId());
		assertEquals(activity.getString(R.string.toast_markasfav), ShadowToast.getTextOfLatestToast());

		// A second click undoes the first: the row is deleted, the icon reverts and the remove
		// toast shows.
		like.performClick();
		assertFalse(DBHelper.isFav(activity, 41));
		assertEquals(R.drawable.btn_unlike, shadowOf(like.getDrawable()).getCreatedFromResId());
		assertEquals(activity.getString(R.string.toast_removefav), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sharePicksANetworkAndSendsTheQuote() {
		activity.findViewById(R.id.img_share_2).performClick();
		// Item 1 is the second network in the dialog. The page's listener must leave the post
		// unhandled, so the quote's text goes out with ACTION_SEND.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent send = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Quote 2", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void commentOpensADialogTitledWithTheQuote() {
		activity.findViewById(R.id.img_comment_3).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog title is the entity's name, so the page must name the entity after the quote
		// text.
		assertEquals("Quote 3", shadowOf(dialog).getTitle().toString());
	}
}
