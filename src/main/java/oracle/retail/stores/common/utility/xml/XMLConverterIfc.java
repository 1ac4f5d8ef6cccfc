package oracle.retail.stores.common.utility.xml;

/**
 * Converts a java object to and from an XML element.
 */
public interface XMLConverterIfc
{
}
