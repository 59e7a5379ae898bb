/*
 * Base for scheduler tasks that carry a submit time and a task context; the no-argument form uses
 * submit time 0 and the non-blocking context.
 */
package app.scheduler;

abstract public  class TaskBase implements Runnable {
    public long submitTime;
    public TaskContext taskContext;
    public TaskBase(long submitTime, TaskContext taskContext)
    {
        this.submitTime=submitTime;
        this.taskContext=taskContext;
    }
    public TaskBase()
    {
        this(0L, SchedulerConstants.TASK_CONTEXT_NON_BLOCKING);
    }
}
