package com.gi.nfl.concurrence;

import android.util.Log;

import java.util.LinkedList;
import java.util.List;

/**
 * Hilo padre que implementa la funcionalidad de temporización automática y
 * que matará todos los hilos registrados al llamar a su método
 * killAllThreads(). defaultTimeToSleep del hilo es el tiempo que tardará el
 * hilo en ejecutar una nueva acción. 0 significa que tardará el menor tiempo
 * posible.
 */
public abstract class FatherThread extends Thread {

	public final static int DEFAULT_TIME_TO_SLEEP_PENDING = 0;
	public final static int DEFAULT_TIME_TO_SLEEP_STATIC = 2;
	public final static int DEFAULT_TIME_TO_SLEEP_LIVE = 1;

	/**
	 * Registry of all live instances. Each one adds itself on construction and removes itself in
	 * killMe(), and every access locks on the list itself.
	 */
	public static List<FatherThread> threadsAllFatherThread = new LinkedList<FatherThread>();

	private static String tag = FatherThread.class.getSimpleName();

	protected final long INITIAL_TIME_TO_SLEEP = 200;

	protected long defaultTimeToSleep = INITIAL_TIME_TO_SLEEP;
	/**
	 * Starts as true so that isKilled() reports true before start(); run() clears it unless
	 * killMe() came first. Volatile, as killMe() is called from other threads.
	 */
	private volatile boolean killed = true;
	private int stateThreadDefaultTimeToSleep = DEFAULT_TIME_TO_SLEEP_PENDING;
	private boolean isRunning = false;

	int MAX_TIME_TO_RECONECT = 10;
	int tryToReconect = 0;

	public FatherThread() {
		super();
		synchronized (threadsAllFatherThread) {
			try {
				threadsAllFatherThread.add(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public FatherThread(long time) {
		this();
		this.defaultTimeToSleep = time;
	}

	public static void killAllThreads() {
		try {
			// Walks from the end because killMe() removes each thread from this list, so the
			// indices still to visit stay valid; the lock keeps other threads from adding or
			// removing meanwhile.
			synchronized (threadsAllFatherThread) {
				for (int i = threadsAllFatherThread.size() - 1; i >= 0; i--) {
					threadsAllFatherThread.get(i).killMe();
				}
			}
		} catch (Exception e) {
			Log.e(tag, "\ufffd\ufffd\ufffdKill all thread concurrence exception!!!");
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
		// A killMe() before this point has already taken the thread out of the registry.
		synchronized (threadsAllFatherThread) {
			killed = !threadsAllFatherThread.contains(this);
		}
		// The flag is only checked between actions, so killMe() takes effect after the current
		// action and sleep finish; it never interrupts the thread.
		while (!killed) {
			isRunning = true;
			action();
			isRunning = false;
			// A sleep of 0 or less runs the actions back to back.
			if (defaultTimeToSleep > 0)
				try {
					Thread.sleep(defaultTimeToSleep);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
		}
	}

	/**
	 * Returns the previous flag: false means the loop was running and this call stopped it.
	 */
	public boolean killMe() {
		boolean wasKilled = killed;
		killed = true;
		synchronized (threadsAllFatherThread) {
			threadsAllFatherThread.remove(this);
			return wasKilled;
		}
	}

	protected abstract void action();

	public boolean isKilled() {
		return killed;
	}

	public int getStateThreadDefaultTimeToSleep() {
		return stateThreadDefaultTimeToSleep;
	}

	public void setStateThreadDefaultTimeToSleep(
			int stateThreadDefaultTimeToSleep) {
		this.stateThreadDefaultTimeToSleep = stateThreadDefaultTimeToSleep;
	}

	public boolean isRunning() {
		return isRunning;
	}

	public void setRunning(boolean isRunning) {
		this.isRunning = isRunning;
	}

}
