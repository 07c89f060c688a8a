/*
 * Client side of the bind to NotifyService. doBindService starts an asynchronous bind,
 * mBoundService is set only once onServiceConnected runs and is cleared on disconnect, and
 * setAlarmForNotification calls through it. Callers must therefore wait for the connection before
 * asking for an alarm, and unbind with the same connection afterwards.
 */
package com.zendenex.lovequote.service;

import java.util.Calendar;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/** Binds to NotifyService, which sets the daily notification alarm. */
public class ScheduleClient {
	private NotifyService mBoundService;
	private Context mContext;

	public ScheduleClient(Context context) {
		mContext = context;
	}

	public void doBindService() {
		mContext.bindService(new Intent(mContext, NotifyService.class), mConnection, Context.BIND_AUTO_CREATE);
	}

	public void doUnbindService() {
		mContext.unbindService(mConnection);
	}

	private ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			mBoundService = ((NotifyService.ServiceBinder) service).getService();
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			mBoundService = null;
		}
	};

	public void setAlarmForNotification(Calendar c) {
		mBoundService.setAlarm(c);
	}
}
