/*
 * Combines a masked date text field with a button that opens a JCalendar inside a popup menu, and
 * writes the picked day back into the field as dd/MM/yyyy. Button clicks and F6 both go through
 * abrirCalendario, which seeds the calendar from the field's text before showing the popup, and
 * the calendar's "day" property change then closes the popup and fills the field. Listener, focus,
 * enabled and required-field calls are forwarded to the inner text field, where enabled state and
 * obrigatorio together pick the field's background. A change listener on the shared
 * MenuSelectionManager is attached and detached along with the component's display lifecycle.
 */
package selnevan.bean.calendar;

import com.toedter.calendar.JCalendar;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;
import javax.swing.LayoutStyle;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import selnevan.bean.button.VRButton;
import selnevan.bean.internalFrame.VRInternalFrame;
import selnevan.bean.panel.VRPanel;
import selnevan.bean.textField.VRTextField;
import selnevan.classe.Util;

/**
 * Bean para exibir um campo de data.
 * Herda de Jpanel que por sua vez é um Container onde estão adicionados o txtData
 * e o btnData
 *
 */
@SuppressWarnings("serial")
public class VRCalendar extends VRPanel implements ActionListener, PropertyChangeListener {
	protected JCalendar jCalendar;
	/**
	 * Set to true when a day is picked through the popup; nothing in this class clears it.
	 */
	protected boolean dateSelected;
	private ChangeListener changeListener;

	private boolean obrigatorio = false;

  private JPopupMenu popup;

  private VRButton btnData;
  private VRTextField txtData;

	public VRCalendar() {
		initComponents();

		jCalendar = new JCalendar();
		// Only the "day" property is handled, and always firing it means a click on the already
		// selected day still closes the popup and fills the field.
		jCalendar.getDayChooser().addPropertyChangeListener("day", this);
		jCalendar.getDayChooser().setAlwaysFireDayProperty(true);
		// The month can be changed only through the spinner arrows, because the combo box is
		// disabled.
		jCalendar.getMonthChooser().getComboBox().setEnabled(false);
		jCalendar.getMonthChooser().getSpinner().setEnabled(true);

		btnData.addActionListener(this);

		popup = new JPopupMenu() {
			private static final long serialVersionUID = -6078272560337577761L;
		};
		popup.setLightWeightPopupEnabled(true);
		popup.add(jCalendar);

		// While the popup is open and the month combo box has focus, this listener puts the popup
		// at the head of the menu selection path.
		changeListener = new ChangeListener() {
		  boolean hasListened = false;

			@Override
      public void stateChanged(ChangeEvent e) {
        // setSelectedPath below fires another change event back into this listener; the flag makes
        // that one echo return at once instead of prepending the popup again and recursing.
        if (hasListened) {
          hasListened = false;

          return;
        }

        if (popup.isVisible() && jCalendar.getMonthChooser().getComboBox().hasFocus()) {
          MenuElement me[] =  MenuSelectionManager.defaultManager().getSelectedPath();
          // The copy is one slot longer so the popup sits at index 0 and the old path follows it,
          // e.g. a path of length 2 becomes [popup, me[0], me[1]].
          MenuElement newMe[] = new MenuElement[me.length + 1];

          newMe[0] = popup;

          for (int i = 0; i < me.length; i++) {
            newMe[i + 1] = me[i];
          }

          hasListened = true;

          MenuSelectionManager.defaultManager().setSelectedPath(newMe);
        }
      }
		};
	}

	/**
	 * The listener is registered on the shared default manager only while the field is in a
	 * displayed window, so a closed form is not kept referenced by it.
	 */
	@Override
	public void addNotify() {
		super.addNotify();
		MenuSelectionManager.defaultManager().addChangeListener(changeListener);
	}

	@Override
	public void removeNotify() {
		MenuSelectionManager.defaultManager().removeChangeListener(changeListener);
		super.removeNotify();
	}

	private void abrirCalendario() throws Exception {
		// Coordinates are relative to btnData, so the popup's right edge lines up with the
		// button's: a 24 px button and a 200 px popup give x = -176.
		int x = btnData.getWidth() - (int) popup.getPreferredSize().getWidth();
		int y = btnData.getY() + btnData.getHeight();
		Calendar calendar = Calendar.getInstance();

		// An empty or invalid field leaves the calendar on the current date; only a valid
		// dd/MM/yyyy text is parsed.
		if (!txtData.getClipText().equals("") && Util.isDataValida(txtData.getText())) {
			calendar.setTime(new SimpleDateFormat("dd/MM/yyyy").parse(txtData.getText()));
		}

		// The calendar is set while the popup is still hidden, so any "day" event this raises is
		// ignored by propertyChange and does not overwrite the field.
		jCalendar.setCalendar(calendar);
		popup.show(btnData, x, y);
	}
	
	/**
	 * Listeners go to the text field, so callers receive the events the user actually produces
	 * there rather than events on the panel.
	 */
	public synchronized void addMouseListener(MouseListener l) {
		txtData.addMouseListener(l);
	}
	
	public synchronized void addKeyListener(KeyListener l) {
		txtData.addKeyListener(l);
	}
	
