package com.rennonix.ipsan.console.resource;

import org.apache.log4j.Logger;

/**
 * A logger factory which provides a log4j Logger named after the class
 * calling {@link #getLogger()}.
 * 
 * @see Logger
 */

public class ClassHierarchyLoggerFactory {
    /**
     * Returns the logger of the class calling this method.
     * 
     * @return logger
     */
    public static Logger getLogger() {
        int i = 0;
        // walk up the call stack until this factory is found; the next frame is the caller
        while (true) {
            // Index 0 is the reflection helper's own frame, so the search starts there and moves
            // one frame outward per pass.
            Class clazz = sun.reflect.Reflection.getCallerClass(i);
            if (clazz.equals(ClassHierarchyLoggerFactory.class)) {
                return Logger.getLogger(sun.reflect.Reflection.getCallerClass(i + 1));
            }
            i++;
        }
    }
}
