package oracle.retail.stores.foundation.manager.gui;

import oracle.retail.stores.foundation.manager.gui.loader.SpecIfc;

//--------------------------------------------------------------------------
//--------------------------------------------------------------------------
/**
A TemplateSpec is a specialized UISpec for configuring and installing templates
on Container objects. TemplateSpec objects contain zero or more AreaSpec 
objects, each of which in turn describes the home of a UIBean in the UI SPEC.
Layout Manager implementations which support more than one Region must use 
concrete implementations of TemplateSpec. This implements the interface requirement.
 */
//--------------------------------------------------------------------------
public interface TemplateSpecIfc extends SpecIfc
{
    //---------------------------------------------------------------------
    /**
        Returns a boolean value indicating whether or not this TemplateSpec has an AreaSpec
        with the name specified.
        @param areaName the name of the AreaSpec.
        @return a boolean value indicating whether or not this TemplateSpec
                has an AreaSpec with the name specified.
    */
    //---------------------------------------------------------------------
    public boolean containsArea(String areaName);
}
