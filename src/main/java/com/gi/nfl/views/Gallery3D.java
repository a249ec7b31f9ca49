package com.gi.nfl.views;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gi.nfl.main.InterfazGraficaAHeredar;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * A horizontal scroller that tilts each view about its Y axis by its offset from the middle. The
 * view nearest the centre counts as selected, and the listener at the same index is called for it.
 */
public class Gallery3D extends HorizontalScrollView{

	float depthZ = 0;
	private String tag = "Gallery3D";
	private float minRotation = -30;
	private float maxRotation = 30;
	float differenceRotationNotToBeCero = 10f;
	float rotationVelocity = 0.3f;
	List<View> views;
	List<OnClickListener> onClickListenersWhenSelected;
	private int lastActualView = -1;
	private int actualView = -1;
	private float xAnterior;
	private boolean moving;
	long lastModifiedInMillis;
	long differenceModificieInMillis = 100;
	private int actualMinDistanceToCenterX;
	Handler handler;
	
	ImageView image;
	/**
	 * Create a first window and a last window (to create margins in the slider to the corners)
	 * @param context
	 * @param views
	 * @param onClickListeners
	 * @param handler - Necessary to call onclick listener when gallery3D is scrolled and selected a new view automatically
	 * @param withMargin 
	 */
	public Gallery3D(Context context, List<View> views,  List<OnClickListener> onClickListeners, Handler handler, boolean withMargin) {
		super(context);
		setHorizontalScrollBarEnabled(false);
		this.onClickListenersWhenSelected = onClickListeners;
		this.views = views;
		setSmoothScrollingEnabled(true);
		linearLayoutComtent = new LinearLayout(context);
		// Spacers a third of the screen width wide let the first and last views reach the centre.
		// They are not in views, so view and listener indices still match.
		if(withMargin){
			ImageView imageInit = new ImageView(context);
			imageInit.setPadding(InterfazGraficaAHeredar.getWidth()/3, 0, 0, 0);
			linearLayoutComtent.addView(imageInit);
		}
		addView(linearLayoutComtent);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.setLayoutParams(layoutParams);
		linearLayoutComtent.setLayoutParams(layoutParams);
		linearLayoutComtent.setOrientation(LinearLayout.HORIZONTAL);
		linearLayoutComtent.setGravity(Gravity.CENTER);
		for (View viewGroup : this.views) {
			linearLayoutComtent.addView(viewGroup);
		}
		if(withMargin){
			ImageView imageEnd = new ImageView(context);
			imageEnd.setPadding(0, 0, InterfazGraficaAHeredar.getWidth()/3, 0);
			linearLayoutComtent.addView(imageEnd);
		}
		setOnTouchListener(new OnTouchListenerGallery3D());
		this.handler = handler;
		// lastActualView is still -1 here, so any index found triggers its listener, with errors
		// swallowed.
		applyDefaultRotation(false);
		// Selects the first view up front when both lists are non-empty, unless the rotation above
		// already did.
		if(onClickListenersWhenSelected != null && !onClickListenersWhenSelected.isEmpty()){
			if(views != null && !views.isEmpty() && lastActualView != 0){
				onClickListenersWhenSelected.get(0).onClick(views.get(0));
			}
		}
	}
	
	public Gallery3D(Context context, List<View> views,  List<OnClickListener> onClickListeners, Handler handler) {
		this(context, views, onClickListeners, handler, false);
	}
	
	private void applyRotation(float fromRotation, float toRotation, View view) {
		final float centerX = view.getWidth() / 2.0f;
        final float centerY = view.getHeight() / 2.0f;

        final Rotate3dAnimation rotation = new Rotate3dAnimation(fromRotation, toRotation, centerX, centerY,
        		depthZ, false);
        // From and to are equal, so this is a fixed tilt, and fillAfter keeps it after the 500 ms
        // run ends.
        rotation.setDuration(500);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());

