/*
 * Runs one reflective method call behind a modal progress dialog owned by the topmost active
 * window, and returns the call's status.
 */
package com.rennonix.ipsan.console.widget.task;

import com.rennonix.ipsan.console.data.Global;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

public class TaskCall {
	public static int call( Object obj, String methodName, String title, String message, Object ... args )
	{
		int iRet = 0;
		
		Window wnd = Global.findTopMostActiveWindow();
		
		FSTaskProcessorEx processor = null;
		if( wnd instanceof Dialog )
		{
			processor = new FSTaskProcessorEx( (Dialog)wnd, title );
		}
		else
		{
			processor = new FSTaskProcessorEx( (Frame)wnd, title );
		}
		
		processor.addTask( message, new OneTask( obj, methodName, args ));
		
		processor.start();
		// start returns only once the dialog has closed, so this is the method's nonzero result,
		// -1 if the call failed, or 0.
		iRet = processor.getStatus();
		
		return iRet;
	}
}
