/*
 * Models one call home trigger: its name, an enabled flag, and an optional notification action
 * given by a subject and an email. The trigger, subject and email may each carry an opaque pair
 * object. setDefaultAction removes the subject and email pairs from the caller's configuration
 * vector before clearing the action.
 */
package com.rennonix.ipsan.console.wizard.callhome;

import com.rennonix.ipsan.console.util.Util;

import java.util.Vector;

/** Holds a call home trigger and its notification action */
class CallHomeTrigger {
	public String m_trigger = null;

	public String m_subject = null;

	public String m_email = null;

	public Object trigger_pair = null;

	public Object subject_pair = null;

	public Object email_pair = null;

	boolean enabled = true;

	public CallHomeTrigger(String trigger) {
		this(trigger, null, true);
	}

	public CallHomeTrigger(String trigger, Object pair, boolean enabled) {
		trigger_pair = pair;
		setTrigger(trigger);
		this.enabled = enabled;
	}

	public String getTrigger() {
		return m_trigger;
	}

	public void setTrigger(String trigger) {
		m_trigger = trigger;
	}

	/**
	 * A null vector leaves the action unchanged. Otherwise the pairs are removed first, because
	 * setAction(null, null) keeps the current pair references.
	 */
	public void setDefaultAction(Vector vectCallHomeConf) {
		if (vectCallHomeConf == null)
			return;

		vectCallHomeConf.remove(email_pair);
		vectCallHomeConf.remove(subject_pair);

		setAction(null, null);
	}

	public void setAction(String subject, String email) {
		setAction(subject, subject_pair, email, email_pair);
	}

	public void setAction(String subject, Object subject_pair, String email,
			Object email_pair) {
		this.subject_pair = subject_pair;
		this.email_pair = email_pair;
		m_subject = subject;
		m_email = email;
	}

	/**
	 * Both subject and email must be non-null. With email a@b and subject Disk, formatMessage
	 * receives "a@b\tDisk" and the tab separator.
	 */
	public String getAction() {
		if (m_subject != null && m_email != null) {
			String strTrigger = m_email + "\t" + m_subject;
			return Util.formatMessage(CallHomeStr.CallHomeTrigger_Action_text,
					strTrigger, "\t");
		}
		return CallHomeStr.Trigger_DefaultAction_text;
	}

	public boolean isNotificationTrigger() {
		if (m_subject != null && m_email != null)
			return true;
		return false;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
