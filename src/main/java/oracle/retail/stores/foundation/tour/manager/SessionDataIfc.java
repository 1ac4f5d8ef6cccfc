package oracle.retail.stores.foundation.tour.manager;

import java.io.Serializable;

/**
 * SessionData Interface
 */
public interface SessionDataIfc extends Serializable {
}
