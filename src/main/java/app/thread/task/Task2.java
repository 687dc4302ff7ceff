/*
 * Abstract work item: subclasses put their code in call, which TaskRunner runs on the main thread.
 */
package app.thread.task;

/**
 * A unit of work handed to TaskRunner.post.
 */
public abstract class Task2
{
    public abstract void call();
}
