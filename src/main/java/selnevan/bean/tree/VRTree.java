package selnevan.bean.tree;

import java.awt.Container;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import selnevan.bean.internalFrame.VRInternalFrame;
import selnevan.classe.Fonte;
import selnevan.classe.Util;

/**
 * Árvore VRTree
 * 
 * definição:
 * A conexão entre o VRTree e o VRTreeModel deverá ser realizado da seguinte forma:
 * this.treeSetorialObra.setModel(new VRTreeModel()); ou
 * this.treeSetorialObra.setModel(null); //Para liberar o componente
 *
 * Para exibir os dados:
 * ((VRTreeModel) this.treeSetorialObra.getModel()).folderRoot = {PAIZAO};
 *
 *
 */
public class VRTree extends JTree {

    

    /** Cria um novo VRTree */
    public VRTree() {

        //Inicializando componentes de Forms...
        initComponents();
        // Starts with no model; callers attach a VRTreeModel afterwards, and the expand methods
        // will fail until they do.
        this.setModel(null);
        // The synthetic root is hidden, so its direct children appear as the top-level rows.
        this.setRootVisible(false);
        this.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        this.setFont(Fonte.getFont());
    }

    /**
     * Retorna o nó selecionado na árvore
     * @return nó selecionado
     */
    public DefaultMutableTreeNode getSelectedNode()
    {
        return (DefaultMutableTreeNode)getLastSelectedPathComponent();
    }

    /**
     * Remove um nó da árvore
     * @param i_node (seta para o DefaultMutableTreeNode a ser removido)
     */
    public void removeNode(DefaultMutableTreeNode i_node){
        ((DefaultTreeModel)this.getModel()).removeNodeFromParent(i_node);
    }

    /**
     * Expande todos os nós filhos a partir do nó raiz.
     * O nó raiz é expandido ou recolhido conforme o parâmetro
     * (true - expande) (false - recolhe)
     * @param i_expandir
     */
    public void expandir(boolean i_expandir) {
        TreePath tre = new TreePath(this.getModel().getRoot());
        // Assumes the model's nodes are VRItemNode; any other TreeModel makes this cast throw
        // ClassCastException.
        VRItemNode node = (VRItemNode)tre.getLastPathComponent();

        //Expande todos os filhos do nó
        if (node.getChildCount() >=0) {
            for(int i = 0; i < node.getChildCount(); i++) {
                VRItemNode item = node.getChild(i);
                TreePath pth = tre.pathByAddingChild(item);
                // A child is expanded before its own children, so each deeper path already has its
                // ancestors visible.
                this.expandPath(pth);
                expandirFilhos(pth, item);
            }
        }

        // The root is handled last, so collapsing it leaves its descendants expanded, ready to
        // show again when the root reopens.
        if (i_expandir)
            this.expandPath(tre);
        else
            this.collapsePath(tre);
    }

    /**
     * Expande todos os nós filhos de um nó pai
     * @param tre é o TreePath que representa o nó pai
     * @param node é o VRItemNode que representa o filho
     */
    public void expandirFilhos(TreePath tre, VRItemNode node){
         //Expande todos os filhos do nó
        if (node.getChildCount() >=0) {
            //Itera todos os filhos do nó pesquisado
            for(int i = 0; i < node.getChildCount(); i++) {
                //Monta o VRItemNode (filho) e faz uma busca recursiva do filho (caso exista)
                VRItemNode item = node.getChild(i);
                // The path grows one level per call, so the recursion is as deep as the tree.
                TreePath pth = tre.pathByAddingChild(item);
                //Expande o atual nó
                this.expandPath(pth);
                //Roda recursivamente identificando os filhos
                expandirFilhos(pth, item);
            }
        }
    }
    
    /**
     * Expande toda a árvore a partir do nó raiz.
     * Caso deve expandir toda a árvore, ou recolhe todos os nós
     * (true - expande) (false - recolhe)
     * @param expand deve ser o valor referente ao estado a ser demonstrado
     */
    public void expandAll(boolean expand) {
        // This needs a model whose nodes implement TreeNode; VRItemNode does not, so it fails with
        // a VRTreeModel.
        TreeNode root = (TreeNode) this.getModel().getRoot();
        //Traverse tree from root
        this.expandAll(new TreePath(root), expand);
    }

    public void expandAll(TreePath parent, boolean expand) {
        //Traverse children
        TreeNode node = (TreeNode) parent.getLastPathComponent();
        if (node.getChildCount() >= 0) {
            for (Enumeration e = node.children(); e.hasMoreElements();) {
                TreeNode n = (TreeNode) e.nextElement();
                TreePath path = parent.pathByAddingChild(n);
                // Children are visited before the parent, so when collapsing, the deepest nodes
                // close first and every level ends up closed.
                expandAll(path, expand);
            }
        }

        //Reverso (do Expansão) - caso queira expandir, invocar os parent para expandir e voltar
        if (expand)
            this.expandPath(parent);
        else
            //Caso queira recolher tudo, chegar primeiro nas folhas, e voltar para retirar os pais (deep)
            this.collapsePath(parent);
    }

    /**
     * Métodos para colocar o foco na aplicação.
     */
    public void requestFocusLater() {
        Runnable doFocus = new Runnable() {

            public void run() {
                VRTree.this.requestFocus();
            }
        };
        // The focus request is queued on the event thread, so it runs after pending layout and
        // visibility events have been handled.
        SwingUtilities.invokeLater(doFocus);
    }
    
    /** 
     * Executa o método incluir da InternalForm que estiver carregada no desktop
     */
    private void executaMetodoIncluirInternalFrame() throws Exception{
        try {
            Container oContainer = this.getParent();
            //Pesquisa o menu InternalFrame que contém a classe
            for (int i = 0; oContainer != null && i<=11; i++) {
                oContainer = oContainer.getParent();
                if (oContainer instanceof VRInternalFrame) {
                    //Executa o método incluir da classe pai
                    ((VRInternalFrame) oContainer).incluir();
                    break;
                }
            }
        } catch (Exception e){
            throw e;
        }
    }


    /** Essa rotina é chamada de dentro do construtor para criar o formulário.
     */
    private void initComponents() {
        // Form Listener
        setModel(null);
        addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                formFocusGained(evt);
            }
        });

        this.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                formKeyPressed(evt);
            }
        });
    }

    /**
     * An empty tree passes the focus on, so keyboard traversal does not stop on an invisible
     * component.
     */
    private void formFocusGained(FocusEvent evt) {
        //Caso a árvore não tenha items, passa o foco para o próximo items
        if (this.getRowCount() == 0)
            transferFocus();
        //Seleciona o primeiro nó caso não exista items selecionados (formas de identificar o foco passando por lá!)
        else if (getLastSelectedPathComponent() == null)
                setSelectionInterval(0, 0);

    }

    private void formKeyPressed(KeyEvent evt) {
        try {
            // F2 triggers the enclosing frame's include action; Alt+F2 is excluded.
            if (evt.getKeyCode() == KeyEvent.VK_F2 && !evt.isAltDown()) {
                try {
                    executaMetodoIncluirInternalFrame();
                } catch (Exception ex) {
                    Util.exibirMensagemErro(ex, "Atenção");
                }
            }
        } catch ( Exception e ) {
         
        }
    }
    
    }
