/*
 * File chooser filter that matches files either by the extension of a sample file name or by a
 * pattern with one '*' wildcard, picked in the constructor by whether the name holds a '*'.
 * Directories always pass so the user can still browse.
 */
package com.rennonix.ipsan.console.xmlnode;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class FSFileFilter extends FileFilter
{
    public static int FULL_FILE_NAME = 1;
    public static int WILDCARD_FILE_NAME = 2;
    
    private String m_filetype;
    private String m_filename;
    private int m_type;
    
    FSFileFilter( String filetype, String filename )
    {
        m_filetype = filetype;
        m_filename = filename;
        if( filename.indexOf('*') == -1 )
            m_type = FULL_FILE_NAME;
        else
            m_type = WILDCARD_FILE_NAME;
    }
    
    public boolean accept( File f )
    {
        if( f.isDirectory() )
        { 
            return true; 
        }
        if( m_type == FULL_FILE_NAME )
            return hasSameExtension( f.getName(), m_filename );
        else
            return isPatternMatched( m_filename, f.getName() );

    }

    public String getDescription()
    {
        return m_filetype; 
    }

    /**
     * The extension starts at the first dot, so "a.tar.gz" gives ".tar.gz", and a name without a
     * dot gives "", which matches other names without a dot.
     */
    private String getFileExtension( String filename )
    {
        int index = filename.indexOf('.');
        if( index == -1 ) return "";
        return filename.substring(index);
    }
    
    private boolean hasSameExtension( String filename1, String filename2 )
    {
        String ext1 = getFileExtension( filename1 );
        String ext2 = getFileExtension( filename2 );
        
        return ( ext1.compareToIgnoreCase( ext2 ) == 0);
    }
    
    /**
     * Only the first '*' is a wildcard, and the prefix and suffix are compared with case. For
     * example, "log*.txt" against "log12.txt" matches "log", then the last 4 characters ".txt".
     */
    private boolean isPatternMatched( String pattern, String instance )
    {
        int position = pattern.indexOf('*');
        
        if( position < 0 ) {
            if( pattern.compareTo(instance) == 0 )
                return true;
            else 
                return false;
        } else {
            // The instance must be at least as long as the pattern without its '*', or the
            // substrings below could run out of range.
            if( instance.length() < pattern.length()-1 ) return false;
            String str1 = instance.substring(0, position);
            String str2 = pattern.substring(0,position);
            if( str1.compareTo(str2) != 0 ) return false;
            
            int remaining = pattern.length()-position-1;
            str1 = instance.substring(instance.length()-remaining);
            str2 = pattern.substring(pattern.length()-remaining);
            if( str1.compareTo(str2) != 0 )  
                return false;
            
        }
        return true;
    }
    
    public boolean isWildCardName()
    {
        return( m_type == WILDCARD_FILE_NAME );
    }
    
    public String getFileType()
    {
        return m_filetype;
    }
    
    public String getFileName()
    {
        return m_filename;
    }
}
