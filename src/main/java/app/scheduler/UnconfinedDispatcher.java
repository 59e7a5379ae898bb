/*
 * A single shared dispatcher that sends every block to the default dispatcher, tagged with the
 * unconfined task context.
 */
package app.scheduler;

import coroutines.CoroutineDispatcher;

import internal.ParallelismCheck;

import context.CoroutineContext;

final class UnconfinedDispatcher extends CoroutineDispatcher {
    public static final UnconfinedDispatcher INSTANCE = new UnconfinedDispatcher();
    private UnconfinedDispatcher() {}
    @Override public void dispatch(CoroutineContext context, Runnable block) {
        DispatcherHolder.defaultDispatcher.dispatchWithContext(block, SchedulerConstants.TASK_CONTEXT_UNCONFINED,false);
    }
    @Override
    public CoroutineDispatcher limitedParallelism(int parallelism) {
        // The value is validated first. A limit at or above the largest supported pool size
        // restricts nothing, so this same instance is returned; smaller limits are handled by the
        // superclass.
        ParallelismCheck.check(parallelism);
        if (parallelism >= SchedulerConstants.MAX_SUPPORTED_POOL_SIZE) {
            return this;
        } else {
            return super.limitedParallelism(parallelism);
        }



    }
}
