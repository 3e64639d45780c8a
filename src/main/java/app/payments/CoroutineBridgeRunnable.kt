package app.payments

import java.util.concurrent.Executor
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking

class CoroutineBridgeRunnable(
    val continuation: CancellableContinuation<Any?>,
    executor: Executor,
    val job: Job
) : Runnable {
    override fun run() {
        // Hands this blocking coroutine's interceptor to the waiting continuation, then blocks until the job ends
        runBlocking {
            // The !! holds because runBlocking always installs its own event-loop interceptor.
            val self = coroutineContext[ContinuationInterceptor]!!
            continuation.resume(self)
            // Joining keeps this thread, and the interceptor handed out, alive until the job
            // completes or is cancelled.
            job.join()
        }
    }
}
