package oracle.retail.stores.common.utility.xml;

/**
 * Constants of the XML conversion of objects.
 */
public interface XMLConversionConstantsIfc
{
}
