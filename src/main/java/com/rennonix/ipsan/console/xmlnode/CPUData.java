/*
 * Configures a percentage data series that is scaled from 0 to 100 in steps of 10, draws data in
 * yellow and free blocks in darker yellow, and reads index 1 of the runtime data.
 */
package com.rennonix.ipsan.console.xmlnode;

import java.awt.Color;

public class CPUData extends RuntimeDataInfo {
    
    public CPUData(String strName, RuntimeData runtimeData) {
        super(strName, runtimeData);
            
        setMaxValue( 100L );
        setMinValue( 0L );
        setUnitValue( 10L );
        setUnitName( XmlNodeStr.Percent_text );
        setDataHeading( XmlNodeStr.Percent100_text );
        setColorData( Color.yellow );
        setColorFreeBlock( Color.yellow.darker() );
    }
    
    @Override
    public int getDataIndex() {
        return 1;
    }    
}