	public synchronized void addFocusListener(FocusListener l) {
		txtData.addFocusListener(l);
    }
	
	public void requestFocus() {
		txtData.requestFocus();
	}
	
	public void transferFocus() {
		txtData.transferFocus();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
    try {
      abrirCalendario();
    } catch (Exception ex) {
      Util.exibirMensagemErro(ex, "Atenção");
    }
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
    try {
      // Requiring a visible popup limits writes to the field to real picks made in the open
      // calendar.
      if ((evt.getPropertyName().equals("day")) && (popup.isVisible())) {
        dateSelected = true;
        popup.setVisible(false);
        txtData.setText(new SimpleDateFormat("dd/MM/yyyy").format(jCalendar.getCalendar().getTime()));
        // Focusing the field first and then transferring moves the cursor on to the next
        // component, as if the user had finished typing.
        txtData.requestFocus();
        txtData.transferFocus();
      }
    } catch (Exception ex) {
      Util.exibirMensagemErro(ex, "Atenção");
    }
	}

	public String getText() {
		return txtData.getText();
	}

	public void setText(String i_text) {
		txtData.setText(i_text);
	}

	public String getClipText() {
		return txtData.getClipText();
	}

	@Override
  public void setEnabled(boolean enabled) {
		txtData.setEnabled(enabled);
		btnData.setEnabled(enabled);

		// Re-applying the required flag refreshes the background, which depends on the new enabled
		// state.
		setObrigatorio(obrigatorio);
  }

	@Override
  public boolean isEnabled() {
  	return txtData.isEnabled();
  }

	public void setDataInicio(String dataInicio) {
		txtData.setDataInicio(dataInicio);
	}

	@Override
  public void setNextFocusableComponent(Component aComponent) {
		txtData.setNextFocusableComponent(aComponent);
  }

	public boolean isObrigatorio() {
		return obrigatorio;
	}

	public void setObrigatorio(boolean obrigatorio) {
		this.obrigatorio = obrigatorio;
		
		// The disabled colour takes precedence, so a disabled required field does not show the
		// required colour.
		if (!txtData.isEnabled()) {
			txtData.setBackground(UIManager.getColor("TextField.disabledBackground"));
		} else if (obrigatorio) {
			txtData.setBackground(Util.COR_OBRIGATORIO);
		} else {
			txtData.setBackground(UIManager.getColor("TextField.background"));
		}
	}

	public boolean isTeclaEnter() {
		return txtData.isTeclaEnter();
	}

	public void setTeclaEnter(boolean teclaEnter) {
		txtData.setTeclaEnter(teclaEnter);
	}

	public void setConsultaData(Object i_object) throws Exception {
		txtData.setConsultaData(i_object);
	}

	public void requestFocusLater() {
		// The focus request is queued on the event thread, so it runs after the events that are
		// already pending.
		Runnable doFocus = new Runnable() {
			@Override
	        public void run() {
				requestFocus();
			}
		};

		SwingUtilities.invokeLater(doFocus);
	}
	
	private void initComponents() {
    popup = new JPopupMenu();
    txtData = new VRTextField();
    btnData = new VRButton();

    setBorder(null);

    txtData.setMascara("Data");
    txtData.addKeyListener(new KeyAdapter() {
        @Override
		public void keyPressed(KeyEvent evt) {
            txtDataKeyPressed(evt);
        }
    });

    btnData.setIcon(new ImageIcon(getClass().getResource("/selnevan/bean/calendar/calendar16.png")));
    btnData.setToolTipText("Abrir calendário (F6)");
    // The button does not take focus, so keyboard navigation passes only through the text field.
    btnData.setFocusable(false);

    GroupLayout layout = new GroupLayout(this);

    this.setLayout(layout);

    // The text field starts at 75 px and absorbs all extra width, while the button stays fixed at
    // 24 px.
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
        .addComponent(txtData, GroupLayout.DEFAULT_SIZE, 75, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(btnData, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
      )
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
        .addComponent(txtData, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addComponent(btnData, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
      )
    );
	}

	private void txtDataKeyPressed(KeyEvent evt) {
    try {
      // F6 opens the calendar and Escape closes the enclosing form.
      if (evt.getKeyCode() == KeyEvent.VK_F6) {
        abrirCalendario();
      } else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
        // The search starts from the parent's parent and checks at most twelve ancestors, stopping
        // early at the top of the hierarchy or at the first VRInternalFrame.
        int i = 0;
        Container oContainer = getParent();

        // Sobe a hierarquia (no máximo alguns níveis) procurando o formulário que contém o campo
        while (oContainer != null) {
          oContainer = oContainer.getParent();

          if (oContainer instanceof VRInternalFrame) {
            VRInternalFrame form = (VRInternalFrame) oContainer;

            // The form's change check runs before sair, which closes the form.
            form.verificarAlteracaoTela();
            form.sair();

            break;
          }

          if (i <= 10) {
            i++;
          } else {
            break;
          }
        }
      }
    } catch (Exception ex) {
      Util.exibirMensagemErro(ex, "Atenção");
    }
	}
	  
  public boolean isPopupVisible() {
		return popup.isVisible();
	}
	
  public void setPopupVisible(boolean b) {
		popup.setVisible(b);
	}
}