        view.startAnimation(rotation);
        
	}
	
	private float inRange(float rotation){
		// Small tilts snap flat and the rest are clamped. With the defaults, 6 becomes 0, -60
		// becomes -30 and 12 stays 12.
		if(Math.abs(rotation) < differenceRotationNotToBeCero){
			rotation = 0;
		}else if(rotation > maxRotation){
			rotation = maxRotation;
		}else if(rotation < minRotation){
			rotation = minRotation;
		}
		return rotation;
	}
	
	/**
	 * 
	 * @param runnable
	 * @return Returns the dif to the center of the gallery (0 if it is moving)
	 */
	private int applyDefaultRotation(boolean runnable){
		// With runnable true the caller is the settle thread's poll, run on the UI thread; the
		// tilts, the listener and the snap are posted to the handler. Movement is detected by
		// comparing the first view's centre with its value from the previous call.
		boolean first = true;
		moving = true;
		int i = 0;
		actualView = -1;
		int actualMinDistanceToCenterView = 0;
		int centerGalleryX = (getLeft() + getRight()) / 2;
		// Starts at MAX_VALUE so the first view always wins the nearest-view test.
		actualMinDistanceToCenterX = Integer.MAX_VALUE;
		for (View view : views) {
			Rect rect = new Rect();
			getChildVisibleRect(view, rect, new Point(0, 0));
			float xView = rect.left + view.getWidth()/2;
			if(first){
				first = false;
				if(xAnterior == xView){
					moving = false;
				}else{
					xAnterior = xView;
				}
			}
			float center = getRight();
			float rotation = 0;
			if(needsRotation()){
				// Example with velocity 0.3 and getRight() 600: a view centred at 400 gives
				// -(400-300)*0.3 = -30.
				rotation = -(xView - center / 2) * rotationVelocity;
				rotation = inRange(rotation);
				if(!runnable){
					applyRotation(rotation, rotation, view);
				}else{
					handler.post(new RunnableApplyRotation(rotation, i, view));
				}
			}
			actualMinDistanceToCenterView = (int) (xView - centerGalleryX);
			if(isActualView( actualMinDistanceToCenterX, actualMinDistanceToCenterView)){
				actualView = i;
				actualMinDistanceToCenterX = actualMinDistanceToCenterView;
			}
			i++;
		}
		if(lastActualView != actualView){
			if(!runnable){
				try{
					// Any failure, such as fewer listeners than views or no view found (-1), is
					// swallowed.
					onClickListenersWhenSelected.get(actualView).onClick(views.get(actualView));
				}catch (Exception e) {}
			}else{
				// This poll's values, as the fields may be recomputed before the post runs.
				final int selectedView = actualView;
				final int distanceToCenterX = actualMinDistanceToCenterX;
				final boolean stopped = !moving;
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						try{
							onClickListenersWhenSelected.get(selectedView).onClick(views.get(selectedView));
							// Snaps only when scrolling has stopped and the nearest view lies
							// right of the centre.
							if(distanceToCenterX > 0 && stopped){
								smoothScrollBy(distanceToCenterX, 0);
							}
						}catch (Exception e) {}
					}
				});
			}
			lastActualView = actualView;
		}else if(runnable && !moving && actualMinDistanceToCenterX > 0){
			// Stopped right of the centre on the view of the last call, so only the snap is due.
			smoothScrollBy(actualMinDistanceToCenterX, 0);
		}
		return moving ? 0 : actualMinDistanceToCenterX;
	}
	
	private boolean isActualView(int actualminDistanceToCenter, int actualDistanceToCenter){
		// Only a strictly smaller distance wins, so on a tie the earlier view stays selected.
		return Math.abs(actualminDistanceToCenter) > Math.abs(actualDistanceToCenter);
	}
	
	private boolean needsRotation(){
		// Setting both limits to 0 turns tilting off entirely.
		return maxRotation != 0 || minRotation != 0 ;
	}
	
	/**
	 * Whether the rotation is within half of the rotation limits
	 * @param rotation
	 * @param viewPosition
	 * @return true if the view is near the center
	 */
	boolean changeTextViewsCondition(float rotation, int viewPosition){
		// With the default ±30 limits, this is true for rotations strictly between -15 and 15.
		return rotation > minRotation/2 && rotation < maxRotation/2;
	}
	
	public void onClickActual(){
		// A null event makes getAction throw, so action stays -1. No settle thread starts, and
		// only the throttled re-tilt runs.
		new OnTouchListenerGallery3D().onTouch(this, null);
	}
	
	public void calledListener(int pos){
		try{
			onClickListenersWhenSelected.get(pos).onClick(views.get(pos));
		}catch (Exception e) {}
	}
	
	//######################################################################### GETTERS AND SETTERS 
	
	public float getDepthZ() {
		return depthZ;
	}

	public void setDepthZ(float depthZ) {
		this.depthZ = depthZ;
	}

	public float getMinRotation() {
		return minRotation;
	}

	public void setMinRotation(float minRotation) {
		this.minRotation = minRotation;
	}

	public float getMaxRotation() {
		return maxRotation;
	}

	public void setMaxRotation(float maxRotation) {
		this.maxRotation = maxRotation;
	}

	public float getRotationVelocity() {
		return rotationVelocity;
	}
	
	/**
	 * Set the rotation velocity of slider (it is necessary set max and min rotation values)
	 * @param rotationVelocity - number between 0 to 1
	 */
	public void setRotationVelocity(float rotationVelocity) {
		this.rotationVelocity = rotationVelocity;
	}
	
	//############################################################ LISTENERS AND RUNNABLES
	
	private class OnTouchListenerGallery3D implements OnTouchListener{

		public boolean onTouch(View v, MotionEvent event) {
			boolean res = false;
			int action = -1;
			try{
				action = event.getAction();
			}catch(Exception e){
				
			}
			
			long actualTimeInMillis = SystemClock.elapsedRealtime();
			// Polling starts on release so tilts keep following the fling after the finger lifts.
			if (action == MotionEvent.ACTION_UP) {
				new ThreadChangeRotationViews().start();
			}
			// Re-tilts at most once per 100 ms of touch events.
			if(actualTimeInMillis - lastModifiedInMillis < differenceModificieInMillis){
				res = false;
			}else{
				lastModifiedInMillis = actualTimeInMillis;
				applyDefaultRotation(false);
			}
			
			// Always false, so the scroll view still gets the touch and scrolls.
			return res;
		}
		
	}
	
		public class Rotate3dAnimation extends Animation {
            private final float mFromDegrees;
            private final float mToDegrees;
            private final float mCenterX;
            private final float mCenterY;
            private final float mDepthZ;
            private final boolean mReverse;
            private Camera mCamera;
            private float displacement;

            public Rotate3dAnimation(float fromDegrees, float toDegrees,
                    float centerX, float centerY, float depthZ, boolean reverse) {
                mFromDegrees = fromDegrees;
                mToDegrees = toDegrees;
                mCenterX = centerX;
                mCenterY = centerY;
                mDepthZ = depthZ;
                mReverse = reverse;
            }

            @Override
            public void initialize(int width, int height, int parentWidth, int parentHeight) {
                super.initialize(width, height, parentWidth, parentHeight);
                // The camera exists only after initialize, which the animation framework calls
                // before applyTransformation.
                mCamera = new Camera();
            }

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                final float fromDegrees = mFromDegrees;
                // A linear blend: at interpolatedTime 0.5, going from 0 to 30 gives 15 degrees.
                float degrees = fromDegrees + ((mToDegrees - mFromDegrees) * interpolatedTime);

                final float centerX = mCenterX;
                final float centerY = mCenterY;
                final Camera camera = mCamera;

                final Matrix matrix = t.getMatrix();

                camera.save();
                if (mReverse) {
                    camera.translate(displacement * interpolatedTime, 0.0f, mDepthZ * interpolatedTime);
                } else {
                    // Without reverse, the camera starts mDepthZ away and ends at 0.
                    camera.translate(displacement * interpolatedTime, 0.0f, mDepthZ * (1.0f - interpolatedTime));
                }
                camera.rotateY(degrees);
                camera.getMatrix(matrix);
                camera.restore();

                // Moving to the origin before the camera matrix and back after makes the turn
                // pivot on the view centre.
                matrix.preTranslate(-centerX, -centerY);
                matrix.postTranslate(centerX, centerY);
                matrix.postTranslate(displacement * interpolatedTime, 0.0f);
            }
            
            public void setDisplacement(int displacement){
            	this.displacement = displacement;
            }
		
	}
	
	private class ThreadChangeRotationViews extends Thread{
		
		long defaultTimeToSleep = 100;
		long defaultRepeatsToRerotate = 15;
		long DEFAULT_REPEATS_TO_DIE = 4;
		long myId;
		String tag = "ThreadChangeRotationViews";
		
		public ThreadChangeRotationViews() {
			idThreadChangeRotationViews++;
			myId = idThreadChangeRotationViews;
		}
		
		@Override
		public void run() {
			// Polls every 100 ms for up to 16 rounds. Once a stopped gallery reports an offset,
			// the count drops to 4, leaving at most four more polls.
			while(defaultRepeatsToRerotate >= 0){
				try {
					sleep(defaultTimeToSleep);
				} catch (InterruptedException e) {
					// An interrupt only cuts this sleep short, and the loop carries on.
					e.printStackTrace();
				}
				// The poll runs on the UI thread, which owns the views and the selection fields.
				FutureTask<Integer> poll = new FutureTask<Integer>(new Callable<Integer>() {
					public Integer call() {
						return applyDefaultRotation(true);
					}
				});
				handler.post(poll);
				int dif = 0;
				try {
					dif = poll.get();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(dif != 0){
					if(defaultRepeatsToRerotate > DEFAULT_REPEATS_TO_DIE){
						defaultRepeatsToRerotate = DEFAULT_REPEATS_TO_DIE;
					}
				}
				// a newer thread has started, so this one stops
				if(myId != idThreadChangeRotationViews){
					break;
				}
				defaultRepeatsToRerotate--;
			}
		}
	}
	
	/**
	 * Each instance counts its own threads, so a newer one makes only this gallery's older threads
	 * stop.
	 */
	volatile long idThreadChangeRotationViews = 0;
	LinearLayout linearLayoutComtent;
	private class RunnableApplyRotation implements Runnable{

		float rotation;
		int actualIndex;
		View view;
		public RunnableApplyRotation(float rotation, int actualIndex, View view) {
			this.rotation = rotation;
			this.view = view;
			this.actualIndex = actualIndex;
		}
		
		public void run() {
			// Uses the rotation computed when this runnable was posted.
			applyRotation(rotation, rotation, view);
			
		}
		
	}
}
