/*
 * Sets up a memory chart series whose upper bound is the first maximum from the given RuntimeData,
 * starting at 0 with steps of 128, and labels it with that total in the default locale's grouping
 * followed by the K unit text.
 */
package com.rennonix.ipsan.console.xmlnode;

import java.awt.Color;
import java.text.DecimalFormat;

public class MemoryData extends RuntimeDataInfo
{
	public MemoryData(String strName, RuntimeData runtimeData)
	{
		super(strName, runtimeData);

		long totalMemory = runtimeData.getMaxDataValue(0);

	    setMaxValue(totalMemory);

	    setMinValue(0L);
	    setUnitValue(128L);
	    setUnitName(XmlNodeStr.Unit_K_text);

	    DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();
	    setDataHeading(df.format(totalMemory) + XmlNodeStr.Unit_K_text);

	    setColorData(Color.green);
	}

	public int getDataIndex()
	{
		return 0;
	}
}
