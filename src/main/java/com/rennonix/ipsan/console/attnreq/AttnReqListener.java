package com.rennonix.ipsan.console.attnreq;

import java.util.EventListener;

/**
 * This class defines attnreq-related events.
 */
public interface AttnReqListener extends EventListener {

	/**
	 * This event occurs when there is an attnreq to be displayed.
	 */
	void attnReqReady(AttnReqEvent e);

	/**
	 * This event occurs when an attnreq is received.
	 */
	void attnReqAdded(AttnReqEvent e);

	/**
	 * This event happens before the actual clearing occurs.
	 * It occurs when the user tries to clear some attnreq records.
	 * The user can do other things while the actual removal of the record
	 * takes place on the server side.
	 */
	void attnReqClearing(AttnReqEvent e);

	/**
	 * This event occurs when an attnreq is removed from the local attnreq list.
	 */
	void attnReqCleared(AttnReqEvent e);
}
