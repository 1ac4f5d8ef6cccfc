package oracle.retail.stores.foundation.utility.xml;

/**
  * This is a foundational wrapper for the common XML conversion constants
  */
public interface XMLConversionConstantsIfc extends oracle.retail.stores.common.utility.xml.XMLConversionConstantsIfc
{
// Empty wrapper interface
}
