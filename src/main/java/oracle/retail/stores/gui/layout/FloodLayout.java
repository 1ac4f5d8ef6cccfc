package oracle.retail.stores.gui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * This layout manager extends the standard grid layout and allows components
 * to flood through multiple cells in the grid. Each component may carry a
 * {@link FloodConstraints} giving the number of cells it floods to the east
 * and to the south.
 */
public class FloodLayout extends GridLayout implements LayoutManager2
{
    /**
     * Serialized form identifier; keep it stable while the fields are unchanged.
     */
    private static final long serialVersionUID = -5828804057944014219L;

    /** Default cell layout constraints */
    protected static final FloodConstraints defaultConstraints = new FloodConstraints();

    /** Layout constraints for components */
    protected Hashtable<Component, FloodConstraints> comptable;

    /** cells in the grid that are filled by other components */
    private Map<Integer, List<Integer>> flooded;

    /**
     * Creates a Layout Manager instance with one row and no gaps.
     */
    public FloodLayout()
    {
        // GridLayout with zero columns: the column count is derived from the number of cells.
        super(1, 0, 0, 0);
        comptable = new Hashtable<Component, FloodConstraints>(1);
    }

    /**
     * Creates a Layout Manager instance with the given rows and columns and no
     * gaps.
     * 
     * @param rows number of rows
     * @param cols number of columns
     */
    public FloodLayout(int rows, int cols)
    {
        super(rows, cols, 0, 0);
        comptable = new Hashtable<Component, FloodConstraints>(1);
    }

    /**
     * Creates a Layout Manager instance. The gaps between components in the row and column are horizontal and vertical
     * gaps respectively.
     * 
     * @param rows number of rows
     * @param cols number of columns
     * @param hgap horizontal gap
     * @param vgap vertical gap
     */
    public FloodLayout(int rows, int cols, int hgap, int vgap)
    {
        super(rows, cols, hgap, vgap);
        comptable = new Hashtable<Component, FloodConstraints>(1);
    }

    /**
     * Sets the constraints for the specified component. A copy of the
     * constraints is stored.
     * 
     * @param comp the component
     * @param constraints the component’s constraints
     */
    public void setConstraints(Component comp, FloodConstraints constraints)
    {
        // A copy is stored, so later changes to the caller's object do not alter the layout. A
        // null constraints argument throws NullPointerException.
        comptable.put(comp, (FloodConstraints)constraints.clone());
    }

    /**
     * Looks up the component’s layout constraints.
     * 
     * @param comp the component to look up
     * @return FloodConstraints the FloodConstraints for the specified component
     */
    public FloodConstraints getConstraints(Component comp)
    {
        FloodConstraints constraints = comptable.get(comp);

        if (constraints == null)
        {
            // A lookup miss stores a default entry (no flood either way), so this call never
            // returns null and adds entries to comptable as a side effect.
            setConstraints(comp, (FloodConstraints)defaultConstraints.clone());
            constraints = comptable.get(comp);
        }
        return (constraints);
    }

    /**
     * Adds the specified component with the specified constraints to the layout.
     * 
     * @param comp the component to be added.
     * @param constraints the component’s constraints
     */
    public void addLayoutComponent(Component comp, Object constraints)
    {
        // A null constraint adds nothing; such a component later gets default constraints through
        // getConstraints. Any other type throws.
        if (constraints instanceof FloodConstraints)
        {
            setConstraints(comp, (FloodConstraints)constraints);
        }
        else if (constraints != null)
        {
            throw new IllegalArgumentException("cannot add to layout: constraints must be a FloodConstraint");
        }
    }

    /**
     * Removes the specified component from this layout.
     * 
     * @param comp the component to be removed.
     */
    public void removeLayoutComponent(Component comp)
    {
        super.removeLayoutComponent(comp);
        removeConstraints(comp);
    }

    /**
     * Remove the constraints for the specified component.
     */
    private void removeConstraints(Component comp)
    {
        comptable.remove(comp);
    }

