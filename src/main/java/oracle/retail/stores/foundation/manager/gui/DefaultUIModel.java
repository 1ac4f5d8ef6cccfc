package oracle.retail.stores.foundation.manager.gui;

import java.util.Hashtable;

//--------------------------------------------------------------------------
//    Default implementation of UIModelIfc; uses Hashtable for storage.
//--------------------------------------------------------------------------
public class DefaultUIModel extends UIModel
{
     /**
     * Serial Version UID
     */
    static final long serialVersionUID = -1805499590201295383L;
    // Hashtable for storing individual models
    private Hashtable<String, UIModelIfc> models = new Hashtable<String, UIModelIfc>(1);

    // ---------------------------------------------------------------------
    /**
       Retrieve UIModelIfc using key specified.
       @param key Key under which UIModel is stored
       @return UIModelIfc retrieved from models table
    **/
    // ---------------------------------------------------------------------
    public UIModelIfc getModel(String key) { return(models.get(key)); }

    //--------------------------------------------------------------------------
    /**
       Store specified UIModelIfc under specified key.
       @param key Key under which UIModel should be stored
       @param model UIModelIfc to store
    **/
    //--------------------------------------------------------------------------
    public void storeModel(String key, UIModelIfc model)
    {
        // Storing under an existing key replaces the previous model. Hashtable rejects a null key
        // or model with NullPointerException.
        models.put(key, model);
    }

    //--------------------------------------------------------------------------
    /**
       Clears any models out of the table.
    **/
    //--------------------------------------------------------------------------
    public void clear()
    {
        // After clearing, getModel returns null for every key.
        models.clear();
    }
}
