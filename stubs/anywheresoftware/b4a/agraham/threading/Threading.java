// Stand-in written for this project: agraham's Threading library (a module's sub on its own thread).
package anywheresoftware.b4a.agraham.threading;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import anywheresoftware.b4a.BA;

public class Threading {
	private BA ba;
	private String eventName;
	private volatile Thread thread;

	public void Initialise(BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
	}

	public boolean IsInitialized() {
		return ba != null;
	}

	public boolean getRunning() {
		return thread != null && thread.isAlive();
	}

	/** Runs the module's sub on a new thread; raises event_ended(success, reason) when it returns or throws. */
	public boolean Start(Object module, String sub, Object[] args) {
		thread = new Thread(() -> {
			boolean success = true;
			String reason = "";
			try {
				for (Method m : ((Class<?>) module).getMethods()) {
					if (m.getName().equalsIgnoreCase("_" + sub)) {
						m.invoke(null, args == null ? new Object[0] : args);
						break;
					}
				}
			} catch (Exception e) {
				Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
				success = false;
				reason = String.valueOf(cause);
				ba.setLastException(cause instanceof Exception ? (Exception) cause : e);
			}
			ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_ended", false,
					new Object[]{success, reason});
		});
		thread.start();
		return true;
	}

	public void Sleep(long milliseconds) throws InterruptedException {
		Thread.sleep(milliseconds);
	}

	/** Runs the module's sub on the main thread. */
	public void RunOnGuiThread(String sub, Object[] args) {
		ba.raiseEventFromUI(this, sub, args);
	}
}
