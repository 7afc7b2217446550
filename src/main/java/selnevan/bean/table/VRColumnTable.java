package selnevan.bean.table;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.swing.SwingConstants;

public class VRColumnTable implements Serializable{

    public String titulo="";//Titulo da coluna
    public int tamanho=0;//Tamanho da coluna
    public boolean redimensionavel=true;
    public int alinhamento=SwingConstants.LEFT;//Alinhamento: SwingConstants.CENTER, SwingConstants.LEFT, SwingConstants.RIGHT
    public boolean editavel=false;
    public Object parser=null;
    public boolean soma=false;
    public int id=0;
    public boolean visivel = true;

    /**
     * Cria uma coluna.
     */
    public VRColumnTable(){
    }

    /**
     * Cria uma coluna e seta largura inicial automaticamente.
     * @param i_titulo titulo da coluna.
     * @param i_redimensionavel se a largura pode ser redimensionada.
     * @param i_alinhamento se o texto é : SwingConstants.CENTER, SwingConstants.LEFT, SwingConstants.RIGHT
     * @param i_editavel se o campo pode ser editado.
     * @param i_parser parser da coluna.
     */
    public VRColumnTable(String i_titulo,boolean i_redimensionavel,int i_alinhamento,boolean i_editavel,Object i_parser){
        this.titulo=i_titulo;
        // -1 marks the width as not fixed, for an automatic initial width.
        this.tamanho=-1;
        this.redimensionavel=i_redimensionavel;
        this.alinhamento=i_alinhamento;
        this.editavel=i_editavel;
        this.parser=i_parser;
    }

    /**
     * Cria uma coluna.
     * @param i_titulo titulo da coluna.
     * @param i_tamanho tamanho da coluna em pixel.
     * @param i_redimensionavel se a largura pode ser redimensionada.
     * @param i_alinhamento se o texto é : SwingConstants.CENTER, SwingConstants.LEFT, SwingConstants.RIGHT
     * @param i_editavel se o campo pode ser editado.
     * @param i_parser parser da coluna.
     * @deprecated @see VRColumnTable(String,boolean,int,boolean,Object)
     */
    @Deprecated
    public VRColumnTable(String i_titulo,int i_tamanho,boolean i_redimensionavel,int i_alinhamento,boolean i_editavel,Object i_parser){
        this.titulo=i_titulo;
        // Width in pixels as given, instead of the automatic -1.
        this.tamanho=i_tamanho;
        this.redimensionavel=i_redimensionavel;
        this.alinhamento=i_alinhamento;
        this.editavel=i_editavel;
        this.parser=i_parser;
    }

    /**
     * Cria uma coluna.
     * @param i_titulo titulo da coluna.
     * @param i_tamanho tamanho da coluna em pixel.
     * @param i_redimensionavel se a largura pode ser redimensionada.
     * @param i_alinhamento se o texto é : SwingConstants.CENTER, SwingConstants.LEFT, SwingConstants.RIGHT
     * @param i_editavel se o campo pode ser editado.
     * @param i_parser parser da coluna.
     * @param i_visivel se a coluna é visível ou não.
     * @deprecated @see VRColumnTable(String,boolean,int,boolean,Object)
     */
    @Deprecated
    public VRColumnTable(String i_titulo,int i_tamanho,boolean i_redimensionavel,int i_alinhamento,boolean i_editavel,Object i_parser,boolean i_visivel){
        this.titulo=i_titulo;
        this.tamanho=i_tamanho;
        this.redimensionavel=i_redimensionavel;
        this.alinhamento=i_alinhamento;
        this.editavel=i_editavel;
        this.parser=i_parser;
        this.visivel=i_visivel;
    }

    /**
     * Cria uma coluna e seta largura inicial automaticamente.
     * @param i_titulo titulo da coluna.
     * @param i_redimensionavel se a largura pode ser redimensionada.
     * @param i_alinhamento se o texto é : SwingConstants.CENTER, SwingConstants.LEFT, SwingConstants.RIGHT
     * @param i_editavel se o campo pode ser editado.
     * @param i_parser parser da coluna.
     * @param i_soma atribui uma soma da coluna.
     */
    public VRColumnTable(String i_titulo,boolean i_redimensionavel,int i_alinhamento,boolean i_editavel,Object i_parser,boolean i_soma){
        this.titulo=i_titulo;
        // Same as the five-argument constructor, but also sets whether the column is summed.
        this.tamanho=-1;
        this.redimensionavel=i_redimensionavel;
        this.alinhamento=i_alinhamento;
        this.editavel=i_editavel;
        this.parser=i_parser;
        this.soma=i_soma;
    }

    /**
     * Deep copy through serialization: parser is copied too, so it must be serializable or
     * writeObject throws. Stream errors are passed on to the caller.
     */
    public VRColumnTable getCopia()throws Exception{
       //Usando o CLONE da Object com Serilalizable...
       ByteArrayOutputStream bos=new ByteArrayOutputStream();
       ObjectOutputStream out=new ObjectOutputStream(bos);   
       out.writeObject(this);
       out.flush();
       out.close();
       ObjectInputStream in=new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray()));
       return (VRColumnTable)in.readObject();
    }

    @Override
    public boolean equals(Object obj){
       if(this==obj)
           return true;
       // Exact class match, so a subclass instance never equals a VRColumnTable.
       if((obj==null)||(obj.getClass()!=this.getClass()))
           return false;
       //Object must be VRColumnTable at this point
       VRColumnTable object=(VRColumnTable)obj;
       // Only title, alignment, editable and resizable are compared; width, parser, sum, id and
       // visibility are ignored, so two columns that differ only in those are equal.
       return (titulo==null ? object.titulo==null : titulo.equals(object.titulo)) && (alinhamento==object.alinhamento) && (editavel==object.editavel) &&(redimensionavel==object.redimensionavel);
    }

    @Override
    public int hashCode(){
        // Uses the same four fields as equals, so equal columns get equal hashes.
        int hash=7;
        hash=37 * hash + (null==this.titulo ? 0 : this.titulo.hashCode());
        hash=37 * hash + this.alinhamento;
        hash=37 * hash + (this.redimensionavel ? 1 : 0);
        hash=37 * hash + (this.editavel ? 1 : 0);
        return hash;
    }
}
