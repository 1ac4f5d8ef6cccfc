package oracle.retail.stores.foundation.utility;

/**
 * This class contains essentially static methods to help out other classes
 * throughout the application.
 *
 * $Revision: /rgbustores_13.4x_generic_branch/1 $
 * @see oracle.retail.stores.common.utility.Util
 */
//--------------------------------------------------------------------------
public class Util extends oracle.retail.stores.common.utility.Util
{

}
