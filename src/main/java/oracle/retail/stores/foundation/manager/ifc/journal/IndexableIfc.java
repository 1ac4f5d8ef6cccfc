/*
 * Pairs a transaction string with a key string through plain getters and setters.
 */
package oracle.retail.stores.foundation.manager.ifc.journal;

public interface IndexableIfc
{
    public void setTransaction(String transaction);
    public void setKey(String key);
    public String getTransaction();
    public String getKey();
    public String toString();
}
