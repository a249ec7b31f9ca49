/*
 * A base activity that stores the most recently created or resumed instance, plus a Handler, in
 * static fields. Static helpers use them to inflate views, read the screen size, start activities
 * and post runnables without being handed a context. onCreate and onResume both refresh that
 * state, onResume also calls WakeLockUtility.wakeLock, and onPause calls stopWakeLock. Any helper
 * that calls getActivityActual needs some subclass to have passed through onCreate first; until
 * then the stored reference is null and those helpers throw NullPointerException.
 */
package com.gi.libraryutility.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gi.libraryutility.util.lock.WakeLockUtility;

public class ActivityUtility extends Activity {

  private static String tag = "ActivityUtility";

  /**
   * Every static helper shares this field. It holds the last instance to run onCreate or onResume
   * and is never cleared on pause, so it can still point to an activity that is no longer in
   * front.
   */
  private static ActivityUtility activityActual;

  /**
   * The value -1 means the size has not been measured yet. Once loaded, the size is kept for the
   * life of the process, so later rotation or size changes are not read again by getHeight or
   * getWidth.
   */
  private static int height = -1;
  private static int width = -1;

  /**
   * These are the extra keys written by the changeActivity overloads, and the target activity must
   * read its strings back with the same keys.
   */
  public static String PARAM1 = "param1";
  public static String PARAM2 = "param2";
  public static String PARAM3 = "param3";
  public static String PARAM4 = "param4";
  public static String PARAM5 = "param5";

  // ////////////////////////////////////////////////////////////
  public static Handler handlerStatic;

