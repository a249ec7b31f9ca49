/*
 * Robolectric tests for the news list, the article screen and the image download thread, against
 * the stub feed and image servers. The list test checks the featured first row, the compact rows
 * and a recycled row, then follows a click into NewsArticle and checks its date, title, body and
 * image. shownDate turns a feed date into the text NewsArticle shows, and the last test drives
 * ThreadDownloadDrawableAndSetToImageViews straight, with two good image URLs and five failing
 * ones.
 */
package com.gi.nfl.main;

import static com.gi.nfl.ScreenTestSupport.idleUntil;
import static com.gi.nfl.ScreenTestSupport.settled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gi.nfl.ScreenTestSupport;
import com.gi.nfl.concurrence.ThreadDownloadDrawableAndSetToImageViews;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NewsTest extends ScreenTestSupport {

	@Test
	public void listsTheNewsAndOpensTheArticleOfARow() {
		// The menu extras mark the news button as the selected one in the bottom menu.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), News.class)
				.putExtra(InterfazGraficaAHeredar.MENU_BUTTON_ACTUAL_SELECTED, R.string.menu_down_news)
				.putExtra(InterfazGraficaAHeredar.MENU_BUTTON_ACTUAL_IMAGEN_SELECTED, R.drawable.menu_down_news_actual);
		News news = Robolectric.buildActivity(News.class, intent).setup().get();
		settled(news);
		LinearLayout content = news.findViewById(R.id.LinearLayoutContent);
		// The content holds one ListView, and at least two of its rows must be laid out before
		// they are read.
		assertTrue(idleUntil(() -> content.getChildCount() == 1 && ((ListView) content.getChildAt(0)).getChildCount() > 1, 10000));
		ListView listView = (ListView) content.getChildAt(0);
		View first = listView.getChildAt(0);
		View second = listView.getChildAt(1);
		assertEquals("Sun, Sep 23rd", MainTest.text(first, R.id.TextViewNewsDestDate));
		assertEquals("Early games reach the second half", MainTest.text(first, R.id.TextViewNewsDestTitle));
		// The first row shows its featured part and hides the compact one; the other rows do the
		// reverse.
		assertEquals(View.GONE, first.findViewById(R.id.LinearLayoutNews).getVisibility());
		assertEquals("Sep 22nd | Patriots visit Ravens on Sunday night", MainTest.text(second, R.id.TextViewNewsTitle));
		assertEquals(View.GONE, second.findViewById(R.id.LinearLayoutFirstNews).getVisibility());
		ImageView dest = first.findViewById(R.id.ImageViewNewsDest);
		ImageView icon = second.findViewById(R.id.ImageViewNewsImageIcon);
		// The first row, scrolled away and recycled for another news, shows its compact part.
		View recycled = listView.getAdapter().getView(4, first, listView);
		assertEquals(View.VISIBLE, recycled.findViewById(R.id.LinearLayoutNews).getVisibility());
		assertEquals("Sep 18th | Week 2 in review", MainTest.text(recycled, R.id.TextViewNewsTitle));
		ImageView recycledIcon = recycled.findViewById(R.id.ImageViewNewsImageIcon);
		assertTrue(idleUntil(() -> dest.getDrawable() != null && icon.getDrawable() != null && recycledIcon.getDrawable() != null, 10000));

		second.performClick();
		// The article is built from the intent that the row click started.
		View article = settled(Robolectric.buildActivity(NewsArticle.class, shadowOf(news).getNextStartedActivity()).setup().get());
		assertEquals("Sat, Sep 22nd", MainTest.text(article, R.id.TextViewNewsDate));
		assertEquals("Patriots visit Ravens on Sunday night", MainTest.text(article, R.id.TextViewNewsTitle));
		assertTrue(MainTest.text(article, R.id.TextViewNewsBody).startsWith("Two of the conference's"));
		ImageView image = article.findViewById(R.id.ImageViewNewsImage);
		assertTrue(idleUntil(() -> image.getDrawable() != null, 10000));
		// The article image is sized to a quarter of InterfazGraficaAHeredar.getHeight().
		assertEquals(InterfazGraficaAHeredar.getHeight() / 4, image.getLayoutParams().height);
		// Any dialog the article showed while loading has been closed by now.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void theArticleShowsTheWeekdayAndOrdinalDayOrTheRawDate() {
		// A yyyyMMdd feed date gets its weekday, its month, a zero-padded day and the suffix "th";
		// text that does not parse as a date, like "Yesterday", is shown as it is.
		assertEquals("Sun, Sep 09th", shownDate("20120909"));
		assertEquals("Tue, Sep 11th", shownDate("20120911"));
		assertEquals("Yesterday", shownDate("Yesterday"));
	}

	@Test
	public void anArticleWithoutItsExtrasShowsNothing() {
		View article = settled(Robolectric.buildActivity(NewsArticle.class).setup().get());
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("", MainTest.text(article, R.id.TextViewNewsTitle));
	}

	@Test
	public void anImageThatFailsLeavesItsViewEmptyAndFiveFailuresStopTheDownloads() throws Exception {
		// An article with no extras serves only as a Context for the test's ImageViews.
		NewsArticle article = Robolectric.buildActivity(NewsArticle.class).setup().get();
		settled(article);
		List<ImageView> views = new ArrayList<ImageView>();
		List<String> urls = new ArrayList<String>();
		for (int i = 0; i < 7; i++) {
			views.add(new ImageView(article));
			// Only indexes 0 and 6 point at an existing image; 1 to 5 point at a missing file.
			urls.add("http://img.example/NFL/news/" + (i == 0 || i == 6 ? "1_pre.png" : "missing.png"));
		}
		// shown is a separate copy, so the checks below can read every view by its original
		// position whatever the thread does to the list it was given.
		List<ImageView> shown = new ArrayList<ImageView>(views);
		// Downloaded from the last: the sixth view's image, then five failures, and the first
		// view's image is not fetched.
		ThreadDownloadDrawableAndSetToImageViews thread = new ThreadDownloadDrawableAndSetToImageViews(views, urls,
				ThreadDownloadDrawableAndSetToImageViews.NO_CHANGE_WIDTH, ThreadDownloadDrawableAndSetToImageViews.NO_CHANGE_WIDTH);
		thread.start();
		thread.join(10000);
		// Idling the main looper runs any image setting the thread posted to the UI thread.
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(shown.get(6).getDrawable());
		for (int i = 0; i < 6; i++) {
			assertNull(shown.get(i).getDrawable());
		}
		// The thread changes the URL list it was given, leaving 6 of the 7 entries.
		assertEquals(6, urls.size());
	}

	private String shownDate(String feedDate) {
		// Fully qualified because the News activity in this package hides the data class's simple
		// name.
		com.gi.nfl.parser.data.News item = new com.gi.nfl.parser.data.News();
		item.setDate(feedDate);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsArticle.class)
				.putExtra(InterfazGraficaAHeredar.PARAM1, item.getDateWithDay());
		return MainTest.text(settled(Robolectric.buildActivity(NewsArticle.class, intent).setup().get()), R.id.TextViewNewsDate);
	}
}
