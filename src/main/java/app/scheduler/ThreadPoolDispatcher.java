package app.scheduler;

import coroutines.ExecutorCoroutineDispatcher;

import context.CoroutineContext;

/**
 * The implementation of [CoroutineDispatcher] that schedules tasks into a private instance of [CoroutineScheduler].
 */
public class ThreadPoolDispatcher extends ExecutorCoroutineDispatcher{
    private final int corePoolSize;
    private final int maximumPoolSize;
    private final long keepAliveTime;
    private final String threadNamePrefix;
    private CoroutineScheduler scheduler;
    /**
     * The scheduler is created once, after the fields are set, because createScheduler reads them.
     */
    public ThreadPoolDispatcher(int corePoolSize, int maximumPoolSize,long keepAliveTime, String threadNamePrefix){
        this.corePoolSize=corePoolSize;
        this.maximumPoolSize=maximumPoolSize;
        this.keepAliveTime=keepAliveTime;
        this.threadNamePrefix=threadNamePrefix;
        this.scheduler =createScheduler();
    }
    private final CoroutineScheduler createScheduler()
    {
        return new CoroutineScheduler(corePoolSize,maximumPoolSize,keepAliveTime,threadNamePrefix);
    }
    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        // Ignores the coroutine context and passes its own scheduler and the block to the
        // scheduler's static default helper, with fixed remaining arguments.
        CoroutineScheduler.dispatchDefault(scheduler,block,null,false,6,null);
    }
    public final void dispatchWithContext(Runnable block, TaskContext context, boolean tailDispatch) {
        // Passes the caller's task context and tail-dispatch flag straight to the scheduler.
        scheduler.dispatch(block, context, tailDispatch);
    }
}
