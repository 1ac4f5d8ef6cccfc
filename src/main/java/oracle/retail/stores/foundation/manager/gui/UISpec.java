package oracle.retail.stores.foundation.manager.gui;

import oracle.retail.stores.foundation.manager.gui.loader.SpecIfc;

/**
 * Base class for named UI specs loaded from a configuration file.
 */
public abstract class UISpec extends JavaClassSpec implements SpecIfc
{
    /**
     *   Serialization version
     */
    static final long serialVersionUID = -8630288663608081413L;

    /**
     * Holds an interned string once set, so equal spec names share one instance. It is null until
     * setSpecName is called.
     */
    protected String specName = null;
    /**
     * Stored as given, without interning or checks. It is null until setConfigFilename is called.
     */
    protected String configFilename = null;

    //--------------------------------------------------------------------------
    /**
      Sets the name of this spec.
      <P>
      @param name spec name
    **/
    //--------------------------------------------------------------------------
    public void setSpecName(String name)
    {
        // name must not be null, because intern() on a null reference throws a
        // NullPointerException before the field changes.
        specName = name.intern();
    }

    //--------------------------------------------------------------------------
    /**
      Gets the name of this spec.
      <P>
      @return spec name
    **/
    //--------------------------------------------------------------------------
    public String getSpecName()
    {
        return(specName);
    }

    //---------------------------------------------------------------------
    /**
        Sets the configuration file name.
        <P>
        @param filename      file name
    **/
    //---------------------------------------------------------------------
    public void setConfigFilename(String filename)
    {
        configFilename = filename;
    }

    //--------------------------------------------------------------------------
    /**
      Gets the name of the spec configuration file.
      <P>
      @return file name
    **/
    //--------------------------------------------------------------------------
    public String getConfigFilename()
    {
        return(configFilename);
    }
}
