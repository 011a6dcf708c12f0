package opus.ui.components;

import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class JOpusFrame extends JFrame
{

    /**
     * Closes the frame as its default close operation says, as the native close button would.
     */
    public void close()
    {
        dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    }
}
