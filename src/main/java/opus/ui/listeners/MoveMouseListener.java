/*
 * Moves the window that holds the target by the distance the pointer has travelled since the
 * press. mousePressed saves the pointer's screen point and the window's location, and each
 * mouseDragged adds the pointer's offset to that saved location. The other callbacks do nothing.
 */
package opus.ui.listeners;

import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Dragging the component moves the window that holds it, for frames without a native title bar.
 */
public class MoveMouseListener implements MouseListener, MouseMotionListener
{

    private final JComponent target;
    private Point startDrag;
    private Point startLocation;

    public MoveMouseListener(JComponent target)
    {
        this.target = target;
    }

    public void mousePressed(MouseEvent e)
    {
        startDrag = e.getLocationOnScreen();
        startLocation = SwingUtilities.getWindowAncestor(target).getLocation();
    }

    public void mouseDragged(MouseEvent e)
    {
        Point current = e.getLocationOnScreen();
        Window window = SwingUtilities.getWindowAncestor(target);
        // This needs a prior mousePressed to have set both points. For example, a window at
        // (100,100) pressed at (205,105) and dragged to (235,125) moves to (130,120).
        window.setLocation(startLocation.x + current.x - startDrag.x, startLocation.y + current.y - startDrag.y);
    }

    public void mouseClicked(MouseEvent e)
    {
    }

    public void mouseReleased(MouseEvent e)
    {
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
    }

    public void mouseMoved(MouseEvent e)
    {
    }
}
