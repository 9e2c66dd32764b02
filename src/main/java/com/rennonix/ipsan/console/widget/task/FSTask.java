/*
 * One unit of work; a nonzero doTask result ends the task queue.
 */
package com.rennonix.ipsan.console.widget.task;

public interface FSTask
{
	public int doTask();
}
