package oracle.retail.stores.foundation.manager.gui.beans;

import java.awt.LayoutManager;

import javax.swing.JComponent;
import javax.swing.JPanel;

import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.foundation.manager.gui.UIBeanIfc;
import oracle.retail.stores.foundation.manager.gui.UIModelIfc;

import org.apache.log4j.Logger;

/**
 *  The base class for Components in EYSGUIContainer.<P>
 *  Methods activate() and deactivate() are events passed
 *  by the EYSGUIContainer when a new active component is set<P>
 *  @see javax.swing.JPanel
 *
 */
public class JPanelBean extends JPanel implements UIBeanIfc
{
    private static final long serialVersionUID = 4228617419151739168L;

    /** revision number supplied by source-code-control system */
    public static final String   revisionNumber = "$Revision: /main/11 $";

    /** logging */
    protected static final Logger logger =
        Logger.getLogger(JPanelBean.class);

    /**
     *  Constructor<P>
     *  @see javax.swing.JPanel
     */
    public JPanelBean()
    {
        // JPanel's no-argument form gives a double-buffered panel with a FlowLayout.
        super();
    }

    /**
     *  Instantiate an EYSGUIContainer with double buffer property set<P>
     *  @param isDoubleBuffered true to set double-buffering on.
     *  @see javax.swing.JPanel
     */
    public JPanelBean(boolean isDoubleBuffered)
    {
        super(isDoubleBuffered);
    }

    /**
     *  Instantiate an EYSGUIContainer with LayoutManager provided<P>
     *  @param layout preferred layout
     *  @see java.awt.LayoutManager
     */
    public JPanelBean(LayoutManager layout)
    {
        super(layout);
    }
    /**
     *  Instantiate an EYSGUIContainer with LayoutManager, isDoubleBuffered provided<P>
     *  @param layout preferred layout
     *  @param isDoubleBuffered true to set double-buffering on.
     *  @see java.awt.LayoutManager
     */
    public JPanelBean(LayoutManager layout, boolean isDoubleBuffered)
    {
        super(layout, isDoubleBuffered);
    }

    /**
     *  This method is called by the EYSGUIContainer class to allow
     *  for pre-positioning of focus or other activation processes.
     *  This is an interface method required by UIBeanIfc.<P>
     */
    public void activate()
    {
        // The guard keeps the message string from being built when info logging is off. The base
        // version only logs; subclasses override it to place focus.
        if (logger.isInfoEnabled()) logger.info("Entering " + getClass() + ".activate()");
    }

    /**
     *  This method is called by the EYSGUIContainer class to allow
     *  for any deactivation prcocesses prior to switching to another
     *  active panel. This is an interface method required by UIBeanIfc.<P>
     */
    public void deactivate()
    {
        // Like activate(), this only logs; subclasses put their cleanup in an override.
        if (logger.isInfoEnabled()) logger.info("Entering " + getClass() + ".deactivate()");
    }

    /**
     *  Requests display of the named popup menu.
     *  This is an interface method required by UIBeanIfc.<P>
     */
    public void popupMenu(String menuName, UIBeanIfc childBean, UIModelIfc model)
    {
        // Nothing is displayed here; subclasses that own popup menus override this.
        if (logger.isInfoEnabled()) logger.info("Entering " + getClass() + ".popupMenu()");
    }


    /* (non-Javadoc)
     * @see oracle.retail.stores.foundation.manager.gui.UIBeanIfc#getJComponent()
     */
    public JComponent getJComponent()
    {
        // The bean is its own component, so whatever asks for the component receives this panel
        // itself.
        return this;
    }

    /**
     *  returns the revision number of the class<P>
     *  @return String representation of the class' revision number
     */
    public String getRevisionNumber()
    {
        // parse out $Rev$ tags
        return(Util.parseRevisionNumber(revisionNumber));
    }

    /**
     *  returns the string representation of the class<P>
     *  @return String representation of the class
     */
    public String toString()
    {
        // build a string buffer for information about this deviceInput
        StringBuilder tmpString = new StringBuilder("Class:  " + getClass() +
            " (Revision " + getRevisionNumber() + ") @" + hashCode());
        // JPanel does not override hashCode(), so the number identifies this instance among others
        // of the same class.
        tmpString.append(Util.EOL);

        return(tmpString.toString());
    }
}
