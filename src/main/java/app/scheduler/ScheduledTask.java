/*
 * Wraps a Runnable as a scheduler task with a submit time and a task context. run executes the
 * block and then calls the context's afterTask in a finally block, so the context is told about
 * completion even when the block throws.
 */
package app.scheduler;

import coroutines.DebugStrings;

public final class ScheduledTask extends  TaskBase {
    public  final Runnable block;
    public ScheduledTask(Runnable block, long submitTime, TaskContext taskContext)
    {
        super(submitTime,taskContext);
        this.block=block;
    }
    @Override
    public void run() {

        try{
            block.run();
        } finally {
            taskContext.afterTask();
        }
    }
    @Override
    public String toString() {
        // Used for debugging: names the block's class and identity hash, plus the submit time and
        // context.
        return "Task["+DebugStrings.getSimpleName(block)+"@"+DebugStrings.getHexAddress(block) + ", "+submitTime+", "+taskContext+"]";

    }
}
