/*
 * Read-only, transparent text area that shows tag/data pairs, one pair per line, with each part
 * padded with spaces to a width fixed at construction.
 */
package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.Font;

import javax.swing.JTextArea;

public class DataTextArea extends JTextArea
{
    Font   m_fontText = ConsoleFontTable.Dialog_Plain_12;
    Font   m_fontDesc = ConsoleFontTable.Dialog_Bold_12;
    int    m_lenTag = 0;
    int    m_lenData = 0;

    public DataTextArea(int lenTag, int lenData)
    {
        m_lenTag = lenTag;
        m_lenData = lenData;
        
        setFont(m_fontText);
        setForeground(ConsoleFontTable.getFontColor());
        setEditable(false);
        setOpaque(false);
        setDisabledTextColor(ConsoleFontTable.getFontColor());
        // The selection color matches the background, so selected text is not highlighted.
        setSelectionColor(getBackground());
        setSelectedTextColor(ConsoleFontTable.getFontColor());
        setLineWrap(false); // default is false
        setWrapStyleWord(false); // default is false
    }
    
    public void addLine(String strTag, String strData)
    {
        // With lenTag 6, addLine("Name", "disk1") appends "Name" plus two spaces, then a tab, then
        // the data padded to lenData, then a newline.
        append(pad(strTag, m_lenTag) + "\t" + pad(strData, m_lenData) + "\n");
    }
    
    // Pads str with trailing spaces up to len characters.
    private String pad(String str, int len)
    {
        // str must be non-null; strings at or over len are returned whole, not cut.
        if ( str.length() >= len )
            return str;
        
        StringBuffer strBuf = new StringBuffer();
        strBuf.append(str);
        for ( int i=0; i<len-str.length(); i++)
        {
            strBuf.append(" ");
        }
        return strBuf.toString();
    }
    
    public int getTagLen()
    {
        return m_lenTag;
    }
    
    public int getDataLen()
    {
        return m_lenData;
    }
}
