package oracle.retail.stores.gui.layout;

import java.io.Serializable;

/**
 * Flood Layout cell constraints.
 */
public class FloodConstraints implements Cloneable, Serializable
{
    /**
     * Serialized form identifier; keep it stable while the fields are unchanged.
     */
    private static final long serialVersionUID = -2939650309501138474L;

    /** No flood. */
    public static final int NO_FLOOD = 0;

    /** The number of cells to flood to the east. */
    public int floodEast;

    /** The number of cells to flood to the south. */
    public int floodSouth;

    /**
     * Default constructor. Does not set any public data on this class.
     */
    public FloodConstraints()
    {
        // Both counts keep their int default of 0, which equals NO_FLOOD.
        super();
    }

    public FloodConstraints(int floodEast, int floodSouth)
    {
        super();

        this.floodEast = floodEast;
        this.floodSouth = floodSouth;
    }

    /**
     * Create a copy of this object.
     * 
     * @return a copy of this object
     */
    public Object clone()
    {
        // Builds a new instance with both counts copied, so the copy shares no state with this
        // one.
        return new FloodConstraints(floodEast, floodSouth);
    }

    /**
     * Returns this object’s contents in String form.
     * 
     * @return this object’s contents in String form.
     */
    public String toString()
    {
        StringBuilder result = new StringBuilder("FloodConstraints[");
        result.append("floodEast=").append(floodEast);
        result.append(",floodSouth=").append(floodSouth).append("]");

        return (result.toString());
    }

}
