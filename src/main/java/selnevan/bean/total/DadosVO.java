/*
 * Holds one VRTotal column's header text and horizontal alignment, which starts as JLabel.CENTER.
 */
package selnevan.bean.total;

import javax.swing.JLabel;

public class DadosVO {
    public String nomeColuna = "";
    public int alinhamento = JLabel.CENTER;
}
