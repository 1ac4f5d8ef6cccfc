/*
 * Shows a white panel holding one image, fetched from the dispatcher's "ResourceManager" for the
 * best-match UI locale. When no image comes back, it shows the image source text instead, which
 * breakHTMLString wraps as HTML with paragraph breaks near every 75 characters. The screen-bean
 * callbacks are empty, so the panel keeps no model.
 */
package oracle.retail.stores.foundation.manager.sim;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.retail.stores.common.utility.LocaleMap;
import oracle.retail.stores.foundation.tour.conduit.Dispatcher;

import org.apache.log4j.Logger;

/**
 * A pane with a logo used in a simulator
 *
 */
public class LogoPanel extends JPanel implements ScreenBeanIfc
{
    private static final long serialVersionUID = -2442195317809231999L;

    /**
     *      Logger
     */
    private static final Logger logger = Logger.getLogger( LogoPanel.class );

    /**
     *  breaks up an html string, inserting new lines at word breaks
     */
    protected String breakHTMLString(String longString)
    {
        // Works on a char copy so the chosen whitespace can be overwritten with '\n' in place
        // before the HTML pass.
        char[] workStringArray = longString.toCharArray();
        String newString = "<html>";

        // A break is forced once a segment reaches 75 characters, at the last whitespace seen in
        // it. If the segment has no whitespace, the count just resets and the long word stays
        // whole.
        int breakLength = 75;
        int lastBreak = -1;
        int segmentLength = 0;
        int i = 0;
        int i1 = 0;

        for (i=0; i < workStringArray.length; i++)
        {
          int linechar = workStringArray[i];
          if (linechar == ' ' || linechar == '\t' || linechar =='\n') // if we find a space, tab, '\n'
            {
                lastBreak = i;
            }

          // Example: 80 characters with a space at index 70. At index 75 the count hits 75, index
          // 70 becomes '\n', and the output has "<p>" there. An existing '\n' is itself the last
          // break, so it is kept.
          if (linechar == '\n' || segmentLength == breakLength)
          {
              // turn this location into a '\n'
              if (lastBreak >= 0)
                  workStringArray[lastBreak]='\n';
              lastBreak = -1;
              segmentLength = 0;
          }

            // Counted after the check, so the character that triggered a reset starts the next
            // segment at one.
            segmentLength++;
        }

        // now convert all new line chars to <p> in the html string
        for (i1=0; i1 < workStringArray.length; i1++)
        {
            if (workStringArray[i1] == '\n')
              newString = newString + "<p>";
            else
              newString = newString + workStringArray[i1];
        }

        newString = newString + "</html>";

        return(newString);
    }

    public LogoPanel(String imgSrc)
    {
        super(new GridBagLayout());

        StringBuffer logStr = new StringBuffer("LogoPanel(");
        // imgSrc must be non-null, because calling toString on it is its first use. The text built
        // here is reused as the icon description.
        logStr.append(imgSrc.toString()).append(")");
		
		if (logger.isInfoEnabled()) logger.info( "" + logStr.toString() + "" );

        // Get the ResourceManager from the Dispatcher to retrieve the image
        StringBuffer logStr2 = new StringBuffer("Retrieving image from ResourceManager: ");
        logStr2.append(imgSrc);
		if (logger.isInfoEnabled()) logger.info( "" + logStr2.toString() + "" );

        Dispatcher d = Dispatcher.getDispatcher();
        oracle.retail.stores.foundation.manager.ifc.
            ResourceManagerIfc rsrcMgr =
            (oracle.retail.stores.foundation.manager.ifc.ResourceManagerIfc)
            d.getManager("ResourceManager");
        // The locale is looked up under "UI_LOCALE_KEY" and narrowed to LocaleMap's best match, so
        // the image lookup follows the UI language.
        Locale locale = LocaleMap.getLocale("UI_LOCALE_KEY");
        Locale bestMatchLocale = LocaleMap.getBestMatch(locale);
        Image image = rsrcMgr.getImage(imgSrc, bestMatchLocale);

        if (logger.isInfoEnabled()) logger.info( "Creating logo" );

        GridBagConstraints c = new GridBagConstraints();
        c.weightx = 1.0;
        c.weighty = 1.0;
        // One cell spanning the row and filling both ways with full weight, so the logo or label
        // takes all the panel's space.
        c.gridwidth = GridBagConstraints.REMAINDER; //rest of row
        c.gridheight = 1;
        c.fill = GridBagConstraints.BOTH;

        setBackground(Color.white);

        // A null image falls back to a JLabel showing imgSrc in HTML form, so long names wrap.
        if (image != null)
        {
            ImageIcon icon = new ImageIcon(image, logStr.toString());
            JLabel logo = new JLabel(icon);
            add(logo,c);
        }
        else
        {
            // we couldn't find the image, so print a label instead
            JLabel logolabel = new JLabel(breakHTMLString(imgSrc));
            add(logolabel, c);
        }
		if (logger.isInfoEnabled()) logger.info( "" + logStr.toString() + "" );

    }
    /**
     * activate, configure and deactivate do nothing; getModel always returns null and setModel
     * ignores its argument.
     */
    public void activate()
    {
    }
    public void configure()
    {
    }
    public void deactivate()
    {
    }
    public Object getModel()
    {
        return(null);
    }
    public void setModel(Object beanModel)
    {
    }
}