    /**
     * Returns the alignment along the x axis.
     * 
     * @param target the target container
     * @return The x axis alignment.
     */
    public float getLayoutAlignmentX(Container target)
    {
        return 0.5f;
    }

    /**
     * Returns the alignment along the y axis.
     * 
     * @param target the target container
     * @return The y axis alignment.
     */
    public float getLayoutAlignmentY(Container target)
    {
        return 0.5f;
    }

    /**
     * Invalidates the layout.
     * 
     * @param target the target container
     */
    public void invalidateLayout(Container target)
    {
        // The flooded-cell map is rebuilt on each layoutContainer run.
        flooded = null;
    }

    /**
     * The maximum size that can be used for the container.
     * 
     * @param target the target container
     * @return maximum size that can use this layout. <code>Dimension(Integer.MAX_VALUE,Integer.MAX_VALUE)</code>
     */
    public Dimension maximumLayoutSize(Container target)
    {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    /**
     * The preferred size of the container, counting flooded cells.
     * 
     * @param parent the target container
     * @return the preferred size
     */
    public Dimension preferredLayoutSize(Container parent)
    {
        return layoutSize(parent, true);
    }

    /**
     * The minimum size of the container, counting flooded cells.
     * 
     * @param parent the target container
     * @return the minimum size
     */
    public Dimension minimumLayoutSize(Container parent)
    {
        return layoutSize(parent, false);
    }

    /**
     * Compute the container size from the cell count and the largest component size.
     */
    private Dimension layoutSize(Container parent, boolean preferred)
    {
        synchronized (parent.getTreeLock())
        {
            Insets insets = parent.getInsets();
            int ncells = getCellCount(parent);
            int nrows = getRows();
            int ncols = getColumns();

            if (nrows > 0)
            {
                ncols = ((ncells + nrows) - 1) / nrows;
            }
            else
            {
                nrows = ((ncells + ncols) - 1) / ncols;
            }

            int w = 0;
            int h = 0;
            for (int i = 0; i < parent.getComponentCount(); i++)
            {
                Component comp = parent.getComponent(i);
                Dimension d = preferred ? comp.getPreferredSize() : comp.getMinimumSize();
                // A flooded component shares its size, less the gaps it spans, among its cells.
                FloodConstraints constraints = getConstraints(comp);
                int east = Math.max(constraints.floodEast, FloodConstraints.NO_FLOOD);
                int south = Math.max(constraints.floodSouth, FloodConstraints.NO_FLOOD);
                w = Math.max(w, (d.width - east * getHgap() + east) / (east + 1));
                h = Math.max(h, (d.height - south * getVgap() + south) / (south + 1));
            }
            return new Dimension(insets.left + insets.right + ncols * w + (ncols - 1) * getHgap(),
                    insets.top + insets.bottom + nrows * h + (nrows - 1) * getVgap());
        }
    }

    /**
     * Lays out the specified container using this grid layout.
     * 
     * @param parent the container in which to do the layout
     */
    public void layoutContainer(Container parent)
    {
        synchronized (parent.getTreeLock())
        {
            int ncomponents = parent.getComponentCount();

            if (ncomponents == 0)
            {
                return;
            }

            // Counts each component as (1 + floodEast) * (1 + floodSouth) cells.
            int ncells = getCellCount(parent);

            int nrows = getRows();
            int ncols = getColumns();

            if (nrows > 0)
            {
                // Ceiling division, e.g. 5 cells in 2 rows give 3 columns. GridLayout does not
                // allow rows and columns to both be zero, so the divisor is positive.
                ncols = ((ncells + nrows) - 1) / nrows;
            }
            else
            {
                nrows = ((ncells + ncols) - 1) / ncols;
            }

            Insets insets = parent.getInsets();

            int w = parent.getWidth() - (insets.left + insets.right);
            int h = parent.getHeight() - (insets.top + insets.bottom);

            // Size of one cell after removing gaps, e.g. width 300, hgap 5 and 3 columns give (300
            // - 10) / 3 = 96.
            w = (w - (ncols - 1) * getHgap()) / ncols;
            h = (h - (nrows - 1) * getVgap()) / nrows;

            int i = -1;

            // A fresh map per layout pass; isFlooded depends on it being set before the loops run.
            flooded = new HashMap<Integer, List<Integer>>(ncols);

            if (parent.getComponentOrientation().isLeftToRight())
            {
                for (int r = 0, y = insets.top; r < nrows; r++, y += h + getVgap())
                {
                    for (int c = 0, x = insets.left; c < ncols; c++, x += w + getHgap())
                    {
                        // Cells already covered by an earlier component take no component, so the
                        // component index i advances only on free cells.
                        if (isFlooded(c, r))
                        {
                            continue;
                        }
                        i++;

                        // the cells covered by a flooded component are skipped as flooded
                        doLayoutCell(parent, i, ncols, c, r, x, y, w, h);
                    }
                }
            }
            else
            {
                for (int r = 0, y = insets.top; r < nrows; r++, y += h + getVgap())
                {
                    for (int c = 0, x = parent.getWidth() - insets.right - w; c < ncols; c++, x -= w + getHgap())
                    {
                        if (isFlooded(c, r))
                        {
                            continue;
                        }
                        i++;
                        doLayoutCell(parent, i, ncols, c, r, x, y, w, h);
                    }
                }
            }
        }
    }

    /**
     * Has this cell has already been flooded?
     */
    private boolean isFlooded(int col, int row)
    {
        List<Integer> cells = flooded.get(row);
        return cells != null ? cells.contains(col) : false;
    }

    /**
     * Lay out the component at index i in the cell at column c and row r,
     * sized to cover its flooded cells, and record the flooded cells.
     * 
     * @return the constraints of the component, or null if there is no
     *         component at index i
     */
    private FloodConstraints doLayoutCell(Container parent, int i, int ncols, int c, int r, int x, int y, int w, int h)
    {
        FloodConstraints constraints = null;

        // Cells beyond the last component stay empty and return null.
        if (i < parent.getComponentCount())
        {
            Component comp = parent.getComponent(i);
            constraints = getConstraints(comp);

            boolean flood = false;

            if (constraints != null)
            {
                // Only positive counts flood; zero or negative counts keep a single cell.
                if (constraints.floodEast > FloodConstraints.NO_FLOOD)
                {
                    // Spans the extra cells and the gaps between them, e.g. w = 96, hgap = 5 and
                    // floodEast = 1 give 96 * 2 + 5 = 197.
                    if (!parent.getComponentOrientation().isLeftToRight())
                    {
                        x -= (w + getHgap()) * constraints.floodEast;
                    }
                    w = (w * (constraints.floodEast + 1)) + (getHgap() * constraints.floodEast);
                    flood = true;
                }

                if (constraints.floodSouth > FloodConstraints.NO_FLOOD)
                {
                    h = (h * (constraints.floodSouth + 1)) + (getVgap() * constraints.floodSouth);
                    flood = true;
                }
            }

            comp.setBounds(x, y, w, h);

            if (flood)
            {
                // Marks the rows from r through r + floodSouth so later cells in those rows are
                // skipped.
                for (int floody = r; floody <= (r + constraints.floodSouth); floody++)
                {
                    List<Integer> cells = flooded.get(floody);

                    if (cells == null)
                    {
                        cells = new ArrayList<Integer>();
                        flooded.put(floody, cells);
                    }

                    for (int floodx = c; floodx <= (c + constraints.floodEast); floodx++)
                    {
                        cells.add(floodx);
                    }
                }
            }

        }

        return constraints;
    }

    /**
     * Get the cell count for this container.
     */
    protected int getCellCount(Container parent)
    {
        int count = 0;

        // Every component is looked up, so each one gets a constraints entry if it had none.
        for (int i = parent.getComponentCount() - 1; i >= 0; i--)
        {
            Component comp = parent.getComponent(i);
            FloodConstraints constraints = getConstraints(comp);
            if (constraints != null)
            {
                count += (constraints.floodEast + 1) * (constraints.floodSouth + 1) - 1;
            }
            count++;
        }

        return count;
    }
}
