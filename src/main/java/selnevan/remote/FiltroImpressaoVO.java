/*
 * Turns a form control or plain string into the text a printed report shows for one filter, kept
 * in valor with its type and alias. The constructor branches on the runtime type of i_valor, and
 * an unmatched type, null included, leaves the text empty. getAlias formats the label as a prefix
 * for that text.
 */
package selnevan.remote;

import selnevan.bean.calendar.VRCalendar;
import selnevan.bean.checkBox.VRCheckBox;
import selnevan.bean.comboBox.VRComboBox;
import selnevan.bean.consultaCampo.VRConsultaCampo;
import selnevan.classe.Util;

public class FiltroImpressaoVO {
    // Propriedades
    public String valor = null;
    public TipoFiltroImpressao tipoFiltroImpressao = null;
    public String alias = "";

    // Construtor
    public FiltroImpressaoVO(Object i_valor, TipoFiltroImpressao i_tipoFiltroImpressao, String i_alias) throws Exception {
        String retorno = "";
        // Calendar
        if (i_valor instanceof VRCalendar) {
            VRCalendar data = (VRCalendar) i_valor;
            // An empty clip text counts as no date and gives an empty value; otherwise getText
            // supplies it.
            retorno = (data.getClipText().isEmpty()) ? "" : data.getText();
        }
        // Combo
        else if (i_valor instanceof VRComboBox) {
            VRComboBox combo = (VRComboBox) i_valor;
            if (combo.isCheckBox()) {
                // Joins the selected item descriptions with ", ": with items A, B and C and only A
                // and C selected, retorno goes from "" to "A" to "A, C".
                for (int i = 0; i < combo.getItemCount(); i++) {
                    // Every item must be an ItemComboVO; any other item type throws
                    // ClassCastException out of the constructor.
                    ItemComboVO item = (ItemComboVO) combo.getItemAt(i);
                    if (item.selecionado) {
                        if (!retorno.isEmpty()) {
                            retorno = retorno + ((combo.getItemAt(0).equals(item) ? "" : ", ") + item.descricao);
                        } else {
                            retorno = item.descricao;
                        }
                   }
                }
            } else {
                // Id -1 means nothing is chosen and yields an empty value.
                retorno = (combo.getId() == -1) ? "" : combo.getDescricao();
            }
        }
        // ConsultaCampo
        else if (i_valor instanceof VRConsultaCampo) {
            VRConsultaCampo consultaCampo = ((VRConsultaCampo) i_valor);
            if (consultaCampo.getId() != -1) {
                // These five lookup types always use width 6; the others use the field's column
                // count, or 6 when it is 0.
                if (consultaCampo.getTipo().equals("Cliente Eventual") || consultaCampo.getTipo().equals("Cliente Preferencial") || consultaCampo.getTipo().equals("Fornecedor") || consultaCampo.getTipo().equals("Motorista") || consultaCampo.getTipo().equals("Produto")) {
                    retorno = Util.formatNumber(consultaCampo.getId(), 6);
                } else {
                    if (consultaCampo.getColumns() == 0) {// Sem COLUMN definido, usa 6 digitos
                        retorno = Util.formatNumber(consultaCampo.getId(), 6);
                    }
                    else {
                        retorno = Util.formatNumber(consultaCampo.getId(), consultaCampo.getColumns());
                    }
                }
            }
        }
        // CheckBox
        else if (i_valor instanceof VRCheckBox) {
            VRCheckBox chkCampo = (VRCheckBox) i_valor;
            if (chkCampo.isSelected()) {
                retorno = "SIM";
            } else {
                retorno = "NÃO";
            }
        }
        // Texto
        else if (i_valor instanceof String) {
            retorno = (String) i_valor;
        }
        // Atualiza
        valor = retorno;
        tipoFiltroImpressao = i_tipoFiltroImpressao;
        alias = i_alias;
    }

    // Retorna o ALIAS
    public String getAlias() throws Exception {
        // Alias "Loja" gives "Loja: "; an empty alias gives an empty prefix.
        if (!alias.isEmpty()) {
            return alias + ": ";
        } else {
            return "";
        }
    }
}
