package oracle.retail.stores.foundation.manager.ui;

//------------------------------------------------------------------------------
/**
    Represents a UI top panel (ie. PC application window, dialog, etc). <p>

**/
//------------------------------------------------------------------------------
public interface UITopPanelIfc extends UIScreenIfc
{
    /**
        @return returns the layout manager.
    **/
    public LayoutIfc getLayout();

    /**
        Set the layout manager.
        @param layout <code>LayoutIfc</code> object.
    **/
    public void setLayout(LayoutIfc layout);

    /**
        Add the given screen to this top panel.

        @param screen <code>UIScreenIfc</code> the screen to be added to this top
        panel.
    **/
    public void add(UIScreenIfc screen);

    /**
        Remove the given content panel from this UI screen.

        @param screen <code>UIScreenIfc</code> the screen to be removed.
    **/
    public void remove(UIScreenIfc screen);

}
