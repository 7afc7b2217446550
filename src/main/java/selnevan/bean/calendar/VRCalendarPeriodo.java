/*
 * Lays out two VRCalendar fields side by side with a short "a" label between them, so a form can
 * capture a start and an end date as one bean. Each accessor targets either the start field or the
 * end field by name, while the enabled, required, Enter-key, next-focus and query settings are
 * passed to both fields. The combined getters return true only when both fields agree. No check
 * between the two dates is made here.
 */
package selnevan.bean.calendar;

import java.awt.Component;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import selnevan.bean.label.VRLabel;
import selnevan.bean.panel.VRPanel;

/**
 * Bean para exibir um período de datas.
 * Container onde estão adicionados o txtDataInicio, o vRLabel1
 * e o txtDataTermino
 *
 */
@SuppressWarnings("serial")
public class VRCalendarPeriodo extends VRPanel {
	protected boolean dateSelectedDataInicial;
	protected boolean dateSelectedDataFinal;

	private boolean obrigatorio = false;
	private VRCalendar txtDataInicio;
	private VRCalendar txtDataTermino;
	private VRLabel vRLabel1;
	
	public VRCalendarPeriodo() {
		initComponents();
	}

	public String getTextDataInicio() {
		return txtDataInicio.getText();
	}

	public void setTextDataInicio(String i_text) {
		txtDataInicio.setText(i_text);
	}

	public String getClipTextDataInicio() {
		return txtDataInicio.getClipText();
	}

	public String getTextDataTermino() {
		return txtDataTermino.getText();
	}

	public void setTextDataTermino(String i_text) {
		txtDataTermino.setText(i_text);
	}

	public String getClipTextDataTermino() {
		return txtDataTermino.getClipText();
	}

	@Override
  public void setEnabled(boolean enabled) {
		txtDataInicio.setEnabled(enabled);
		txtDataTermino.setEnabled(enabled);

		// Re-applies the required flag, so both fields refresh their backgrounds for the new
		// enabled state.
		setObrigatorio(obrigatorio);
  }

	@Override
  public boolean isEnabled() {
  	// Reports enabled only when both fields are enabled, so a single field disabled on its own
  	// makes the whole period read as disabled.
  	return txtDataInicio.isEnabled() && txtDataTermino.isEnabled();
  }

	public void setDataInicio(String dataInicio) {
		txtDataInicio.setDataInicio(dataInicio);
	}

	public void setDataTermino(String dataTermino) {
		// The end field also takes its value through VRCalendar.setDataInicio, because that is the
		// only such setter a single VRCalendar offers.
		txtDataTermino.setDataInicio(dataTermino);
	}

	@Override
  public void setNextFocusableComponent(Component aComponent) {
		txtDataInicio.setNextFocusableComponent(aComponent);
		txtDataTermino.setNextFocusableComponent(aComponent);
  }

	public boolean isObrigatorio() {
		return obrigatorio;
	}

	public void setObrigatorio(boolean obrigatorio) {
		this.obrigatorio = obrigatorio;

		txtDataInicio.setObrigatorio(obrigatorio);
		txtDataTermino.setObrigatorio(obrigatorio);
	}

	public boolean isTeclaEnter() {
		// Returns true only when both fields have the Enter-key behaviour turned on.
		return txtDataInicio.isTeclaEnter() && txtDataTermino.isTeclaEnter();
	}

	public void setTeclaEnter(boolean teclaEnter) {
		txtDataInicio.setTeclaEnter(teclaEnter);
		txtDataTermino.setTeclaEnter(teclaEnter);
	}

	/**
	 * The same object goes to both fields; if the first call throws, the end field is left
	 * unchanged.
	 */
	public void setConsultaData(Object i_object) throws Exception {
		txtDataInicio.setConsultaData(i_object);
		txtDataTermino.setConsultaData(i_object);
	}

	/**
	 * Focus goes to the start date after pending events are processed.
	 */
	public void requestFocusLater() {
		Runnable doFocus = new Runnable() {
			@Override
	        public void run() {
				txtDataInicio.requestFocus();
			}
		};

		SwingUtilities.invokeLater(doFocus);
	}

	private void initComponents() {
    vRLabel1 = new VRLabel();
    txtDataTermino = new VRCalendar();
    txtDataInicio = new VRCalendar();

    setBorder(null);

    vRLabel1.setText("a");
    vRLabel1.setVerticalAlignment(SwingConstants.BOTTOM);

    GroupLayout layout = new GroupLayout(this);
    setLayout(layout);
    // Both date fields keep their preferred width and the label is fixed at 6 px, while the
    // trailing gap takes any extra width so the group stays packed to the left.
    layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                            .addGap(0, 0, 0)
                            .addComponent(txtDataInicio, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(vRLabel1, GroupLayout.PREFERRED_SIZE, 6, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(txtDataTermino, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGap(0, 0, Short.MAX_VALUE))
    );
    layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(txtDataTermino, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(txtDataInicio, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(vRLabel1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
    );
  }
  
}
