package opus.ui.components;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * A panel that paints an image from the program's resources, stretched to its size.
 */
public class JImagePanel extends JPanel
{

    private Image image;

    public void setImgName(String imgName)
    {
        image = new ImageIcon(JImagePanel.class.getResource("/" + imgName)).getImage();
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        if (image != null)
        {
            g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
        }
    }
}
