package selnevan.bean.tree;

import java.util.LinkedList;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Model da árvore
 */

public class VRTreeModel implements TreeModel
{

    /**
     * Inicia o nó ROOT para a árvore
     */
    public VRItemNode folderRoot = new VRItemNode("ROOT", 0);

    /**
     *  Olha os Listeners registrados na árvore
     */
    private final List<TreeModelListener> listeners = new LinkedList<TreeModelListener>();

    /**
     * Construtor para o model
     */
    public VRTreeModel(){

    }

    /**
     * Adiciona uma escuta para a árvore
     * @param l  de classe TreeModelListener
     */
    public void addTreeModelListener(TreeModelListener l) {
        listeners.add(l);
    }

    /**
     * Retorna o filho de index em relação ao Parent passado como parâmentro
     * @param parent é a definição do nó pai
     * @param index é o nó referente ao Parent
     * @return o objeto gerado pela posição "index" em relação ao "parent"
     */
    public Object getChild(Object parent, int index) {
        VRItemNode parentFB = (VRItemNode) parent;

        return parentFB.getChild(index);
    }

    /**
     * Retorna o total de filhos do nó pai
     * @param parent é a definição do nó pai a ser verificado
     * @return quantidade de filhos abaixo do nó pai (parent)
     */
    public int getChildCount(Object parent) {
        VRItemNode folder = (VRItemNode) parent;

        return folder.getChildCount();
    }

    /**
     * Recebe o valor referente ao nó filho em relação ao pai.
     * @param parent de classe VRItemNode referente ao nó pai
     * @param child de classe VRItemNode referente ao nó filho
     * @return o valor (int) referente ao nó filho em relação ao nó pai.
     */
    public int getIndexOfChild(Object parent, Object child) {
        VRItemNode parentFB = (VRItemNode) parent;

        for (int i = 0; i < parentFB.getChildCount(); i++) {
            // Compares identity rather than equals, so a child whose description merely matches is
            // not found.
            if (child == parentFB.getChild(i)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Recebe o nó raiz
     * @return o nó ROOT
     */
    public Object getRoot() {
        return folderRoot;
    }

    public boolean isLeaf(Object node) {
        VRItemNode folder = (VRItemNode) node;

        // Any node without children is drawn as a leaf, including one meant to hold children
        // later.
        return folder.getChildCount() == 0;
    }

    public void removeTreeModelListener(TreeModelListener l) {
        listeners.remove(l);
    }

    public void valueForPathChanged(TreePath path, Object newValue) {
        VRItemNode folder = (VRItemNode) path.getLastPathComponent();

        // newValue must be a Boolean, otherwise the cast throws; true marks the node and its whole
        // subtree as 1, false as 0.
        folder.setSelecionado(((Boolean) newValue).booleanValue() ? 1 : 0);
        //Verifica os pais do nó
        verificar(folderRoot);

        //Emite o evento ao VRTree para redesenhar a árvore
        fireModelChangedEvent(path);
    }

    /**
     * Função responsável por verificar quais são os nós-pai que possuem filhos selecionados.
     * @param i_node define o nó para verificar os pais
     */
    public void verificar(VRItemNode i_node){
        // Fully marked children count 1 and partial ones 0.5. Example: 3 children with states 1, 2
        // and 0 give 1.5, which is below 3, so the parent becomes 2.
        double cont = 0.0;
        if (i_node.getChildCount() > 0){
            for (int i = 0; i < i_node.getChildCount(); i++){
                //Lendo os nós-filho
                VRItemNode oNode = i_node.getChild(i);
                // Children are resolved before they are counted, so the states settle from the
                // bottom up.
                verificar(oNode);
                //Marcado ... soma 1 - Parcialmente marcado (tem filhos marcados) ... soma 0.5
                if (oNode.getSelecionado() == 1)
                    cont += 1;
                else if (oNode.getSelecionado() == 2)
                    cont += 0.5;
            }

            // A node with no children keeps its own value; only parents are overwritten.
            if (cont > 0){
                if (cont == i_node.getChildCount())
                    //Marcado
                    i_node.selecionado = 1;
                else
                    //Um ou mais filhos selecionados
                    i_node.selecionado = 2;
            } else {
                //Desmarcado
                if (i_node.getChildCount() > 0)
                    i_node.selecionado = 0;
            }

        }

    }

    private void fireModelChangedEvent(TreePath path)
    {
        for ( TreeModelListener l:listeners  )
        {
            // The event carries only the path, so views repaint that node and not the ancestors
            // whose states verificar changed.
            l.treeNodesChanged(new TreeModelEvent(this, path));
        }
    }

}
