package oracle.retail.stores.foundation.manager.gui.beans;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JPanel;

import oracle.retail.stores.foundation.manager.gui.ApplicationMode;
import oracle.retail.stores.foundation.manager.gui.EYSRootPaneContainer;

/**
 * This is the base UI class for Frame components on all products.
 * <p>
 *
 */
public class BaseJFrame extends JFrame implements EYSRootPaneContainer
{
    /**
     * Stored frames depend on this value; keep it unless frames serialized under it are meant to
     * stop loading.
     */
    static final long serialVersionUID = 6741096420493577266L;

    /** revision number supplied by source-code-control system */
    public static final String   revisionNumber = "$Revision: /main/11 $";
    /**
     * Field initializers run before the constructor body, so the constructor always sizes the
     * frame at these defaults of 800 by 600.
     */
    protected int  displayWidth = 800;
    protected int  displayHeight = 600;
    protected boolean testMode = false;

    /**
     *  Instantiate an Application Frame sized to the default display
     *  width and height.
     */
    public BaseJFrame()
    {
        super();
        setSize(displayWidth, displayHeight);
    }

    /**
     * @param arg
     */
    public void setDisplayWidth(String arg)
    {
        // Only stores the value; the frame is not resized here. A non-numeric or null argument
        // throws NumberFormatException.
        displayWidth = Integer.parseInt(arg);
    }

    /**
     * @param arg
     */
    public void setDisplayHeight(String arg)
    {
        displayHeight = Integer.parseInt(arg);
    }

    /**
     *  Sets the frame title from the "title" property, if present.<P>
     *  @param props
     */
    public void configure(Properties props)
    {
        String title;
        // A null property set or a missing "title" key leaves the current title unchanged.
        if (props != null)
        {
            title = props.getProperty("title");
            if(title != null)
            {
                super.setTitle(title);
            }
        }
    }
    
    public void setTestMode(boolean testing)
    {
        testMode = testing;
    }
    
    public void setVisible(boolean visible)
    {
        // In test mode every call is ignored, so the frame can be neither shown nor hidden through
        // this method.
        if (!testMode)
        {
            super.setVisible(visible);
        }
    }

    /**
     *  Main program to test the BaseFrame component<P>
     *  @param args The command line arguments
     */
    public static void main(String[] args)
    {
        BaseJFrame test = new BaseJFrame();
        test.setBackground(Color.red);
        test.getContentPane().setBackground(Color.blue);
        GridBagConstraints constr = new GridBagConstraints();
        JPanel area = new JPanel();

        test.getContentPane().setLayout(new GridBagLayout());
        constr.gridx = 0;
        constr.gridy = 0;
        // Fill and weights of 1 make the green panel take all the space, so it covers the blue
        // content pane.
        constr.fill = GridBagConstraints.BOTH;
        constr.weightx = 1;
        constr.weighty = 1;
        constr.gridwidth = GridBagConstraints.REMAINDER;
        test.getContentPane().add(area, constr);

        area.setBackground(Color.green);
        area.setLayout(new GridBagLayout());
        area.setVisible(true);

        test.setVisible(true);
        System.out.println("Test is " + test);
    }

    /**
     * No application mode is defined for this frame.
     * @return null
     */
    public ApplicationMode getApplicationMode()
    {
        return null;
    }
}
