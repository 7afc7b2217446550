/*
 * Numeric field with a two-decimal mask and a small button beside it. The button, or F9 in the
 * field, opens a popup keypad just below the field. initComponents builds two layouts: the keypad
 * inside pnlPopUp, and the field plus button on this panel. Both triggers call abrirCalculadora,
 * and any exception it throws is passed to Util.exibirMensagemErro.
 */
package selnevan.bean.calculadora;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;
import javax.swing.LayoutStyle;

import selnevan.bean.button.VRButton;
import selnevan.bean.panel.VRPanel;
import selnevan.bean.textField.VRTextField;
import selnevan.classe.Util;

public class VRCalculadora extends VRPanel {
	
	/**
	 * One popup per instance, reused every time the keypad opens.
	 */
	private JPopupMenu popUp = new JPopupMenu();
	
	private VRButton btn0;
	private VRButton btn1;
	private VRButton btn2;
	private VRButton btn3;
	private VRButton btn4;
	private VRButton btn5;
	private VRButton btn6;
	private VRButton btn7;
	private VRButton btn8;
	private VRButton btn9;
	private VRButton btnAdicao;
	private VRButton btnC;
	/**
	 * The 24 by 20 button next to the field that opens the keypad.
	 */
	private VRButton btnCalculadora;
	private VRButton btnDivisao;
	private VRButton btnIgual;
	private VRButton btnMultiplicacao;
	private VRButton btnPonto;
	private VRButton btnSubtracao;
	/**
	 * Content placed into the popup; it wraps vRPanel1 at its preferred size.
	 */
	private VRPanel  pnlPopUp;
	/**
	 * Entry field at the top of the keypad, 160 pixels wide to match four 40-pixel columns.
	 */
	private VRTextField txtCampo;
	/**
	 * The visible value field on this panel itself.
	 */
	private VRTextField txtValor;
	/**
	 * The keypad grid, nested in pnlPopUp without a border.
	 */
	private VRPanel vRPanel1;

