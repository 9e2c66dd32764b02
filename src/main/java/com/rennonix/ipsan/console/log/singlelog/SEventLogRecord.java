/*
 * Holds one event: its type code, time in milliseconds, numeric ID and message parameter strings.
 * The readable message is not stored; it is built when needed from the shared message catalog in
 * SEventLog, using the ID and parameters. Equality compares the type, time, ID and each parameter
 * in turn.
 */
package com.rennonix.ipsan.console.log.singlelog;

public class SEventLogRecord {

	private int type;
	private long dateTime;
	private int id;
	private String[] params;

	public SEventLogRecord() {
		setDefaults();
	}

	public SEventLogRecord(int type, long dateTime, int id, String[] params) {
		this.type = type;
		this.dateTime = dateTime;
		this.id = id;
		this.params = params;
	}

	/**
	 * Params becomes an empty array rather than null, so equals and getMessage can rely on it.
	 */
	public void setDefaults() {
		this.type = 0;
		this.dateTime = 0;
		this.id = 0;
		this.params = new String[0];
	}

	/**
	 * Records are equal only when type, time, ID and every parameter string match in the same
	 * order.
	 */
	@Override
	public boolean equals(Object o) {
		SEventLogRecord rec = (SEventLogRecord) o;

		if (type != rec.type || dateTime != rec.dateTime || id != rec.id) {
			return false;
		}

		if (params.length != rec.params.length) {
			return false;
		}

		for (int i = 0; i < params.length; i++) {
			if (!params[i].equals(rec.params[i])) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Returns an empty string until the loader has filled the shared message catalog.
	 */
	public String getMessage() {
		if (SEventLog.getEventLogMessages() != null) {
			return SEventLog.getEventLogMessages().formatMessage(id, params);
		}

		return "";
	}

	public int getType() {
		return type;
	}

	public long getDateTime() {
		return dateTime;
	}

	public int getID() {
		return id;
	}

	public String[] getParams() {
		return params;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setDateTime(long dateTime) {
		this.dateTime = dateTime;
	}

	public void setID(int id) {
		this.id = id;
	}

	public void setParams(String[] params) {
		this.params = params;
	}
}
