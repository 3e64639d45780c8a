/*
 * Cancels the held Job whenever it is invoked as a completion handler, and ignores the error
 * passed in.
 */
package app.payments

import java.util.concurrent.Executor
import kotlinx.coroutines.Job

class CancelJobOnCompletion(executor: Executor, val job: Job) : (Throwable?) -> Unit {
    override operator fun invoke(error: Throwable?) {
        job.cancel()
    }
}
