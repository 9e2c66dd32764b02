package com.rennonix.ipsan.console.widget;

public interface IValidation {

  /**
   * Bit flags: INVALID_DATA and REGAIN_FOCUS are combined with | to keep focus on a rejected
   * field.
   */
  int INVALID_DATA = 0x01;
  int VALID_DATA = 0x02;
  int REGAIN_FOCUS = 0x04;

  /**
   * Do validation on data here.
   * if return value is <code>IValidation.VALID_DATA</code>, means data is valid. 
   * if return value is <code>IValidation.INVALID_DATA</code>, means data is invalid. 
   * return <code>IValidation.INVALID_DATA | IValidation.REGAIN_FOCUS</code> to 
   * indicate data is invalid and keeps current selection and regain the focus.
   */
  int validateData( Object event, int id );
}
// end of interface
