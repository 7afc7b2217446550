/*
 * A transparent Swing panel that holds any Icon and paints it scaled on every repaint. The image
 * can be given as an Icon, Image, URL, File, path or stream. The File, path and stream setters
 * decode through ImageIO. Each setter repaints. paintComponent either stretches the image over the
 * whole panel or, when centralizado is set, draws a square sized by the redimensionamento mode.
 */
package selnevan.bean.image;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

import selnevan.classe.Fonte;

public class VRImage extends JPanel {

    /**
     * paintComponent compares this with "Horizontal" and "Vertical". Any other value keeps the
     * default 70% square. It must not be null while centralizado is true, since equals is called
     * on it.
     */
    private String redimensionamento = "";
    /**
     * When false, the image is stretched to the full panel size, ignoring its aspect ratio.
     */
    private boolean centralizado = false;

    public String getRedimensionamento() {
        return redimensionamento;
    }

    public void setRedimensionamento(String redimensionamento) {
        this.redimensionamento = redimensionamento;
    }

    public boolean isCentralizado() {
        return centralizado;
    }

    public void setCentralizado(boolean centralizado) {
        this.centralizado = centralizado;
    }
    /**
     * Public and read directly by paintComponent; every setter below replaces it.
     */
    public Icon image = null;

    public VRImage() {
        initComponents();
        setFont(Fonte.getFont());
    }

    public void setIcon(Icon i_icon) throws Exception {
        image = i_icon;
        repaint();
    }

    public Icon getIcon() throws Exception {
        return image;
    }

    public Image getImage() throws Exception {
        // Throws ClassCastException if the held Icon is not an ImageIcon, and NullPointerException
        // if none is set.
        return ((ImageIcon) image).getImage();
    }

    public void setImage(Image i_image) throws Exception {
        image = new ImageIcon(i_image);
        repaint();
    }

    public void setImage(URL i_url) throws Exception {
        if (i_url != null) {
            image = new ImageIcon(i_url);
        } else {
            image = null;
        }
        repaint();
    }

    /**
     * ImageIO.read returns null for an unsupported format, which clears the image as a null URL
     * does.
     */
    public void setImage(File i_file) throws Exception {
        Image oImage = ImageIO.read(i_file);
        image = oImage != null ? new ImageIcon(oImage) : null;
        repaint();
    }

    public void setImage(String i_caminho) throws Exception {
        // A relative path is resolved against the process working directory; an unreadable file
        // makes ImageIO.read throw.
        Image oImage = ImageIO.read(new File(i_caminho));
        image = oImage != null ? new ImageIcon(oImage) : null;
        repaint();
    }

    public void setImage(InputStream i_input) throws Exception {
        // ImageIO.read does not close the stream, so the caller keeps ownership of it.
        Image oImage = ImageIO.read(i_input);
        image = oImage != null ? new ImageIcon(oImage) : null;
        repaint();
    }

    /**
     * Any other Icon than an ImageIcon is first painted at its own size into an image, which is
     * then scaled as an ImageIcon's is.
     */
    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        Image oImage = null;
        if (image instanceof ImageIcon) {
            oImage = ((ImageIcon) image).getImage();
        } else if (image != null && image.getIconWidth() > 0 && image.getIconHeight() > 0) {
            oImage = new BufferedImage(image.getIconWidth(), image.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
            image.paintIcon(this, oImage.getGraphics(), 0, 0);
        } else {
            g.drawImage(null, 0, 0, null);
        }
        if (oImage != null) {
            Dimension dimension = getSize();

            // default square side: 70% of the smaller panel dimension
            int tamanho = 0;
            // For example, a 300x200 panel gives tamanho 140, then x 80 and y 30.
            if (dimension.getHeight() < dimension.getWidth()) {
                tamanho = (int) (dimension.getHeight() * 0.7);
            } else {
                tamanho = (int) (dimension.getWidth() * 0.7);
            }

            int x = (int) (dimension.getWidth() - tamanho) / 2;
            int y = (int) (dimension.getHeight() - tamanho) / 2;
            if (centralizado) {
                // Horizontal uses the width as the side and centres it vertically, e.g. 100x200
                // gives y=50.
                if (redimensionamento.equals("Horizontal")) {
                    x = 0;
                    y = (int) (dimension.getHeight() - (int) dimension.getWidth()) / 2;
                    tamanho = (int) dimension.getWidth();
                } else if (redimensionamento.equals("Vertical")) {
                    // Vertical uses the height as the side and centres it horizontally, e.g.
                    // 200x100 gives x=50.
                    x = (int) (dimension.getWidth() - (int) dimension.getHeight()) / 2;
                    y = 0;
                    tamanho = (int) dimension.getHeight();
                }
                // The image is always drawn as a square here, whatever its own aspect ratio.
                g.drawImage(oImage, x, y, tamanho, tamanho, this);
            } else {
                // Passing this as the observer lets the panel repaint as an asynchronously loaded
                // image arrives.
                g.drawImage(oImage, 0, 0, (int) dimension.getWidth(), (int) dimension.getHeight(), this);
            }
        }
    }

    private void initComponents() {
        // Non-opaque so the parent's background shows around and through the drawn image.
        setOpaque(false);
    }
}
