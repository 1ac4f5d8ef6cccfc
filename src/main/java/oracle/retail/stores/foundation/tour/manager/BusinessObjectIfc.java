package oracle.retail.stores.foundation.tour.manager;

import java.io.Serializable;

/**
 * 业务对象核心接口。
 */
public interface BusinessObjectIfc extends Serializable {

    /**
     * Retrieves a serializable business object.
     *
     * @return the serializable object.
     */
    public Serializable getBusinessObject();

}
