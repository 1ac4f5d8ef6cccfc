package oracle.retail.stores.foundation.manager.ifc.device;

/**
 * This interface defines utilities for supporting barcode processing.
 */
public interface BarcodeUtilsIfc
{
  /**
   * Default value for prefix used to prepend alpha Barcodes
   */
  public static final String DEFAULT_BARCODE128_ALPHA_PREPEND_VALUE= "{B";
  /**
   * Default value for prefix used to prepend numeric Barcodes
   */
  public static final String DEFAULT_BARCODE128_NUMERIC_PREPEND_VALUE= "{C";
  
  /**
   * This methods gets the barcode string that should be printed based
   * on whether or not the DeviceTechnician should handle barcode printing optimization.
   * If the Barcode class should optimize the printing of the barcode then the correct 
   * operation characters are prepended or appended to the barcode string depending on 
   * whether or not the barcode is alphanumeric or straight numeric.  Always return 
   * the barcode string regardless.
   * @param barcodeString The barcode string to encode for barcode printing
   * @return The barcode string to print encoded based on requested optimization.
   */
  String getPrintableBarcodeString(String barcodeString);
}
