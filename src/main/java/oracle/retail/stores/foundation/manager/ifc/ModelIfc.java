package oracle.retail.stores.foundation.manager.ifc;

import java.io.Serializable;

/**
 * This class is the commonly used markup interface for all Model Application data packets. Flow Controllers will
 * return immutable implementations of this interface to the View layer to present neutral application data. The View
 * layer will read the application data from implementations of this interface and apply it to their specific user
 * interface representations.
 */
public interface ModelIfc extends Serializable
{}  // end interface ModelIfc
