package oracle.retail.stores.foundation.tour.application;

import oracle.retail.stores.foundation.tour.ifc.LetterIfc;

/**
 * A letter mailed to a bus. Its name selects the road the bus takes out of the current site.
 */
public class Letter implements LetterIfc
{
    /** serialVersionUID. */
    static final long serialVersionUID = -3014287764113623045L;

    /**
       revision number supplied by source-code-control system
    **/
    public static final String revisionNumber = "$Revision: /main/11 $";

    /**
     * The name of the letter.
     */
    protected String name;

    /**
     * Constructs a letter with the given name.
     * @param name the name of the letter
     */
    public Letter(String name)
    {
        this.name = name;
    }

    /**
     * Get the name of the letter.
     * @return the name of the letter
     */
    public String getName()
    {
        return name;
    }

    /**
     * Returns the class and name of the letter, e.g. "Letter[name=Next]".
     * @return the text of the letter
     */
    public String toString()
    {
        return getClass().getSimpleName() + "[name=" + name + "]";
    }
}
