/*
 * Drives a VRTableEx shown in a frame: marking rows in its checkbox column fills the footer count
 * and a balloon of column sums, and the footer's export button opens a dialog that writes the
 * chosen columns to an .xls or .xlsx file, which Apache POI reads back. mostrar builds the frame
 * that fechar disposes after each test; exportar and the no-rows test reach that frame through the
 * shared field. Checks on the footer and balloon poll with esperar instead of asserting right
 * after the edits.
 */
package selnevan.bean.tableEx;

import static org.junit.jupiter.api.Assertions.*;
import static selnevan.TesteGUI.edt;

import java.io.File;
import java.io.FileInputStream;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.SwingConstants;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.java.balloontip.BalloonTip;
import selnevan.TesteGUI;
import selnevan.bean.frame.VRFrame;
import selnevan.bean.label.VRLabel;
import selnevan.bean.table.VRColumnTable;
import selnevan.bean.table.VRTable;
import selnevan.classe.Util;

class VRTableExTest {

    private VRFrame frame;

    /**
     * Column 0 is the checkbox column used for marking. Valor and Qtd, built with the extra
     * trailing argument, are the columns the tests expect summed in the balloon and totalled in
     * the export.
     */
    private final VRColumnTable[] colunas = {
        new VRColumnTable("", 40, true, SwingConstants.LEFT, true, null),
        new VRColumnTable("Código", true, SwingConstants.LEFT, false, null),
        new VRColumnTable("Produto", true, SwingConstants.LEFT, false, null),
        new VRColumnTable("Valor", true, SwingConstants.RIGHT, false, null, true),
        new VRColumnTable("Qtd", true, SwingConstants.RIGHT, false, null, true)};

    @AfterEach
    void fechar() throws Exception {
        if (frame != null) {
            edt(frame::dispose);
        }
    }

    /**
     * The table is built off the event thread, but the frame is shown and the model set through
     * edt. The frame title later names the exported file.
     */
    private VRTableEx mostrar(Object[][] dados) throws Exception {
        VRTableEx tabela = new VRTableEx();
        edt(() -> {
            frame = new VRFrame();
            frame.setTitle("Cadastro / Produto");
            frame.add(tabela);
            frame.setSize(600, 300);
            frame.setVisible(true);
            tabela.setModel(dados, colunas);
        });
        return tabela;
    }

    private Object[][] dados() {
        return new Object[][]{{false, "001", "Arroz", "12,50", "3"}, {false, "002", "Feijão", "1.000,25", "10"}, {false, "003", "Sal", "3,00", "1"}};
    }

    /**
     * Polls up to 100 times at 50 ms, about five seconds, then asserts once more, so a condition
     * that is never met fails the test instead of hanging it.
     */
    private static void esperar(BooleanSupplier condicao) throws Exception {
        for (int i = 0; i < 100 && !condicao.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condicao.getAsBoolean());
    }

    /**
     * The second VRLabel found holds the selection count; the first holds the record count checked
     * at the end of the marking test.
     */
    private String rodape(VRTableEx tabela) {
        return TesteGUI.procurar(tabela, VRLabel.class).get(1).getText();
    }

    @Test
    void marcarLinhasSomaNoBalaoEContaNoRodape() throws Exception {
        VRTableEx tabela = mostrar(dados());
        VRTable interna = TesteGUI.procurar(tabela, VRTable.class).get(0);
        edt(() -> {
            // Only the checkbox column accepts editing and Produto refuses it, so the click below
            // goes through the real cell editor.
            assertFalse(interna.editCellAt(0, 2));
            assertTrue(interna.editCellAt(0, 0));
            ((JCheckBox) interna.getEditorComponent()).doClick();
            assertEquals(Boolean.TRUE, tabela.getValueAt(0, 0));
            tabela.setValueAt(true, 1, 0);
        });
        // Row 0, marked through the editor, and row 1, marked through setValueAt, both count.
        esperar(() -> rodape(tabela).equals("Selecionado(s): 2"));
        esperar(() -> !TesteGUI.procurar(frame, BalloonTip.class).isEmpty());
        String balao = ((VRLabel) TesteGUI.procurar(frame, BalloonTip.class).get(0).getContents()).getText();
        // Rows 0 and 1 give Valor 12,50 + 1.000,25 = 1.012,75 and Qtd 3 + 10 = 13, shown as 13,00.
        assertTrue(balao.contains("<b>Valor</b>: 1.012,75") && balao.contains("<b>Qtd</b>: 13,00"), balao);
        assertEquals("Registro(s): 3", TesteGUI.procurar(tabela, VRLabel.class).get(0).getText());
    }

    @Test
    void rodapeContaACaixaDaUnicaLinhaENadaSemLinhas() throws Exception {
        VRTableEx tabela = mostrar(new Object[][]{{true, "001", "Arroz", "12,50", "3"}});
        esperar(() -> rodape(tabela).equals("Selecionado(s): 1"));
        edt(() -> tabela.setModel(new Object[0][], colunas));
        // A fixed pause is used instead of esperar: once the model is empty the footer must drop
        // from 1 to 0, and it is checked only after it has had time to change.
        Thread.sleep(600);
        assertEquals("Selecionado(s): 0", rodape(tabela));
    }