  // ////////////////////////////////////////////////////////////
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This also runs in onCreate so that static helpers already work inside a subclass's onCreate
    // once super.onCreate has returned.
    actualizateActivityActual();
  }// onCreate

  // ////////////////////////////////////////////////////////////
  public void onResume() {
    super.onResume();
    // When an earlier activity resumes, it becomes current again and replaces the instance stored
    // by the activity that was on top.
    actualizateActivityActual();
    WakeLockUtility.wakeLock(this);
  }// onResume

  // ////////////////////////////////////////////////////////////
  protected void onPause() {
    super.onPause();
    WakeLockUtility.stopWakeLock();
  }// onpause

  // ////////////////////////////////////////////////////////////
  public static Activity getActivityActual() {
    return activityActual;
  }// getActivityActual

  // ////////////////////////////////////////////////////////////
  private void actualizateActivityActual() {
    activityActual = this;
    // A new Handler is built on every call. Because it is created inside a lifecycle callback on
    // the main thread, it posts to that thread's looper.
    handlerStatic = new Handler();
  }// actualizateActivityActual

  // ////////////////////////////////////////////////////////////
  public static void postRunnable(Runnable runnable) {
    // Before any instance has been created, the handler is null and the runnable is dropped
    // without notice.
    if(handlerStatic != null) {
      handlerStatic.post(runnable);
    }
  }

  // ////////////////////////////////////////////////////////////
  public static View inflateView(int resource, ViewGroup viewToAdd) {
    LayoutInflater li = (LayoutInflater) ActivityUtility.getActivityActual().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Passing attachToRoot as false applies the parent's layout params without adding the view,
    // and the explicit addView follows. If addView fails, for example because viewToAdd is null,
    // the exception is swallowed and the detached view is still returned.
    View viewInflated = li.inflate(resource, viewToAdd, false);
    try {
      viewToAdd.addView(viewInflated);
    } catch(Exception e) {

    }
    return viewInflated;
  }// inflateView

  // ////////////////////////////////////////////////////////////
  public static void setLinks(TextView textView, String description) {
    setLinks(textView, description, false);
  }// setLinks

  // ////////////////////////////////////////////////////////////
  public static void setLinks(TextView textView, String description, boolean textViewWithMoving) {
    textView.setLinksClickable(true);
    try {
      // The description is parsed as HTML, so anchor tags become link spans. Those links respond
      // to taps only when textViewWithMoving is true, because only then is LinkMovementMethod
      // installed.
      Spanned textSpan = Html.fromHtml(description);
      SpannableString ss = new SpannableString(textSpan);
      textView.setText(ss);
      if(textViewWithMoving) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
      }
    } catch(Exception e) {
      e.printStackTrace();
    }
  }// setLinks

  // ////////////////////////////////////////////////////////////
  public static void sleep(long timeSleep) {
    try {
      // Zero or negative durations return at once. An interrupt is printed and not rethrown; the
      // thread's interrupt status is set again, so the caller can still see it.
      if(timeSleep > 0) {
        Thread.sleep(timeSleep);
      }
    } catch(InterruptedException e) {
      e.printStackTrace();
      Thread.currentThread().interrupt();
    }
  }// sleep

  // ////////////////////////////////////////////////////////////
  public static Handler getHandlerStatic() {
    return handlerStatic;
  }

  // ////////////////////////////////////////////////////////////
  public static void setHandlerStatic(Handler handlerStatic) {
    ActivityUtility.handlerStatic = handlerStatic;
  }

  // ////////////////////////////////////////////////////////////
  public static int getHeight() {
    // Both dimensions are loaded together, so calling either getter also fills the cache of the
    // other.
    if(height == -1) {
      loadHeightAndWidthScreen();
    }
    return height;
  }

  // ////////////////////////////////////////////////////////////
  public static int getWidth() {
    if(width == -1) {
      loadHeightAndWidthScreen();
    }
    return width;
  }

  // ////////////////////////////////////////////////////////////
  private static void loadHeightAndWidthScreen() {
    DisplayMetrics dm = new DisplayMetrics();
    // The size comes from the current activity's default display, so the cached numbers reflect
    // the orientation at the moment of the first call.
    ActivityUtility.getActivityActual().getWindowManager().getDefaultDisplay().getMetrics(dm);
    height = dm.heightPixels;
    width = dm.widthPixels;
  }

  // ////////////////////////////////////////////////////////////
  private static Intent createIntent(Activity actualActivity, Class toGo) {
    Intent intent = new Intent();
    intent.setClass(actualActivity, toGo);
    return intent;
  }// createIntent

  // ////////////////////////////////////////////////////////////
  public static void changeActivity(Class toGo) {
    // The static overloads use the stored current activity both as the intent's context and as the
    // activity that launches it.
    Intent intent = createIntent(ActivityUtility.getActivityActual(), toGo);
    ActivityUtility.getActivityActual().startActivity(intent);
  }// changeActivity

  // ////////////////////////////////////////////////////////////
  public static void changeActivity(Class toGo, String param1) {
    Intent intent = createIntent(ActivityUtility.getActivityActual(), toGo);
    intent.putExtra(PARAM1, param1);
    ActivityUtility.getActivityActual().startActivity(intent);
  }// changeActivity

  // ////////////////////////////////////////////////////////////
  public static void changeActivity(Activity actualActivity, Class toGo, String param1) {
    Intent intent = createIntent(actualActivity, toGo);
    intent.putExtra(PARAM1, param1);
    // The passed activity is used only to build the intent; the launch still goes through the
    // stored current activity.
    ActivityUtility.getActivityActual().startActivity(intent);
  }// changeActivity

  // ////////////////////////////////////////////////////////////
  public void changeActivity(Activity actualActivity, Class toGo, String param1, String param2) {
    // Overloads with two or more strings are instance methods, so they launch from this activity
    // rather than the stored one, and actualActivity only supplies the intent's context.
    Intent intent = createIntent(actualActivity, toGo);
    intent.putExtra(PARAM1, param1);
    intent.putExtra(PARAM2, param2);
    startActivity(intent);
  }// changeActivity

  // ////////////////////////////////////////////////////////////
  public void changeActivity(Activity actualActivity, Class toGo, String param1, String param2, String param3) {
    Intent intent = createIntent(actualActivity, toGo);
    intent.putExtra(PARAM1, param1);
    intent.putExtra(PARAM2, param2);
    intent.putExtra(PARAM3, param3);
    startActivity(intent);
  }// changeActivity

  // ////////////////////////////////////////////////////////////
  public void changeActivity(Activity actualActivity, Class toGo, String param1, String param2, String param3,
      String param4) {
    Intent intent = createIntent(actualActivity, toGo);
    intent.putExtra(PARAM1, param1);
    intent.putExtra(PARAM2, param2);
    intent.putExtra(PARAM3, param3);
    intent.putExtra(PARAM4, param4);
    startActivity(intent);
  }// changeActivity

  // ////////////////////////////////////////////////////////////
  public void changeActivity(Activity actualActivity, Class toGo, String param1, String param2, String param3,
      String param4, String param5) {
    // Each value is stored under its own PARAMn key. A null value is still put into the intent and
    // reads back as null.
    Intent intent = createIntent(actualActivity, toGo);
    intent.putExtra(PARAM1, param1);
    intent.putExtra(PARAM2, param2);
    intent.putExtra(PARAM3, param3);
    intent.putExtra(PARAM4, param4);
    intent.putExtra(PARAM5, param5);
    startActivity(intent);
  }// changeActivity

}// activityUtility
