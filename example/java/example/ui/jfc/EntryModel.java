package example.ui.jfc;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.Action;
import javax.swing.JPanel;

import oracle.retail.stores.foundation.manager.ui.LayoutIfc;
import oracle.retail.stores.foundation.manager.ui.UIModel;
import oracle.retail.stores.foundation.manager.ui.UIScreenIfc;
import oracle.retail.stores.foundation.manager.ui.UITopPanelIfc;
import oracle.retail.stores.foundation.manager.ui.jfc.AlphaNumericTextField;
import oracle.retail.stores.foundation.manager.ui.jfc.CRFAction;
import oracle.retail.stores.foundation.manager.ui.jfc.CRFButtonBar;
import oracle.retail.stores.foundation.manager.ui.jfc.ConstrainedTextField;
import oracle.retail.stores.foundation.manager.ui.jfc.DecimalTextField;
import oracle.retail.stores.foundation.manager.ui.jfc.JFCScreen;
import oracle.retail.stores.foundation.manager.ui.jfc.JFCScreenIfc;
import oracle.retail.stores.foundation.manager.ui.jfc.ScreenBeanIfc;
import oracle.retail.stores.foundation.utility.xml.XMLUtility;

import org.w3c.dom.Element;

/**
 * Example of the application's part of the older UI stack: a model with a top panel and an
 * entry screen holding the ui/jfc text fields and a button bar from the BUTTON elements.
 */
public class EntryModel extends UIModel
{
    /**
     * Reads the model configuration.
     * @param xmlFileName the configuration file
     */
    public EntryModel(String xmlFileName)
    {
        super(xmlFileName);
    }

    /**
     * Creates the top panel and the entry screen; the buttons mail letters.
     * @param xmlCfg the configuration element
     */
    protected void createScreens(Element xmlCfg)
    {
        CRFButtonBar.setActionListener(CRFAction.MAIL_LISTENER);
        CRFButtonBar bar = CRFButtonBar.createNavButtonBar(XMLUtility.getChildElements(xmlCfg, "BUTTON"));
        EntryPanel entry = new EntryPanel(bar);
        putScreen(TOP_PANEL, new TopPanel());
        putScreen("entry", new JFCScreen(entry, "entry", "entry", bar.getCRFActions()));
    }

    /**
     * The top panel: shows one screen at a time.
     */
    static class TopPanel extends JFCScreen implements UITopPanelIfc
    {
        /**
         * Creates the panel.
         */
        TopPanel()
        {
            super(new JPanel(new BorderLayout()), TOP_PANEL, TOP_PANEL, new Action[0]);
        }

        /**
         * Shows a screen in the panel.
         * @param screen the screen
         */
        public void add(UIScreenIfc screen)
        {
            if (screen != this)
            {
                component.removeAll();
                component.add(((JFCScreenIfc)screen).getComponent());
                component.revalidate();
            }
        }

        /**
         * Removes a screen from the panel.
         * @param screen the screen
         */
        public void remove(UIScreenIfc screen)
        {
            component.remove(((JFCScreenIfc)screen).getComponent());
        }

        /**
         * Sets the layout.
         * @param layout the layout
         */
        public void setLayout(LayoutIfc layout)
        {
            super.setLayout(layout);
        }
    }

    /**
     * The entry screen bean: its model is the text of its fields.
     */
    static class EntryPanel extends JPanel implements ScreenBeanIfc
    {
        /** letters or digits */
        final AlphaNumericTextField id = new AlphaNumericTextField();
        /** an amount with two decimals */
        final DecimalTextField amount = new DecimalTextField();
        /** two to four characters */
        final ConstrainedTextField note = new ConstrainedTextField("", 2, 4);
        /** the buttons */
        final CRFButtonBar bar;

        /**
         * Lays out the fields above the button bar.
         * @param bar the button bar
         */
        EntryPanel(CRFButtonBar bar)
        {
            super(new GridLayout(4, 1));
            this.bar = bar;
            add(id);
            add(amount);
            add(note);
            add(bar);
        }

        /**
         * Returns the field values.
         * @return id, amount and note, the note marked with its validity
         */
        public Object getModel()
        {
            return id.getText() + " " + amount.getDoubleValue() + " " + note.getText() + (note.isInputValid() ? "" : "(invalid)");
        }

        /**
         * Sets the id.
         * @param model the id
         */
        public void setModel(Object model)
        {
            id.setText((String)model);
        }

        /** Nothing to configure. */
        public void configure()
        {
        }

        /** Nothing to activate. */
        public void activate()
        {
        }

        /** Nothing to deactivate. */
        public void deactivate()
        {
        }
    }
}
