package com.rennonix.ipsan.console.iface;

import java.io.File;

/**
 * <p> A <code>IDataExport</code> interface provide definitions 
 * & interfaces for exporting console data
 */
public interface IDataExport
{
    /**
     * Export data to file.
     * @param <code>String<code> - Indicates filed's delimeter string.
     * @param <code>File<code>   - Output file.
     * @param <code>boolean<code>  - 0或1，為1時表示不輸出欄位名
     */
	public int exportData(String strSep, File fileName, boolean bNoColHeader);
}
