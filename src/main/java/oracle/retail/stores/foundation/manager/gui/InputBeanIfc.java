package oracle.retail.stores.foundation.manager.gui;

//------------------------------------------------------------------------------
/**
    The InputBeanIfc should be implemented by InputBean classes.
**/
//------------------------------------------------------------------------------
public interface InputBeanIfc
{

    //--------------------------------------------------------------------------
    /**
        Initialize the InputBean with the provided field descriptors.
        <p>
        @param fields The field descriptors.
    **/
    //--------------------------------------------------------------------------
    public void configureFields(FieldSpec[] fields);
}
