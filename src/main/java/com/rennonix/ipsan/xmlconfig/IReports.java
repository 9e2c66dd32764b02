package com.rennonix.ipsan.xmlconfig;

import java.util.Vector;

/**
 * An interface for global report constants.
 */

public interface IReports
{

   /**
    * Retrieve the list of report pages.
    */
   public abstract Vector getPageList();

}
