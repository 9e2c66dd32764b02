package com.rennonix.ipsan.console.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A file chooser filter that shows folders and the files with one name extension (given without
 * the dot, matched in any case).
 */
public class ExtensionFileFilter extends FileFilter {
    private String m_extension;
    private String m_description;

    public ExtensionFileFilter(String extension, String description) {
        m_extension = extension;
        m_description = description;
    }

    public boolean accept(File f) {
        if (f.isDirectory())
            return true;
        String name = f.getName();
        int i = name.lastIndexOf('.');
        return i > 0 && name.substring(i + 1).equalsIgnoreCase(m_extension);
    }

    public String getDescription() {
        return m_description;
    }
}
