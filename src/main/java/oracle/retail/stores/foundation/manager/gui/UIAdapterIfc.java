package oracle.retail.stores.foundation.manager.gui;

//--------------------------------------------------------------------------
//--------------------------------------------------------------------------
/**
This is a basic adapter interface
 */
//--------------------------------------------------------------------------
public interface UIAdapterIfc
{
    /**
       Set the target bean.
       @param bean the target bean.
    */
    public void setTargetBean(UIBeanIfc bean);
    /**
       Sets the parameter.
       @param param the parameter.
    */
    public void setParameter(String param);
}
