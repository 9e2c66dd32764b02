package com.rennonix.ipsan.console.widget;

import java.util.EventObject;

/**
 * An event struct that can let numeric text fields to traverse in and out.
 */
public class TraverseEvent extends EventObject {
    /**
     * Direction codes carried by a TraverseEvent.
     */
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int END_OF_TEXT=3;
    public int action=LEFT;
    /**
     * Defaults to RIGHT. The field initializer LEFT is always overwritten.
     */
    public TraverseEvent(Object source) {
        this(source,RIGHT);
    }
	
    public TraverseEvent(Object source, int action) {
        super(source);
	this.action = action;
    }

    public int getAction() {
        return action;
    }
}
