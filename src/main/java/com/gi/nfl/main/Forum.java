/*
 * Shows a forum screen: a list of comments fetched on a background thread and pushed to the views
 * through a runnable, plus a dialog for posting a new comment. onResume shows a progress bar and,
 * off the main thread, reads the refresh interval and starts a ThreadForum. onPause stops that
 * thread under the same lock, and the pausePulsed flag keeps a late helper from restarting it.
 * Each ThreadForum action replaces listComments and then either builds the ListView and adapter
 * the first time or refills the adapter. Posting a comment prepends it locally, shows a thanks
 * dialog and greys out the comment button for twenty seconds.
 */
package com.gi.nfl.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gi.nfl.cache.NflData;
import com.gi.nfl.concurrence.FatherThread;
import com.gi.nfl.views.AlertProgressBar;
import com.gi.nfl.wrapper.ViewWrapperComment;
import com.gm.androidlibraries.utility.PreferencesGeneric;

import java.util.ArrayList;
import java.util.List;

public class Forum extends InterfazGraficaAHeredar {

	private String tag = "Forum";
	
	/**
	 * Replaced by ThreadForum on its own thread, and prepended to from the post listener.
	 */
	List<String> listComments;
	/**
	 * Null until the first fetch result has been shown, which is why the post listener checks it.
	 */
	ArrayAdapterComments arrayAdapterComments;
	
	/**
	 * The current fetch thread, or null when none runs; it is read and replaced only inside blocks
	 * synchronized on the activity.
	 */
	ThreadForum threadForum;
	
	// Set by onPause, so that the helper of onResume still loading starts no polling after it.
	boolean pausePulsed = false;

	/**
	 * Null until the first fetch result reaches the posted runnable, which uses it to choose
	 * between building the list and refilling the adapter.
	 */
	ListView listView;

	// ==========================================================================================
	//   Overrides: onCreate(), onResume(), onPause().
	// ==========================================================================================
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LinearLayout linearLayoutContent = (LinearLayout)findViewById(R.id.LinearLayoutContent);
		// The inherited content area is emptied so the forum layout is the only thing shown in it.
		linearLayoutContent.removeAllViews();
		
		InterfazGraficaAHeredar.inflateView(R.layout.forum, linearLayoutContent);
		
		Button buttonCommentInForum = (Button)findViewById(R.id.ButtonCommentInForum);
		buttonCommentInForum.setOnClickListener(new OnClickListnerButtonCommentInForum());
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Cleared before the helper starts, so a resume that follows a pause can start fetching
		// again.
		pausePulsed = false;
		
		// ThreadForum closes this bar after a fetch, and the catch block below closes it if
		// starting fails.
		AlertProgressBar.show(this);
		
