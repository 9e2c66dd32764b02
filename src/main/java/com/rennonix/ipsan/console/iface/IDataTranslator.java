package com.rennonix.ipsan.console.iface;

/**
 * Interface for translating data to human readable data.
 *
 */
public interface IDataTranslator {
    /**
     * Input and result are both untyped Objects.
     */
    public Object getHumanReadable(Object input);
}
