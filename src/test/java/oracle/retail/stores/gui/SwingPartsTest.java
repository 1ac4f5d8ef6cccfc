/*
 * Checks FloodLayout cell bounds in a shown frame and in a panel laid out directly, plus
 * FloodLayout preferred size. A FloodConstraints(east, south) makes a component span extra cells
 * to its right or below. Later components fill the remaining free cells row by row. The first test
 * also drives a URLLabel with synthetic mouse events and records the action commands it fires.
 */
package oracle.retail.stores.gui;

import static org.junit.Assert.assertEquals;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import oracle.retail.stores.gui.layout.FloodConstraints;
import oracle.retail.stores.gui.layout.FloodLayout;

import org.junit.Test;

/**
 * Job 29: FloodLayout lays out a grid in a frame where a cell floods into its east neighbour, and
 * a grid where a cell floods into the one below; a URLLabel in the frame acts on a click.
 */
public class SwingPartsTest
{
    @Test
    public void floodLayoutAndUrlLabelWorkInFrame() throws Exception
    {
        final List<String> commands = new ArrayList<String>();
        // Two rows with columns left to the layout. A takes two cells, so the five buttons fill
        // six cells and the grid has three columns.
        final JPanel grid = new JPanel(new FloodLayout(2, 0));
        final URLLabel link = new URLLabel("Help");
        final JFrame frame = new JFrame();
        // The frame is built, shown and validated on the event thread. invokeAndWait blocks until
        // then, so bounds read below are already laid out.
        SwingUtilities.invokeAndWait(() ->
        {
            grid.add(new JButton("A"), new FloodConstraints(1, 0));
            grid.add(new JButton("B"));
            for (String name : new String[] {"C", "D", "E"})
            {
                grid.add(new JButton(name));
            }
            link.setName("help");
            link.addActionListener(e -> commands.add(e.getActionCommand()));
            frame.getContentPane().add(grid);
            frame.getContentPane().add(link, "South");
            frame.setSize(400, 300);
            frame.setVisible(true);
            frame.validate();
        });
        try
        {
            assertEquals(1, link.getActionListeners().length);
            // Integer division; the expected rectangles assume each cell is exactly w by h.
            int w = grid.getWidth() / 3;
            int h = grid.getHeight() / 2;
            // Row 0 holds A at 2w wide, then B; row 1 holds C, D and E, with E (index 4) in the
            // third column.
            assertEquals(new Rectangle(0, 0, 2 * w, h), grid.getComponent(0).getBounds());
            assertEquals(new Rectangle(2 * w, 0, w, h), grid.getComponent(1).getBounds());
            assertEquals(new Rectangle(0, h, w, h), grid.getComponent(2).getBounds());
            assertEquals(new Rectangle(2 * w, h, w, h), grid.getComponent(4).getBounds());

            SwingUtilities.invokeAndWait(() ->
            {
                // Entering should set the hand cursor; the click should fire an action whose
                // command is the name set above.
                link.dispatchEvent(new MouseEvent(link, MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 0, false));
                link.dispatchEvent(new MouseEvent(link, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
            });
            assertEquals(Cursor.HAND_CURSOR, link.getCursor().getType());
            assertEquals("[help]", commands.toString());
        }
        finally
        {
            // Disposed in finally so a failed assertion does not leave the window open.
            frame.dispose();
        }
    }

    @Test
    public void floodSouthKeepsEachComponentInItsCell()
    {
        // Three columns; A floods one cell down, covering column 0 of rows 0 and 1. B and C finish
        // row 0, so D moves to column 1 of row 1. E ends row 1 and F lands in row 2, giving three
        // rows of 100.
        JPanel grid = new JPanel(new FloodLayout(0, 3));
        grid.add(new JButton("A"), new FloodConstraints(0, 1));
        for (String name : new String[] {"B", "C", "D", "E", "F"})
        {
            grid.add(new JButton(name));
        }
        grid.setSize(300, 300);
        grid.doLayout();
        assertEquals(new Rectangle(0, 0, 100, 200), grid.getComponent(0).getBounds());
        assertEquals(new Rectangle(100, 100, 100, 100), grid.getComponent(3).getBounds());
        assertEquals(new Rectangle(0, 200, 100, 100), grid.getComponent(5).getBounds());
    }

    @Test
    public void preferredSizeCountsFloodedCells()
    {
        // One row: the first X spans two cells and the second one, so the preferred width is three
        // button widths.
        JPanel grid = new JPanel(new FloodLayout(1, 0));
        grid.add(new JButton("X"), new FloodConstraints(1, 0));
        grid.add(new JButton("X"));
        Dimension cell = new JButton("X").getPreferredSize();
        assertEquals(new Dimension(3 * cell.width, cell.height), grid.getPreferredSize());
    }
}
