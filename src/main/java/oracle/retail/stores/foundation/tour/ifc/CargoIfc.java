package oracle.retail.stores.foundation.tour.ifc;

/**
 * A cargo is used to carry things or "baggage" from service to service.
 * 
 * 用于运送物件或 "行李" 的货物
 */
public interface CargoIfc {

}
