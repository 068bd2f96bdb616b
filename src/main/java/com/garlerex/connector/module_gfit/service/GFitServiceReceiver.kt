/*
 * Responds to any broadcast this receiver gets by scheduling the verification job through
 * GFitVerifyService.schedule with the application context, and does nothing when context is null;
 * peekService only logs before deferring to the base class.
 */
package com.garlerex.connector.module_gfit.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.garlerex.connector.sdk.logger.Logger

class GFitServiceReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        Logger.verbose("GFitServiceReceiver", "action:" + intent?.action)
        if (context != null) {
            GFitVerifyService.schedule(context.applicationContext)
        }
    }

    override fun peekService(myContext: Context?, service: Intent?): IBinder? {
        Logger.verbose("GFitServiceReceiver", "Peek Service")
        return super.peekService(myContext, service)
    }
}
