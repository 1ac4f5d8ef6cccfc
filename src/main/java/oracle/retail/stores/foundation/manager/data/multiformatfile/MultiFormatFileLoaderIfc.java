package oracle.retail.stores.foundation.manager.data.multiformatfile;

import oracle.retail.stores.foundation.manager.data.flatfile.FlatFileException;

//-------------------------------------------------------------------------
/**
    The <code>MultiFormatFileLoaderIfc</code> is an interface
    for loaders that configure a <code>MultiFormatEngine</code>.
**/
//-------------------------------------------------------------------------
public interface MultiFormatFileLoaderIfc
{
    /**
     * MultiFormatEngine.init creates implementations through a public no-argument constructor, and
     * any FlatFileException thrown here reaches the init caller unchanged.
     */
    public void configureEngine(MultiFormatEngine engine, String configSource)
        throws FlatFileException;
}
