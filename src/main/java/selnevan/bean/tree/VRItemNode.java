package selnevan.bean.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * Nó da árvore a ser adicionado ao VRTree
 * 
 * Classe que deverá ser declarada para a definição dos nós da árvore, 
 * utilizando-se árvores de N nós possíveis. Antes de adicionar os dados
 * na árvore, deverá ser criado um nó principal (ex: Raiz),
 * e em seguida, adicionar os nós-filhos.
 * 
 * Exemplo:
 * 
 *  Folha1
 *  Folha2
 *  Folha3
 *  +-- Folha3do2
 *  +-- Folha3do3
 *  +-----+-- Folha5do3
 *  Folha4
 */


public class VRItemNode {
    /**
     * The description is the node's identity: equals, hashCode and toString all use it, so it must
     * be non-null before the node is compared or hashed.
     */
    public String descricao;
    /**
     * Valor que indica se o item está selecionado
     * 0: desmarcado
     * 1: marcado
     * 2: pai com um ou alguns filhos marcados
     */
    public int selecionado = 0;
    

    //Representação dos nós filhos (somente um nível abaixo) do nó
    public List<VRItemNode> children = new ArrayList();

    /**
     * Insere um nó-filho a partir do nó (pai) denominado "Folder"
     * @param i_folder item de classe "VRItemNode" a ser inserido
     */
    public void addChild(VRItemNode i_folder){
        // No duplicate or null check is made, so the same node can be added twice and appear twice
        // in the tree.
        children.add(i_folder);
    }

    /**
     * Define os atributos base do nó. Deverá ser utilizado para inserir
     * os nós-filhos.
     *
     * @param i_descricao identifica o texto que será utilizado para descrever o nó
     * @param i_selecionado estado inicial de seleção do nó (0, 1 ou 2)
     */
    public VRItemNode(String i_descricao, int i_selecionado){
        this.descricao = i_descricao;
        this.selecionado = i_selecionado;
    }

    public VRItemNode(){

    }

    /**
     * Retorna o filho de "index" do item atual
     * @param index de classe "int" a ser retornado
     * @return item de classe "VRItemNode" que será retornado
     */
    public VRItemNode getChild(int index){
        // Throws IndexOutOfBoundsException for an index outside 0 to getChildCount() - 1.
        return children.get(index);
    }

    /**
     * Retorna a quantidade de filhos do item atual
     * @return quantidade de items filhos do item atual
     */
    public int getChildCount(){
        return children.size();
    }

    /**
     * Recupera o valor atual do descrição do nó
     * @return o valor atual do nó
     */
    public String getDescricao(){
        return descricao;
    }

    /**
     * Define o valor para o descrição do nó
     * @param i_descricao a ser definido no nó
     */
    public void setDescricao(String i_descricao){
        this.descricao = i_descricao;
    }

    /**
     * Verifica se o nó está selecionado
     * @return 1 caso o nó esteja marcado
     */
    public int getSelecionado(){
        return selecionado;
    }

    /**
     * Define a seleção do nó.
     * Caso ele tenha filhos, os mesmos receberão o mesmo valor.
     * @param i_selecionado a ser definido no nó
     */
    public void setSelecionado(int i_selecionado){
        // The value is pushed down recursively to every descendant, so marking a parent overwrites
        // any partial state below it; the parent states are only recomputed by
        // VRTreeModel.verificar.
        this.selecionado = i_selecionado;
        //Caso tenha filhos, propaga a alteração para os mesmos também
        if (children != null)
            for (VRItemNode item: children)
                item.setSelecionado(i_selecionado);
    }

    /**
     * Retorna o texto do nó.
     * @return valor do nó.
     */
    public String toString(){
        // JTree renders a node using toString, so this text is what the tree displays.
        return descricao;
    }

    /**
     * Compara dois objetos
     * @param obj de classe "Object" a ser comparado
     * @return "true"|"false" se o objeto for igual ao atual
     */
    public boolean equals(Object obj){
        // Two nodes with the same description are equal even if they sit in different branches or
        // have different children.
        if (obj instanceof VRItemNode){
            VRItemNode o = (VRItemNode) obj;
            // Throws NullPointerException when the other node's description is null.
            return o.getDescricao().equals(this.descricao);
        }
        return false;
    }

    /**
     * Retorna o valor hashCode do nó
     * @return o valor hashCode do nó
     */
    public int hashCode(){
        // Kept consistent with equals by hashing the same field; a null description throws here.
        return this.descricao.hashCode();
    }
}
