/*
 * Callback contract through which implementers receive a DiagStatusEvent for test status requests,
 * ready status, statistics, test end and exceptions.
 */
package com.rennonix.ipsan.console.xmlnode;

import java.util.EventListener;

public interface DiagStatusListener extends EventListener {
	public void TestStatusRequest(DiagStatusEvent event);
	public void TestStatusReady(DiagStatusEvent event);
	public void TestStatisticsReady(DiagStatusEvent event);
	public void TestEnd(DiagStatusEvent event);
	public void TestException(DiagStatusEvent event);
}
