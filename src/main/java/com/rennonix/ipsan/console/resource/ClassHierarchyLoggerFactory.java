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
        // walk up the call stack until this factory is found; the next frame is the caller
        Class clazz = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).walk(
                frames -> frames.map(StackWalker.StackFrame::getDeclaringClass)
                        .dropWhile(c -> !c.equals(ClassHierarchyLoggerFactory.class))
                        .skip(1).findFirst().get());
        return Logger.getLogger(clazz);
    }
}
