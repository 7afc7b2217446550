/*
 * Exercises VRTreeModel's check states on a small tree, where the root holds Frutas (with Maçã and
 * Pera) and Legumes. It then shows a VRTree in an internal frame to test full expansion and the F2
 * key. Finally it checks that one model's changes do not notify another model's listeners. States
 * are read from each node's selecionado field.
 */
package selnevan.bean.tree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static selnevan.TesteGUI.edt;
import static selnevan.TesteGUI.despachar;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

import selnevan.bean.internalFrame.VRInternalFrame;
import selnevan.bean.mdiFrame.VRMdiFrame;

class VRTreeTest {

    final VRTreeModel modelo = new VRTreeModel();
    /**
     * The model's own root node is used, so the paths built in marcar start from it.
     */
    final VRItemNode raiz = modelo.folderRoot;
    final VRItemNode frutas = new VRItemNode("Frutas", 0);
    final VRItemNode maca = new VRItemNode("Maçã", 0);
    final VRItemNode pera = new VRItemNode("Pera", 0);
    final VRItemNode legumes = new VRItemNode("Legumes", 0);

    VRTreeTest() {
        frutas.addChild(maca);
        frutas.addChild(pera);
        raiz.addChild(frutas);
        raiz.addChild(legumes);
    }

    void marcar(boolean marcado, VRItemNode... caminho) {
        List<Object> nos = new ArrayList<>(List.of(raiz));
        nos.addAll(List.of(caminho));
        // The path runs from the root to the node, and the boolean is the new checked value; this
        // is how the test marks or unmarks a node.
        modelo.valueForPathChanged(new TreePath(nos.toArray()), marcado);
    }

    List<Integer> estados() {
        // Order is root, Frutas, Maçã, Pera, Legumes; per the assertions, 1 is checked, 0
        // unchecked and 2 a parent with only some children checked.
        return List.of(raiz.selecionado, frutas.selecionado, maca.selecionado, pera.selecionado, legumes.selecionado);
    }

    public static class Tela extends VRInternalFrame {
        final VRTree arvore = new VRTree();
        int incluidos;

        public Tela(VRMdiFrame mdi) throws Exception {
            super(mdi);
            getContentPane().setLayout(new BorderLayout());
            add(new JScrollPane(arvore));
            setSize(300, 300);
        }

        @Override
        public void incluir() {
            incluidos++;
        }
    }

    @Test
    void marcarUmNoMarcaOsFilhosEMostraOsPaisInteirosOuParciais() {
        marcar(true, frutas, maca);
        assertEquals(List.of(2, 2, 1, 0, 0), estados());
        // Checking Frutas checks both its children, so Frutas becomes 1 while the root stays 2
        // because Legumes is still 0.
        marcar(true, frutas);
        assertEquals(List.of(2, 1, 1, 1, 0), estados());
        marcar(true, legumes);
        assertEquals(List.of(1, 1, 1, 1, 1), estados());
        marcar(false, frutas, pera);
        assertEquals(List.of(2, 2, 1, 0, 1), estados());
    }

    @Test
    void expandirAbreTudoEF2ChamaIncluirDaTela() throws Exception {
        VRMdiFrame mdi = new VRMdiFrame();
        Tela[] tela = new Tela[1];
        edt(() -> {
            mdi.setSize(800, 600);
            mdi.setVisible(true);
            tela[0] = new Tela(mdi);
            tela[0].arvore.setModel(modelo);
            tela[0].setVisible(true);
            tela[0].arvore.expandir(true);
        });
        VRTree arvore = tela[0].arvore;
        assertTrue(arvore.isExpanded(new TreePath(new Object[] {raiz, frutas})));
        assertEquals(4, arvore.getRowCount());
        // F2 sent to the tree must reach the enclosing frame's incluir, counted by incluidos.
        edt(() -> despachar(arvore, KeyEvent.VK_F2, 0));
        assertEquals(1, tela[0].incluidos);
        edt(mdi::dispose);
    }

    @Test
    void cadaModeloAvisaSoOsSeusOuvintes() {
        List<String> avisos = new ArrayList<>();
        VRTreeModel outro = new VRTreeModel();
        // A dynamic proxy records the name of every listener method called; the ternary only adds
        // the name and returns null.
        outro.addTreeModelListener((TreeModelListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {TreeModelListener.class}, (proxy, metodo, args) -> avisos.add(metodo.getName()) ? null : null));
        // Marking a node in the test's own model must leave the other model's listener silent.
        marcar(true, legumes);
        assertTrue(avisos.isEmpty());
    }
}