    /** Exports through the footer's button, choosing the columns at those rows of the dialog. */
    private Workbook exportar(VRTableEx tabela, String formato, int... escolhidas) throws Exception {
        AbstractButton exportar = TesteGUI.procurar(tabela, AbstractButton.class).stream().filter(b -> "Exportar planilha".equals(b.getToolTipText())).findFirst().get();
        // The click opens the dialog, so it runs through TesteGUI.depois and the dialog is fetched
        // afterwards; Gerar is clicked the same way.
        TesteGUI.depois(exportar::doClick);
        JDialog dialogo = TesteGUI.dialogo();
        VRTable planilha = TesteGUI.procurar(dialogo, VRTable.class).get(0);
        edt(() -> {
            // Row n of the dialog's grid stands for table column n, so rows 2, 3 and 4 pick
            // Produto, Valor and Qtd.
            for (int linha : escolhidas) {
                planilha.setValueAt(true, linha, 0);
            }
            TesteGUI.procurar(dialogo, AbstractButton.class).stream().filter(b -> formato.equals(b.getText())).findFirst().get().doClick();
        });
        AbstractButton gerar = TesteGUI.procurar(dialogo, AbstractButton.class).stream().filter(b -> "Gerar".equals(b.getText())).findFirst().get();
        TesteGUI.depois(gerar::doClick);
        esperar(() -> !dialogo.isShowing());
        // The title "Cadastro / Produto" set in mostrar appears in the file name as
        // Cadastro___Produto, followed by the chosen extension.
        String arquivo = Util.getRoot() + "vr/tmp/Cadastro___Produto" + formato;
        assertEquals("A arquivo " + arquivo + " foi gerado com sucesso.", TesteGUI.responder("OK"));
        try (FileInputStream in = new FileInputStream(new File(arquivo))) {
            return WorkbookFactory.create(in);
        }
    }

    @Test
    void exportaAsColunasEscolhidasParaXls() throws Exception {
        // Sheet rows 1 to 3 hold the data and row 4 the totals: Valor 12,50 + 1.000,25 + 3,00 =
        // 1015.75 and Qtd 3 + 10 + 1 = 14, with no cell under Produto.
        Workbook wb = exportar(mostrar(dados()), ".xls", 2, 3, 4);
        Sheet sh = wb.getSheetAt(0);
        Row cabecalho = sh.getRow(0);
        assertEquals(3, cabecalho.getLastCellNum());
        assertEquals("Produto", cabecalho.getCell(0).getStringCellValue());
        assertTrue(wb.getFontAt(cabecalho.getCell(0).getCellStyle().getFontIndex()).getBold());
        assertEquals("Arroz", sh.getRow(1).getCell(0).getStringCellValue());
        assertEquals(12.5, sh.getRow(1).getCell(1).getNumericCellValue());
        assertEquals("#,##0.00", sh.getRow(1).getCell(1).getCellStyle().getDataFormatString());
        assertEquals("0", sh.getRow(1).getCell(2).getCellStyle().getDataFormatString());
        assertEquals(1015.75, sh.getRow(4).getCell(1).getNumericCellValue(), 1e-9);
        assertEquals(14, sh.getRow(4).getCell(2).getNumericCellValue());
        assertNull(sh.getRow(4).getCell(0));
    }

    @Test
    void exportaParaXlsxAjustandoAsColunas() throws Exception {
        Object[][] dados = dados();
        // Sal's value becomes -2,25, so the Valor total is 12,50 + 1.000,25 - 2,25 = 1010.5, and
        // negative text must export as a negative number.
        dados[2][3] = "-2,25";
        Sheet sh = exportar(mostrar(dados), ".xlsx", 2, 3).getSheetAt(0);
        assertEquals(1000.25, sh.getRow(2).getCell(1).getNumericCellValue());
        assertEquals(-2.25, sh.getRow(3).getCell(1).getNumericCellValue());
        assertEquals(1010.5, sh.getRow(4).getCell(1).getNumericCellValue(), 1e-9);
    }

    @Test
    void exportarSemLinhasOuSemColunaEscolhidaAvisa() throws Exception {
        VRTableEx vazia = new VRTableEx();
        // A table with no model answers the export button with a warning, closed with OK.
        TesteGUI.depois(TesteGUI.procurar(vazia, AbstractButton.class).stream().filter(b -> "Exportar planilha".equals(b.getToolTipText())).findFirst().get()::doClick);
        assertEquals("Não existem registros a serem exportados!", TesteGUI.responder("OK"));

        mostrar(dados());
        // The form is loaded from the table that mostrar placed first in the frame's content pane.
        // Calling exportar with no column marked throws.
        VRTableExportacaoPlanilhaGUI form = new VRTableExportacaoPlanilhaGUI();
        form.carregarColunaTabela((VRTableEx) frame.getContentPane().getComponent(0));
        Exception erro = assertThrows(Exception.class, () -> edt(form::exportar));
        assertEquals("Nenhum item selecionado!", erro.getMessage());
    }

    @Test
    void acimaDe65000LinhasSoXlsx() throws Exception {
        // With 65001 rows, every button whose text starts with .xls, .xlsx included, must be both
        // selected and enabled exactly when it is .xlsx.
        Object[][] muitas = new Object[65001][];
        for (int i = 0; i < muitas.length; i++) {
            muitas[i] = new Object[]{false, "1", "a", "1,00", "1"};
        }
        VRTableEx tabela = new VRTableEx();
        tabela.setModel(muitas, colunas);
        VRTableExportacaoPlanilhaGUI form = new VRTableExportacaoPlanilhaGUI();
        form.carregarColunaTabela(tabela);
        for (AbstractButton b : TesteGUI.procurar(form, AbstractButton.class)) {
            if (b.getText().startsWith(".xls")) {
                assertEquals(b.getText().equals(".xlsx"), b.isSelected() && b.isEnabled());
            }
        }
    }
}