	/**
	 * Builds both layouts; the popup stays empty until abrirCalculadora adds pnlPopUp to it.
	 */
	public VRCalculadora() {
		initComponents();
	}
    
      
    /** 
     * Abre calculadora. 
     * @throws Exception
     */
    public void abrirCalculadora() throws Exception {   	
    	// Adding on every call does not duplicate the panel. Swing removes a component from its
    	// old parent before adding it, so the popup keeps one child.
    	popUp.add(pnlPopUp);
    	// These coordinates are in this panel's space, which is also the space show uses. A field
    	// at (0, 0) that is 20 pixels high puts the popup's corner at (0, 20), right under it.
    	int x = txtValor.getX();
    	int y = txtValor.getY() + txtValor.getHeight();

    	popUp.setSize(pnlPopUp.getWidth(), pnlPopUp.getHeight());
    	popUp.show(this, x, y);
    	
    	// Focus moves to the keypad's entry field only after the popup is visible.
    	txtCampo.requestFocus();
    }
    
    
    /** Inicializa os componentes. */
    private void initComponents() {

        // Every component is created before any is configured or laid out, because the layouts
        // below refer to all of them.
        pnlPopUp = new VRPanel();
        vRPanel1 = new VRPanel();
        btn7 = new VRButton();
        btnC = new VRButton();
        txtCampo = new VRTextField();
        btn0 = new VRButton();
        btnPonto = new VRButton();
        btnAdicao = new VRButton();
        btnIgual = new VRButton();
        btn1 = new VRButton();
        btn2 = new VRButton();
        btn3 = new VRButton();
        btnSubtracao = new VRButton();
        btn4 = new VRButton();
        btn5 = new VRButton();
        btn6 = new VRButton();
        btnMultiplicacao = new VRButton();
        btn8 = new VRButton();
        btnDivisao = new VRButton();
        btn9 = new VRButton();
        txtValor = new VRTextField();
        btnCalculadora = new VRButton();

        pnlPopUp.setBorder(null);

        vRPanel1.setBorder(null);

        // Labels only; each button's place in the grid is decided by the layout groups further
        // down.
        btn7.setText("7");

        btnC.setText("C");

        btn0.setText("0");

        btnPonto.setText(".");

        btnAdicao.setText("+");

        btnIgual.setText("=");

        btn1.setText("1");

        btn2.setText("2");

        btn3.setText("3");

        btnSubtracao.setText("-");

        btn4.setText("4");

        btn5.setText("5");

        btn6.setText("6");

        btnMultiplicacao.setText("*");

        btn8.setText("8");

        btnDivisao.setText("/");

        btn9.setText("9");

        // Every key shares one listener, which reads the key from the button's text. The keys have
        // no side margins, so that the label fits in the 40-pixel cell.
        for (VRButton btn : new VRButton[]{btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9,
                btnPonto, btnAdicao, btnSubtracao, btnMultiplicacao, btnDivisao, btnIgual, btnC}) {
            btn.setMargin(new Insets(btn.getMargin().top, 0, btn.getMargin().bottom, 0));
            btn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    btnTeclaActionPerformed(evt);
                }
            });
        }

        GroupLayout vRPanel1Layout = new GroupLayout(vRPanel1);
        vRPanel1.setLayout(vRPanel1Layout);
        // Horizontally, txtCampo and btnC start at the left edge. Four rows follow: 7 8 9 /, 4 5 6
        // *, 1 2 3 -, and . 0 = +. Each cell is fixed at 40 pixels, so every row is 160 pixels
        // wide.
        vRPanel1Layout.setHorizontalGroup(
            vRPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(txtCampo, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
            .addComponent(btnC, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
            .addGroup(vRPanel1Layout.createSequentialGroup()
                .addComponent(btn7, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addComponent(btn8, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addComponent(btn9, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addComponent(btnDivisao, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
            .addGroup(vRPanel1Layout.createSequentialGroup()
                .addComponent(btn4, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addComponent(btn5, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addComponent(btn6, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addComponent(btnMultiplicacao, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
            .addGroup(vRPanel1Layout.createSequentialGroup()
                .addComponent(btn1, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addComponent(btn2, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addComponent(btn3, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addComponent(btnSubtracao, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
            .addGroup(vRPanel1Layout.createSequentialGroup()
                .addComponent(btnPonto, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addComponent(btn0, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addComponent(btnIgual, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addComponent(btnAdicao, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
        );
        // Vertically the order is: the entry field, a 4-pixel gap, C, a 1-pixel gap, the 7-9 row,
        // and another 1-pixel gap. The remaining three rows follow with no explicit gap, each at
        // its preferred height.
        vRPanel1Layout.setVerticalGroup(
            vRPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(vRPanel1Layout.createSequentialGroup()
                .addComponent(txtCampo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(4, 4, 4)
                .addComponent(btnC, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addGroup(vRPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(btn7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btn8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btn9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnDivisao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(1, 1, 1)
                .addGroup(vRPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(btn4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btn5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btn6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnMultiplicacao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(vRPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(btn1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btn2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btn3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnSubtracao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(vRPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(btnPonto, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btn0, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnIgual, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnAdicao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        );

        // The popup panel holds the keypad at exactly its preferred size in both directions, so it
        // is exactly as big as the grid.
        GroupLayout pnlPopUpLayout = new GroupLayout(pnlPopUp);
        pnlPopUp.setLayout(pnlPopUpLayout);
        pnlPopUpLayout.setHorizontalGroup(
            pnlPopUpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(vRPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
        pnlPopUpLayout.setVerticalGroup(
            pnlPopUpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(vRPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        this.setBorder(null);

        // Only txtValor gets a mask; txtCampo inside the keypad keeps VRTextField's default.
        txtValor.setMascara("Decimal 2");
        // A key listener rather than a key binding, so F9 opens the keypad only while txtValor has
        // focus.
        txtValor.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtValorKeyPressed(evt);
            }
        });

        // The icon is read from the classpath at this path, so the resource must be packaged with
        // the class.
        btnCalculadora.setIcon(new ImageIcon(getClass().getResource("/selnevan/bean/calculadora/calculadora.png")));
        btnCalculadora.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCalculadoraActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The field prefers 73 pixels and takes all extra width. It is followed by the standard
        // related gap and the button, fixed at 24; trailing alignment keeps the button at the
        // right edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(txtValor, GroupLayout.DEFAULT_SIZE, 73, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnCalculadora, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
        );
        // The button is fixed at 20 pixels high, while the field keeps its preferred height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(txtValor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(btnCalculadora, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
        );
    }

    private void btnCalculadoraActionPerformed(ActionEvent evt) {
    	// Any exception from opening is passed to Util.exibirMensagemErro with the title Atenção,
    	// instead of propagating into Swing's event handling.
    	try {
			abrirCalculadora();
		} catch (Exception ex) {
			Util.exibirMensagemErro(ex, "Atenção");
		}
    }

    /**
     * Digits, the point and the operators are added to the keypad field; C clears it and = writes
     * the result into the value field, clears the keypad field and closes the keypad.
     */
    private void btnTeclaActionPerformed(ActionEvent evt) {
    	try {
    		String tecla = ((VRButton) evt.getSource()).getText();

    		if (tecla.equals("C")) {
    			txtCampo.setText("");
    		} else if (tecla.equals("=")) {
    			txtValor.setDouble(calcular(txtCampo.getText()));
    			txtCampo.setText("");
    			popUp.setVisible(false);
    		} else {
    			txtCampo.setText(txtCampo.getText() + tecla);
    		}
    	} catch (Exception ex) {
    		Util.exibirMensagemErro(ex, "Atenção");
    	}
    }

    /**
     * Works the expression out from left to right, with no precedence: "2+3*4" gives 20. A missing
     * number, as in "5+", throws NumberFormatException.
     */
    private double calcular(String expressao) throws Exception {
    	String[] numeros = expressao.split("[-+*/]", -1);
    	double resultado = Double.parseDouble(numeros[0]);
    	int posicao = numeros[0].length();

    	for (int i = 1; i < numeros.length; i++) {
    		char operador = expressao.charAt(posicao);
    		double valor = Double.parseDouble(numeros[i]);

    		if (operador == '+') {
    			resultado += valor;
    		} else if (operador == '-') {
    			resultado -= valor;
    		} else if (operador == '*') {
    			resultado *= valor;
    		} else {
    			resultado /= valor;
    		}
    		posicao += numeros[i].length() + 1;
    	}
    	return resultado;
    }

    private void txtValorKeyPressed(KeyEvent evt) {
    	try {
    	  // Only F9 opens the keypad; every other key passes through untouched.
    	  if (evt.getKeyCode() == KeyEvent.VK_F9)
    		abrirCalculadora();
    	} catch (Exception ex) {
			Util.exibirMensagemErro(ex, "Atenção");
		}
    }
}
