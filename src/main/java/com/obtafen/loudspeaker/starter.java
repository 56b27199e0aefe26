/*
 * An Android service whose creation builds the process-wide BA, indexes this class's static subs
 * and raises service_create, which starts a consent info request; when that request finishes,
 * consent_infoupdated queues ConsentStateAvailable on main.
 */
package com.obtafen.loudspeaker;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.admobwrapper.ConsentManager;
import anywheresoftware.b4a.keywords.Common;

/** The starter service: process globals, and the consent state that main waits for. */
public class starter extends Service {
	public static BA processBA;
	public static translator _translator;
	public static ConsentManager _consentmanager;

	@Override
	public void onCreate() {
		super.onCreate();
		(processBA = new BA(this, null, null, "", "com.obtafen.loudspeaker.starter")).loadHtSubs(getClass());
		// _service_create uses _consentmanager, which _process_globals creates, so globals must be
		// set up before the event is raised.
		main.initializeProcessGlobals();
		processBA.raiseEvent2(null, true, "service_create", false);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public static String _process_globals() throws Exception {
		_translator = new translator();
		_consentmanager = new ConsentManager();
		return "";
	}

	public static String _service_create() throws Exception {
		_consentmanager.Initialize(processBA, "consent");
		_consentmanager.RequestInfoUpdate();
		return "";
	}

	public static String _consent_infoupdated(boolean success) throws Exception {
		// Runs whether or not the update succeeded, so main is told in both cases.
		Common.CallSubDelayed(processBA, main.getObject(), "ConsentStateAvailable");
		return "";
	}
}
