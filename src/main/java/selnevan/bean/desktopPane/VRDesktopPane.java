package selnevan.bean.desktopPane;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;

/**
 * Bean JDesktopPane
 *
 * Bean de desktop pane com uma imagem de plano de fundo, que pode ser
 * definida pela propriedade de imagem.
 *
 * @category Container
 */
public class VRDesktopPane extends JDesktopPane {

    /** Imagem de fundo */
    public Image img;


    /** Inicializar um desktop pane */
    public VRDesktopPane() {
        try {
            // A missing resource makes getResource return null and the ImageIcon call throw; the
            // exception is swallowed so img stays null and paintComponent shows the text instead.
            img = new ImageIcon(getClass().getResource("/selnevan/img/fundo.png")).getImage();
        } catch (Exception ex) {
        }
    }

    /**
     * Definir uma imagem de papel de parede para o componente.
     *
     * @param i_caminho Caminho da imagem.
     * @throws java.lang.Exception caso não encontre a imagem.
     */
    public void setImagem(String i_caminho) throws Exception {
        // The path is resolved against the classpath; a path not found there makes getResource
        // return null and the ImageIcon call throw, and the previous image is kept.
        img = new ImageIcon(getClass().getResource(i_caminho)).getImage();
    }

    @Override
    public void paintComponent(Graphics g) {
        // Painting the default background first keeps the area outside the centred square filled.
        super.paintComponent(g);
        if (img != null) {
            Dimension dimension = this.getSize();
            int tamanho = 0;
            // Takes the smaller side so the image is drawn as a square that fits; for 800x600 the
            // side is 600.
            if (dimension.getHeight() < dimension.getWidth()) {
                tamanho = (int) dimension.getHeight();
            } else {
                tamanho = (int) dimension.getWidth();
            }
            // Centres the square: for 800x600, x = (800 - 600) / 2 = 100 and y = 0.
            int x = (int) (dimension.getWidth() - tamanho) / 2;
            int y = (int) (dimension.getHeight() - tamanho) / 2;
            g.drawImage(img, x, y, tamanho, tamanho, this);
        } else {
            // Reached only when no image was loaded, since setImagem and the constructor leave img
            // null or replace it.
            g.drawString("Imagem não encontrada", 50, 50);
        }
    }

    private JDesktopPane jDesktopPane1;

    /** Criação e configuração visual dos componentes. */
    private void initComponents() {
        jDesktopPane1 = new JDesktopPane();

        jDesktopPane1.setBackground(SystemColor.menu);
        jDesktopPane1.setBorder(BorderFactory.createBevelBorder(
                javax.swing.border.BevelBorder.RAISED));
        setBackground(SystemColor.menu);
        setBorder(BorderFactory.createBevelBorder(
                javax.swing.border.BevelBorder.LOWERED));
        setForeground(new Color(0, 0, 0));
        setFont(new Font("Tahoma", Font.PLAIN, 11));
    }
}
