package com.rennonix.ipsan.console.widget;

/**
 * Implementations run a TaskInfo and map the returned task id back to an error message.
 */
public interface ITaskProcessor {

  /**
   * Process task and return task id.
   * 
   * @param taskInfo
   * @return task id.
   */
  int processTask( TaskInfo taskInfo );

  /**
   * Return error message string based on the task that failed.
   * 
   * @param taskId
   * @return error message string
   */
  String getErrorMessage( int taskId );
}
// end of interface
