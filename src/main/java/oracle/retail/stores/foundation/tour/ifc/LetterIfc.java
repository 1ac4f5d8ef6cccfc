package oracle.retail.stores.foundation.tour.ifc;

/**
 *  Letters are serialized objects sent between busses that
 *  identify and configure a test.
 *
 */
public interface LetterIfc extends java.io.Serializable
{

    /**
     * Get the name of the letter.
     * @return the name of the letter
     */
    public String getName();

}
