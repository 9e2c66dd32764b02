package com.rennonix.ipsan.console.widget;

// Default data validation that accepts every entry.
// Subclasses supply their own checks.
public class DataValidation
{
    /**
     * This gives 0 for every entry. Subclasses override these methods to add real checks.
     */
    public int validateData(Object dataEntry)
    {
        return 0;
    }

    public boolean isValidEntry(Object dataEntry)
    {
        // Implement your own logic here.
        return true;
    }

    public boolean isDuplicate(Object dataEntry)
    {
        // Implement your own logic here.
        return false;
    }
}
