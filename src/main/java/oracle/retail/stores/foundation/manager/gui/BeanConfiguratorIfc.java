/*
 * Declares the steps that set up a UI bean from its spec. BeanSpec builds one configurator per
 * spec from its configurator package and class name, and calls configure on each new bean after
 * its buttons and fields are set and before the bean is cached.
 */
package oracle.retail.stores.foundation.manager.gui;

import java.util.Map;

import oracle.retail.stores.foundation.utility.config.ConfigurationException;

/**
 * Configures UI beans created from a BeanSpec.
 */
public interface BeanConfiguratorIfc
{
    public void configure(UIBeanIfc bean)
    throws ConfigurationException;
    
    public void setResourceBundleFilename(String filename, UIBeanIfc bean, String overrideKey)
    throws ConfigurationException;
    
    public void setModel(UIModelIfc beanModel, UIBeanIfc bean)
    throws ConfigurationException;    
    
    public void resetText(UIBeanIfc bean)
    throws ConfigurationException;
    
    public void updateModel(UIBeanIfc bean)
    throws ConfigurationException;
    
    /**
     * BeanSpec.verify passes the spec's bean properties, keyed by property name, to check them
     * against a live bean.
     */
    public void applyProperties(Map<String, PropertyTrio> properties, UIBeanIfc bean)
    throws ConfigurationException;

}
