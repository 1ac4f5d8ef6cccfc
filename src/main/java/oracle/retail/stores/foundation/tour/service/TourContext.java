package oracle.retail.stores.foundation.tour.service;

import java.util.Hashtable;
import java.util.Map;

import oracle.retail.stores.foundation.tour.ifc.BusIfc;

/**
 * TourContext is used to maintain Map of the Tour Bus executing Tour Service for a particular Thread.
 *
 * Tour Bus is thread specific. It is placed as an element in the Map with Thread as a key. This allows
 * classes to retrieve the current Tour Bus without receiving it as a method parameter.
 */
public class TourContext
{
    /** singleton instance of a context */
    private static TourContext instance;

    /* map of buses keyed by thread executing tour map */
    private Map<Thread,BusIfc> buses = new Hashtable<Thread,BusIfc>(1);

    /**
     * static Accessor used to get singleton instance of a TourContext.
     * @return an instance of TourContext.
     */
    public static TourContext getInstance()
    {
        // Locking on the class object makes concurrent first calls create a single instance.
        synchronized(TourContext.class)
        {
            if (instance == null)
            {
                // instantiate
                instance = new TourContext();
            }
            return instance;
        }
    }

    /**
     * public Mutator replacing the singleton instance.
     * @param c an instance of TourContext.
     */
    public static void setInstance(TourContext c)
    {
        // getInstance returns this object from then on. Passing null makes the next getInstance
        // call create a new context.
        instance = c;
    }

    /**
     * Get Tour Bus for current Thread.
     * @return current Tour Bus for the Thread.
     */
    public BusIfc getTourBus()
    {
        // Lookups are keyed by the Thread object. A thread sees only the bus stored under it, and
        // null if none was stored.
        return getTourBus(Thread.currentThread());
    }

    /**
     * Get Tour Bus for Thread.
     * @return Tour Bus for the Thread.
     */
    protected BusIfc getTourBus(Thread source)
    {
        return buses.get(source);
    }

    /**
     * Store Tour Bus for current Thread.
     * @param bus a Tour Bus to store for the current Thread.
     * @return Previous Tour Bus if there was one, null otherwise.
     */
    protected BusIfc setTourBus(BusIfc bus)
    {
        return setTourBus(Thread.currentThread(), bus);
    }

    /**
     * Store Tour Bus for the specified Thread.
     * @param source Thread to associate with supplied Tour Bus.
     * @param bus a Tour Bus to store for the Thread.
     * @return Previous Tour Bus if there was one, null otherwise.
     */
    BusIfc setTourBus(Thread source, BusIfc bus)
    {
        // Hashtable rejects null keys and values, so a null bus throws NullPointerException
        // instead of clearing the entry; use removeTourContext to clear one.
        return buses.put(source, bus);
    }

    /**
     * Remove Tour Bus associated with current Thread.
     * @return Tour Bus that was associated with current Thread. null if no such Tour Bus.
     */
    protected BusIfc removeTourContext()
    {
        return removeTourContext(Thread.currentThread());
    }

    /**
     * Remove Tour Bus associated with given Thread.
     * @param source associated with a Tour Bus in Context.
     * @return Tour Bus that was associated with given Thread. null if no such Tour Bus.
     */
    BusIfc removeTourContext(Thread source)
    {
        // Entries stay until removed here. Until then, the map keeps both the Thread and its bus
        // reachable.
        return buses.remove(source);
    }

}

// --------------------------------------------------------------------------
// end class TourContext
// --------------------------------------------------------------------------
