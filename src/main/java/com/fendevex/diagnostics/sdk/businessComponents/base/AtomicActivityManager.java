/*
 * Keeps a process-wide queue of atomic activities for worker threads. Serial activities, or all
 * activities when there are no parallel workers, go to a queue guarded by lock and are handed out
 * one at a time by getSyncAtomicActivityToPerform. The rest go to a queue guarded by this object's
 * monitor. waitingForFocus holds the serial queue while a focus-needing activity waits. Call init
 * before getInstance; a second init kills the previous instance.
 */
package com.fendevex.diagnostics.sdk.businessComponents.base;

import com.fendevex.diagnostics.sdk.businessEntities.base.AtomicActivityElementStatus;
import com.dordefen.bonsai.Bonsai;

import java.util.Vector;

import unnamed.AtomicActivityExecutorParallel;
import unnamed.AtomicActivityExecutorSync;
import unnamed.CpuInfo;

public final class AtomicActivityManager {
	private static AtomicActivityManager instance = null;
	private final String tag = "AtomicActivityManager";

	private Vector<AtomicActivity> parallelActivities;
	private Vector<AtomicActivity> serialActivities;

	private Object lock = new Object();
	private AtomicActivityExecutorSync focusQueueThread = null;
	private Vector<AtomicActivityExecutorParallel> parallelWorkers = null;
	private boolean waitingForFocus;
	private final int serialLimit = 2;

	private AtomicActivityManager(int numWorkers) {
		parallelActivities = new Vector<AtomicActivity>();
		serialActivities = new Vector<AtomicActivity>();
		focusQueueThread = new AtomicActivityExecutorSync();
		focusQueueThread.start();
		// With zero or a negative count parallelWorkers stays null, and addAtomicActivityToPerform
		// then sends every activity to the serial queue.
		if (numWorkers > 0) {
			parallelWorkers = new Vector<AtomicActivityExecutorParallel>(numWorkers);
			// Starts twice numWorkers threads, numbered from 1: with 4 CPUs, workers 1 to 8 are
			// created.
			for (int i = 1; i <= numWorkers * 2; i++) {
				AtomicActivityExecutorParallel th = new AtomicActivityExecutorParallel(i);
				th.start();
				parallelWorkers.add(th);
			}
		}

	}

	/**
	 * Returns null until init has run, and again after kill.
	 */
	public synchronized static AtomicActivityManager getInstance() {
		return instance;
	}

	public synchronized static void init(int numWorkers) {
		if (instance != null) {
			instance.kill();
		}
		instance = new AtomicActivityManager(numWorkers);

	}

	public synchronized static void init() {
		if (instance != null) {
			instance.kill();
		}
		int numWorkers = CpuInfo.getCpuCount();
		instance = new AtomicActivityManager(numWorkers);

	}

	/**
	 * Waits on lock while the serial queue is empty or a focus wait is set. A head that needs
	 * focus stays queued: the flag is set, the activity is marked WAITING_FOR_FOCUS and null is
	 * returned until notifyFocusChanged(true) clears the flag. Any exception also yields null,
	 * including interruption or the nulled queue after kill.
	 */
	public AtomicActivity getSyncAtomicActivityToPerform() {
		AtomicActivity res = null;
		try {
			synchronized (lock) {
				while (serialActivities.isEmpty() || waitingForFocus) {
					lock.wait();
				}
				if ((serialActivities.get(0)).isActionNeedFocus()) {
					Bonsai.d(tag, "is need");
					waitingForFocus = true;
					AtomicActivity needFocus = serialActivities.get(0);
					needFocus
							.atomicActivityCallback
							.saveAtomicActivityStatus(
									needFocus.uuid,
									AtomicActivityElementStatus.WAITING_FOR_FOCUS);
					return null;
				}
				res = serialActivities.remove(0);
			}
		} catch (Exception e) {
		}
		return res;
	}

	public synchronized AtomicActivity getParallelAtomicActivityToPerform() {
		AtomicActivity res = null;

		try {
			while (parallelActivities.isEmpty()) {
				this.wait();
			}
			res = parallelActivities.remove(0);
		} catch (Exception e) {
		}
		return res;
	}

	/**
	 * Marks the activity PENDING through its own callback, then queues it and wakes one waiter on
	 * the matching monitor.
	 */
	public synchronized void addAtomicActivityToPerform(AtomicActivity activityToPerform) {
		if (activityToPerform == null)
			return;

		activityToPerform.atomicActivityCallback.saveAtomicActivityStatus(activityToPerform.uuid,
				AtomicActivityElementStatus.PENDING);

		if ((activityToPerform.action.isSerialAction() == true) || (parallelWorkers == null)) {
			synchronized (lock) {
				Bonsai.d(tag, "sync");
				Bonsai.i(tag, "addSyncAtomicActivityToPerform - " + activityToPerform.action.actionID);
				serialActivities.add(activityToPerform);
				lock.notify();
			}
		} else {
			Bonsai.d(tag, "parallel");
			Bonsai.i(tag, "addAtomicActivityToPerform - " + activityToPerform.action.actionID);
			parallelActivities.add(activityToPerform);
			this.notify();
		}

	}

	/**
	 * On focus loss, a running serial activity that needs focus is pushed back to the front,
	 * marked WAITING_FOR_FOCUS and cancelled, and the queue is held. On focus gain the hold is
	 * cleared and one waiter on lock is woken.
	 */
	public void notifyFocusChanged(boolean flag) {
		synchronized (lock) {
			if (flag == false) {
				if (focusQueueThread.isCurrentActivityNeedFocus()) {
					waitingForFocus = true;
					AtomicActivity needFocus = focusQueueThread.getCurrentActivity();
					if (needFocus != null) {
						serialActivities.add(0, needFocus);
						needFocus
								.atomicActivityCallback
								.saveAtomicActivityStatus(needFocus.uuid,
										AtomicActivityElementStatus.WAITING_FOR_FOCUS);
						focusQueueThread.cancelCurrentActivity();
					}
				}
			} else {
				waitingForFocus = false;
				lock.notify();
			}
		}
	}

	/**
	 * Empties both queues and cancels running activities, but leaves the threads and the instance
	 * in place.
	 */
	public synchronized void cancelAllAction() {
		Bonsai.i("AtomicActivityManager", "cancelAllAction()");
		if (parallelActivities != null) {
			parallelActivities.removeAllElements();
		}
		if (serialActivities != null) {
			serialActivities.removeAllElements();
		}
		if (parallelWorkers != null) {
			for (final AtomicActivityExecutorParallel th : parallelWorkers) {
				th.cancelCurrentActivity();
			}

		}

		if (focusQueueThread != null) {
			focusQueueThread.cancelCurrentActivity();
		}

	}

	/**
	 * Stops every executor, wakes threads waiting on either monitor so they can return, and clears
	 * the singleton.
	 */
	public synchronized void kill() {
		Bonsai.i("AtomicActivityManager", "kill()");
		if (parallelActivities != null) {
			parallelActivities.removeAllElements();
			parallelActivities = null;
		}
		if (serialActivities != null) {
			serialActivities.removeAllElements();
			serialActivities = null;
		}
		if (parallelWorkers != null) {
			for (final AtomicActivityExecutorParallel th : parallelWorkers) {
				th.stopExecutor();
			}
			this.notifyAll();
			parallelWorkers.removeAllElements();
			parallelWorkers = null;
		}

		if (focusQueueThread != null) {
			focusQueueThread.stopExecutor();
			synchronized (lock) {
				lock.notifyAll();
			}
			focusQueueThread = null;
		}

		instance = null;
	}

}
