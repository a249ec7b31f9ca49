/*
 * Drives the Forum screen through its comment dialog: opening it, posting, and reading back both
 * the list on screen and NflData's forum facade. A post is expected to close the dialog and show a
 * thank-you alert, and the tests treat the comment button turning unclickable as the point after
 * which the new comment heads the list. An empty comment closes the dialog and posts nothing. The
 * helpers build the activity with the menu extras it reads and wait for the frame's threads and
 * the first list before any check.
 */
package com.gi.nfl.main;

import static com.gi.nfl.ScreenTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gi.nfl.ScreenTestSupport;
import com.gi.nfl.cache.NflData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ForumTest extends ScreenTestSupport {

	/**
	 * The forum feed's first comment, which heads the list before any post.
	 */
	private static final String SEED = "Mike: That Giants defense held on Thursday";

	@Test
	public void postsACommentThatTopsTheListHereAndOnTheServer() throws Exception {
		Forum forum = openForum();
		assertEquals(SEED, firstComment(forum));
		Dialog dialog = post(forum, "Ann", "Go Packers");
		assertFalse(dialog.isShowing());
		AlertDialog thanks = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(thanks.isShowing());
		assertEquals(forum.getString(R.string.forum_text_dialog_thank), shadowOf(thanks).getMessage().toString());
		View button = forum.findViewById(R.id.ButtonCommentInForum);
		// Waits up to 5 s for the button to turn unclickable; only then is the new comment
		// expected at the top, both on screen and in the facade.
		assertTrue(idleUntil(() -> !button.isClickable(), 5000));
		assertEquals("Ann: Go Packers", firstComment(forum));
		assertEquals("Ann: Go Packers", NflData.getFacadeForum().getListComments().get(0));
	}

	@Test
	public void aCommentPostedBeforeTheFirstListComesWithIt() {
		Forum forum;
		// The forum's fetch waits on NflData's lock, so the comment goes before it.
		synchronized (NflData.class) {
			forum = build();
			post(forum, "Ann", "Go Packers");
		}
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		View button = forum.findViewById(R.id.ButtonCommentInForum);
		assertTrue(idleUntil(() -> !button.isClickable(), 5000));
		// listed waits for the first list only after the lock is released, and the new comment
		// must already head it.
		assertEquals("Ann: Go Packers", firstComment(listed(forum)));
	}

	@Test
	public void anEmptyCommentClosesTheDialogAndPostsNothing() throws Exception {
		Forum forum = openForum();
		Dialog dialog = post(forum, "Ann", "");
		assertFalse(dialog.isShowing());
		// Runs anything the click posted, so a post that had started would show in the checks
		// below.
		shadowOf(Looper.getMainLooper()).idle();
		// The button stays clickable after an empty comment.
		assertTrue(forum.findViewById(R.id.ButtonCommentInForum).isClickable());
		assertEquals(SEED, firstComment(forum));
		assertEquals(SEED, NflData.getFacadeForum().getListComments().get(0));
		// With nothing posted, the reopened dialog's user field stays blank.
		assertEquals("", user(openDialog(forum)));
	}

	@Test
	public void theDialogOffersTheNameOfTheLastPost() {
		Forum forum = openForum();
		post(forum, "Ann", "Go Packers");
		View button = forum.findViewById(R.id.ButtonCommentInForum);
		assertTrue(idleUntil(() -> !button.isClickable(), 5000));
		// A second Forum built after the post offers the last poster's name, so the name outlives
		// the screen that posted it.
		assertEquals("Ann", user(openDialog(openForum())));
	}

	/**
	 * The two extras name the current menu button and its image, the way the menu passes them when
	 * it starts the forum.
	 */
	private static Forum build() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Forum.class)
				.putExtra(InterfazGraficaAHeredar.MENU_BUTTON_ACTUAL_SELECTED, R.string.menu_down_forum)
				.putExtra(InterfazGraficaAHeredar.MENU_BUTTON_ACTUAL_IMAGEN_SELECTED, R.drawable.menu_down_forum_actual);
		return Robolectric.buildActivity(Forum.class, intent).setup().get();
	}

	private Forum openForum() {
		return listed(build());
	}

	/** Waits for the frame's threads and the first list of comments. */
	private static Forum listed(Forum forum) {
		ScreenTestSupport.settled(forum);
		LinearLayout comments = forum.findViewById(R.id.LinearLayoutComment);
		// The comments appear as a single ListView inside LinearLayoutComment; the wait ends once
		// that list has at least one row, or after 10 s.
		assertTrue(idleUntil(() -> comments.getChildCount() == 1 && ((ListView) comments.getChildAt(0)).getChildCount() > 0, 10000));
		return forum;
	}

	private static Dialog openDialog(Forum forum) {
		forum.findViewById(R.id.ButtonCommentInForum).performClick();
		// Taken to be the dialog the click just opened.
		return ShadowDialog.getLatestDialog();
	}

	private static Dialog post(Forum forum, String user, String comment) {
		Dialog dialog = openDialog(forum);
		((EditText) dialog.findViewById(R.id.EditTextUser)).setText(user);
		((EditText) dialog.findViewById(R.id.EditTextComment)).setText(comment);
		// The looper is not idled here, so each caller decides when the work the click posted
		// runs.
		dialog.findViewById(R.id.ButtonPostComment).performClick();
		return dialog;
	}

	private static String user(Dialog dialog) {
		return ((EditText) dialog.findViewById(R.id.EditTextUser)).getText().toString();
	}

	private static String firstComment(Forum forum) {
		ListView listView = (ListView) ((LinearLayout) forum.findViewById(R.id.LinearLayoutComment)).getChildAt(0);
		// Runs pending main-looper work before the top row is read, so a change just posted is
		// already shown.
		shadowOf(Looper.getMainLooper()).idle();
		return ((TextView) listView.getChildAt(0)).getText().toString();
	}
}
