package oracle.retail.stores.foundation.utility.xml;

/**
  * This is a foundational wrapper for the common XML converter interface.
  */
public interface XMLConverterIfc extends oracle.retail.stores.common.utility.xml.XMLConverterIfc
{
// Empty wrapper interface
}
