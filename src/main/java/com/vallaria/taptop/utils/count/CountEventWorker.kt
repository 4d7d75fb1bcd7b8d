package com.vallaria.taptop.utils.count

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

/**
 * Hourly background work: uploads the video events VideoCountEventManager has batched, so they
 * leave the device even when its own timer does not get to run.
 */
class CountEventWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        VideoCountEventManager.uploadAllEvents()
        return Result.success()
    }
}