		new Thread(){
			@Override
			public void run() {
				super.run();
				
				try{
					long timeToSleep = NflData.getFacadeInit().getTimerActualizacion();
					// The check and the start hold the lock that onPause takes, and a helper of an
					// earlier resume may have started the polling already.
					synchronized (Forum.this) {
						if(!pausePulsed){
							// Stopping any earlier thread first keeps at most one ThreadForum
							// running, even when helpers from two resumes both reach this point.
							killThreads();
							threadForum = new ThreadForum(timeToSleep);
							threadForum.start();
						}
					}
					
				}
				catch (Exception e) {
					e.printStackTrace();
					// When reading the interval fails, no ThreadForum starts, so nothing else in
					// this class would close the bar.
					AlertProgressBar.dismiss();
				}
			}
		}.start();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// Because of the lock, a helper that is inside its check-and-start either finishes first,
		// so its thread is killed here, or runs afterwards and finds pausePulsed already set.
		synchronized (this) {
			killThreads();
			pausePulsed = true;
		}
	}
	
	/**
	 * Does nothing when no thread runs; both callers hold the activity lock.
	 */
	private void killThreads(){
		if(threadForum != null){
			threadForum.killMe();
			threadForum = null;
		}
	}
	
	// ==========================================================================================
	//   ArrayAdapterComments: Adapter de comentarios.
	// ==========================================================================================
	public class ArrayAdapterComments extends ArrayAdapter<String>{

		/**
		 * clear() empties the list the adapter was built on, so that list must not be the one
		 * passed in, or the loop would read an already emptied list. The adapter is therefore
		 * built on a copy.
		 */
		public void setListComments(List<String> listComment) {
			clear();
			for(String comment : listComment){
				add(comment);
			}
		}
		
		public ArrayAdapterComments(Context context, int textViewResourceId,
				List<String> objects) {
			super(context, textViewResourceId, objects);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// A row is inflated and given a ViewWrapperComment tag only when convertView is null;
			// a recycled row reuses the wrapper stored in its tag.
			View row = convertView;
			ViewWrapperComment viewWrapperComment = null;
			
			if(row == null){
				LayoutInflater inflater = getLayoutInflater();
				row = inflater.inflate(R.layout.row_comment_forum, parent, false);
				viewWrapperComment = new ViewWrapperComment(row);
				row.setTag(viewWrapperComment);
			}
			else{
				viewWrapperComment = (ViewWrapperComment)row.getTag();
			}
			
			String comment = getItem(position);
			putDataComment(viewWrapperComment, comment);
			
			return row;
		}
		
		private void putDataComment(ViewWrapperComment viewWrapperComment, String comment){
			viewWrapperComment.getTextViewCommentForum().setText(comment);
		}
		
	}
	
	// ==========================================================================================
	//   OnClickListenerButtonPostComment: PostComment.
	// ==========================================================================================
	private class OnClickListenerButtonPostComment implements View.OnClickListener{

		private Dialog dialogForum;
		private View viewParent;
		
		public OnClickListenerButtonPostComment(Dialog dialogForum, View viewParent) {
			this.dialogForum = dialogForum;
			this.viewParent = viewParent;
		}
		
		@Override
		public void onClick(final View v) {
			final EditText editTextUser = (EditText)viewParent.findViewById(R.id.EditTextUser);
			final EditText editTextComment = (EditText)viewParent.findViewById(R.id.EditTextComment);
			
			String textUser = editTextUser.getText().toString();
			String textComment = editTextComment.getText().toString();
			
			// Whitespace-only text passes this check. If either field is empty, the flow skips
			// straight to the final dismiss and the dialog simply closes.
			if(!textUser.equalsIgnoreCase("") && !textComment.equalsIgnoreCase("")){
				
				//Guardamos el user en Preferencias.
				PreferencesGeneric.setPreferenceString(v.getContext(), "user", "name", textUser);
				
				// For example, user "fan" and comment "great game" give "fan: great game", which
				// is the string that is sent and then shown.
				String textBuilderComment = new StringBuilder(textUser).append(": ").append(textComment).toString();
				
				// When this returns false, nothing is added and no thanks dialog appears, but the
				// forum dialog still closes below.
				boolean isCommentPost = NflData.postComment(textBuilderComment);
				
				if(isCommentPost){
					
					// The new comment goes in at index 0 so it appears at the top, before the next
					// fetch replaces the list. Until the first list is shown there is none to add
					// to, and a later fetch brings the comment.
					if(arrayAdapterComments != null){
						listComments.add(0, textBuilderComment);
						arrayAdapterComments.setListComments(listComments);
					}
					
				    AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
		            builder.setTitle(R.string.forum_title_dialog_thank);
		            builder.setMessage(R.string.forum_text_dialog_thank);
		            builder.setPositiveButton(R.string.forum_ok_dialog_thank, new DialogInterface.OnClickListener(){
		            	@Override
		            	public void onClick(DialogInterface dialog, int id) {
		                    dialog.dismiss();
		                    dialogForum.dismiss();
		            	}
		            });
		            
		            builder.show();
		            
		            // The button lockout starts only after a successful post.
		            new ThreadDisableButtomComment().start();
				}
				
			}
			
			// Runs on every click, whether the post succeeded, failed or was skipped because a
			// field was empty.
			dialogForum.dismiss();
		}
	}
	
	// =================================================================================
	//   OnClickListnerButtonCommentInForum.
	// =================================================================================
	public class OnClickListnerButtonCommentInForum implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			
			// Each click builds a new dialog and view and hands both to the post listener.
			Dialog dialogForum = new Dialog(v.getContext(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			
			View viewForumComment = InterfazGraficaAHeredar.inflateView(R.layout.forum_comment, null);	
			dialogForum.setContentView(viewForumComment);
			dialogForum.show();
			
			// Prefills the name stored under the same "user"/"name" keys that a successful post
			// writes.
			String nameUser = PreferencesGeneric.getPreferenceString(v.getContext(), "user", "name");
			EditText editTextUser = (EditText)viewForumComment.findViewById(R.id.EditTextUser);
			editTextUser.setText(nameUser);
			
			Button buttonDone = (Button)viewForumComment.findViewById(R.id.ButtonPostComment);
			buttonDone.setOnClickListener(new OnClickListenerButtonPostComment(dialogForum, viewForumComment));
		}
	}
	
	// ==========================================================================================
	//   ThreadDisableButtomComment.
	// ==========================================================================================
	private class ThreadDisableButtomComment extends Thread{
		@Override
		public void run() {
			super.run();
			
			// The activity is captured once, so both runnables change the same screen even if a
			// different one becomes current during the wait.
			Activity activityActual = InterfazGraficaAHeredar.getInterfazGraficaAHeredarActual();
			Button button = (Button)activityActual.findViewById(R.id.ButtonCommentInForum);
			
			// Both changes go through postRunnable rather than touching the button from this
			// background thread; 1000*20 is the 20000 passed to sleep between them.
			InterfazGraficaAHeredar.postRunnable(new RunnableButtonComment(false, activityActual));
			InterfazGraficaAHeredar.sleep(1000*20);
			InterfazGraficaAHeredar.postRunnable(new RunnableButtonComment(true, activityActual));
			
		}
		
		private class RunnableButtonComment implements Runnable{
			
			/**
			 * false greys the button out and makes it unclickable; true restores the normal
			 * colours and makes it clickable again.
			 */
			private boolean buttonEnabled;
			private Activity activity;
			
			public RunnableButtonComment(boolean buttonEnabled, Activity activity) {
				this.buttonEnabled = buttonEnabled;
				this.activity = activity;
			}
			@Override
			public void run() {
				Button buttonCommentInForum = (Button)activity.findViewById(R.id.ButtonCommentInForum);
				if(!buttonEnabled){
					buttonCommentInForum.setTextColor(activity.getResources().getColor(R.color.color_gris_claro));
					buttonCommentInForum.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.button_comment_off));
					buttonCommentInForum.setClickable(false);
				}
				else{
					buttonCommentInForum.setTextColor(activity.getResources().getColor(R.color.color_white_general));
					buttonCommentInForum.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.button_comment_on));
					buttonCommentInForum.setClickable(true);
				}
			}
			
		}
	}
	
	// ==========================================================================================
	//    ThreadForum: Traer comments en forum
	// ==========================================================================================
	private class ThreadForum extends FatherThread{

		public ThreadForum(long timeToSleep) {
			// The sleep time is the value that onResume read from getTimerActualizacion.
			super(timeToSleep);
		}
		
		@Override
		protected void action() {
			try{
				
				// This field is shared with the runnable below, which reads it only when it runs;
				// by then a later action may already have replaced it.
				listComments = NflData.getFacadeForum().getListComments();
				
			}
			catch (Exception e) {
				e.printStackTrace();
				// A failed fetch yields an empty list, so the adapter is either built empty or
				// cleared.
				listComments = new ArrayList<String>();
			}
			
			InterfazGraficaAHeredar.postRunnable(new Runnable() {
				@Override
				public void run() {
					if(listView == null){
						//Lo copiamos para que no sea modificado por el thread
						List<String> listCommentTemp = new ArrayList<String>();
						listCommentTemp.addAll(listComments);
						
						listView = new ListView(InterfazGraficaAHeredar.getInterfazGraficaAHeredarActual());
						listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
						
						Context context = InterfazGraficaAHeredar.getInterfazGraficaAHeredarActual();
						arrayAdapterComments = new ArrayAdapterComments(context, R.layout.row_comment_forum, listCommentTemp);
						
						listView.setAdapter(arrayAdapterComments);
						
						// The comment area is emptied before the single ListView is added to it.
						LinearLayout linearLayoutComment = (LinearLayout)findViewById(R.id.LinearLayoutComment);
	                	linearLayoutComment.removeAllViews();
	                	linearLayoutComment.addView(listView);
					}
					else{
						// Copies the current comments into the adapter's own list, so a later
						// reassignment of the field leaves the shown rows unchanged until the next
						// refill.
						arrayAdapterComments.setListComments(listComments);
					}
				}
			});
			
			// Runs on this thread right after the post, so the bar can close before the list is
			// drawn; it is dismissed after every action, not only the first.
			AlertProgressBar.dismiss();
		}
	}
}
