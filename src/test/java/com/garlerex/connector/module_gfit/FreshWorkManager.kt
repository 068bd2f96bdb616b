package com.garlerex.connector.module_gfit

import android.content.Context
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import java.util.concurrent.Executors

/**
 * WorkManager for this test's application, as the manifest's startup provider makes it when the
 * app starts (Robolectric makes providers only when asked, and WorkManager would keep the first
 * test's application).
 */
object FreshWorkManager {
    fun start(context: Context) {
        WorkManagerImpl.setDelegate(
            WorkManagerImpl(context, Configuration.Builder().build(), WorkManagerTaskExecutor(Executors.newSingleThreadExecutor())),
        )
    }
}
