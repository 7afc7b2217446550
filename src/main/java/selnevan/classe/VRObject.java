/*
 * Records field changes of a subclass between two snapshots and writes them as text into
 * alteracao. getEstadoObjetoInicial reads each declared field by reflection into mCampo as the old
 * value. getEstadoObjetoFinal must run after it: it reads the new values, drops unchanged entries
 * and joins the rest into lines. Fields assignable from ArrayList are compared item by item:
 * getCamposListaInicial snapshots items whose class has a Propriedade key field, and
 * getCamposListaFinal matches items by that key's value and prunes unchanged fields and items.
 * Every reflection error is swallowed, so a failure leaves partial results.
 */
package selnevan.classe;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import selnevan.annotation.Propriedade;
import selnevan.remote.LogAlteracaoObjetoListaVO;
import selnevan.remote.LogAlteracaoObjetoVO;

/**
 * Classe que manipula o log de alteracao
 * 
 */
public class VRObject {

	/**
	 * Set by getEstadoObjetoFinal to one line per changed field; empty until then.
	 */
	public String alteracao;	
	/**
	 * Maps field name to its snapshot. LinkedHashMap keeps declaration order, so the output lines
	 * follow that order.
	 */
	private Map<String, LogAlteracaoObjetoVO> mCampo;
	
	public VRObject()
	{
		this.alteracao = "";
		this.mCampo = new LinkedHashMap<String, LogAlteracaoObjetoVO>();
	}
	
	/**
	 * Builds one LogAlteracaoObjetoListaVO per list item whose class has a key field, holding the
	 * key's label and value plus one LogAlteracaoObjetoVO per tracked field.
	 */
	protected List<LogAlteracaoObjetoListaVO> getCamposListaInicial( Object i_lista )
	{
		List<LogAlteracaoObjetoListaVO> vCampoValor = new ArrayList<LogAlteracaoObjetoListaVO>();
		
		try
		{
			// The argument must be an ArrayList; null or any other type throws, and the catch
			// returns the items built so far.
			for ( Object oObjeto : (ArrayList<?>) i_lista )
			{
				LogAlteracaoObjetoListaVO oCampoValorLista = new LogAlteracaoObjetoListaVO();
				
				// The first pass only checks that the item's class declares a key field; the key
				// value is read in the second pass.
				boolean temChave = false;
				
				for ( Field oField : oObjeto.getClass().getDeclaredFields() )
				{
					Propriedade oPropriedade = oField.getAnnotation(Propriedade.class);
					
					if ( oPropriedade != null && oPropriedade.isChave() )
					{
						temChave = true;
						break;
					}
				}
				
				if ( temChave )
				{
					for ( Field oField : oObjeto.getClass().getDeclaredFields() )
					{
						Propriedade oPropriedade = oField.getAnnotation(Propriedade.class);
						
						LogAlteracaoObjetoVO oCampoValor = new LogAlteracaoObjetoVO();
						
						oCampoValor.campo = oField.getName();
						
						// The label comes from the name: a space goes before each capital or digit
						// that follows a lowercase letter, the result is upper-cased and every "ID
						// " is removed, e.g. idProdutoVenda becomes "ID PRODUTO VENDA" and then
						// "PRODUTO VENDA".
						if ( oPropriedade == null )
							oCampoValor.descricao = oField.getName().replaceAll("([a-z])([A-Z0-9]{1})", "$1 $2").toUpperCase().replaceAll("ID ", "");
						else
						{
							// The key field only labels and identifies the item, and continue
							// keeps it out of vCampo.
							if ( oPropriedade.isChave() )
							{
								oCampoValorLista.valor = Objects.toString( oField.get(oObjeto), "" );
								oCampoValorLista.descricao = ( oPropriedade.nome().isEmpty() ? oField.getName().replaceAll("([a-z])([A-Z0-9]{1})", "$1 $2").toUpperCase().replaceAll("ID ", "") : oPropriedade.nome() );
								continue;
							}
							else if ( oPropriedade.verificaAlteracao() )
								oCampoValor.descricao = ( oPropriedade.nome().isEmpty() ? oField.getName().replaceAll("([a-z])([A-Z0-9]{1})", "$1 $2").toUpperCase().replaceAll("ID ", "") : oPropriedade.nome() );
							else
								continue;
						}
						
						// This also holds for fields typed List, Collection or Object. Those
						// recurse, and a value that is not an ArrayList yields an empty list.
						if ( oField.getType().isAssignableFrom(ArrayList.class) )
						{
							oCampoValor.vCampo = getCamposListaInicial( oField.get(oObjeto) );
						}
						else
						{
							oCampoValor.valorAntigo = getFieldValue( oObjeto, oField );
							
							if ( oPropriedade != null )
							{
								// agruparCom names sibling fields whose raw values are appended
								// with dots, so a value 10 grouped with a field holding 3 gives
								// "10.3". Sibling values skip getFieldValue's formatting, so -1
								// stays "-1".
								for ( String oAgrupar : oPropriedade.agruparCom() )
									oCampoValor.valorAntigo += "." + Objects.toString( oObjeto.getClass().getDeclaredField(oAgrupar).get(oObjeto), "" );
							}
						}
						
						oCampoValorLista.vCampo.add( oCampoValor );
					}
					
					// Items whose only annotated field is the key add nothing.
					if ( !oCampoValorLista.vCampo.isEmpty() )
						vCampoValor.add( oCampoValorLista );
				}
			}
		}
		catch ( Exception e ) { }
		
		return vCampoValor;
	}
	
	/**
	 * Matches each current item to its snapshot by key value, fills valorNovo and prunes
	 * i_vCampoValor in place. Current items with no matching snapshot are skipped, and snapshot
	 * items that no current item matches are kept untouched.
	 */
	protected void getCamposListaFinal( Object i_lista, List<LogAlteracaoObjetoListaVO> i_vCampoValor )
	{
		try
		{
			for ( Object oObjeto : (ArrayList<?>) i_lista )
			{
				String oValorChave = null;
				
				for ( Field oField : oObjeto.getClass().getDeclaredFields() )
				{
					Propriedade oPropriedade = oField.getAnnotation(Propriedade.class);
					
					if ( oPropriedade != null && oPropriedade.isChave() )
					{
						// Only the first declared key field is used.
						oValorChave = Objects.toString( oField.get(oObjeto), "" );
						break;
					}
				}
				
				if ( oValorChave != null )
				{
					LogAlteracaoObjetoListaVO oCampoValorLista = null;
					
					// Linear search; the first snapshot whose key string is equal is chosen.
					for ( LogAlteracaoObjetoListaVO oCampoValorListaProcura : i_vCampoValor )
					{
						if ( oCampoValorListaProcura.valor.equals( oValorChave ) )
						{
							oCampoValorLista = oCampoValorListaProcura;
							break;
						}
					}
					
					if ( oCampoValorLista == null )
						continue;
					
					for ( Field oField : oObjeto.getClass().getDeclaredFields() )
					{
						Propriedade oPropriedade = oField.getAnnotation(Propriedade.class);
						
						// Uses the same filter as the snapshot. Fields with no entry in vCampo,
						// such as the key, match nothing in the loop below and change nothing.
						if ( oPropriedade == null || oPropriedade.verificaAlteracao() )
						{
							Iterator<LogAlteracaoObjetoVO> oIterator = oCampoValorLista.vCampo.iterator() ;
							
							while ( oIterator.hasNext() ) 
							{
								LogAlteracaoObjetoVO oCampoValor = oIterator.next();
								
								if ( !oCampoValor.campo.equals( oField.getName() ) )
									continue;
								
								if ( oField.getType().isAssignableFrom(ArrayList.class) )
								{
									getCamposListaFinal( oField.get(oObjeto), oCampoValor.vCampo );
									
									// A nested list with no changed items left drops out of this
									// item.
									if ( oCampoValor.vCampo.isEmpty() )
										oIterator.remove();
									
									break;
								}
								else
								{
									oCampoValor.valorNovo = getFieldValue( oObjeto, oField );
									
									if ( oPropriedade != null )
									{
										for ( String oAgrupar : oPropriedade.agruparCom() )
											oCampoValor.valorNovo += "." + Objects.toString( oObjeto.getClass().getDeclaredField(oAgrupar).get(oObjeto), "" );
									}
									
									// Compares the formatted strings; valorAntigo came from
									// getFieldValue, which never returns null.
									if ( oCampoValor.valorAntigo.equals( oCampoValor.valorNovo ) )
										oIterator.remove();
									
									break;
								}
							}
						}
					}
					
					// An item with no changed fields left is removed from the caller's list, which
					// getAlteracao later walks.
					if ( oCampoValorLista.vCampo.isEmpty() )
						i_vCampoValor.remove( oCampoValorLista );
				}
			}
		}
		catch ( Exception e ) { }
	}
	
	/**
	 * Pega o estado do objeto inicial que sera mantido para verificar as diferencas 
	 */
	public void getEstadoObjetoInicial()
	{
		try
		{	
			// Only the runtime class's own declared fields are read, without setAccessible. A
			// field this class cannot access throws, and the catch ends the pass with mCampo
			// partly filled.
			for ( Field oField : this.getClass().getDeclaredFields() )
			{
				Propriedade oPropriedade = oField.getAnnotation( Propriedade.class );
				
				// An existing entry is reused, so a repeated call refreshes valorAntigo in place.
				LogAlteracaoObjetoVO oCampoValor = this.mCampo.get( oField.getName() ) == null ? new LogAlteracaoObjetoVO() : this.mCampo.get( oField.getName() );
				oCampoValor.campo = oField.getName();
				
				// Unannotated fields are tracked too; only an annotation with verificaAlteracao
				// false excludes a field.
				if ( oPropriedade == null )
					oCampoValor.descricao = oField.getName().replaceAll("([a-z])([A-Z0-9]{1})", "$1 $2").toUpperCase().replaceAll("ID ", "");
				else if ( oPropriedade.verificaAlteracao() )
					oCampoValor.descricao = ( oPropriedade.nome().isEmpty() ? oField.getName().replaceAll("([a-z])([A-Z0-9]{1})", "$1 $2").toUpperCase().replaceAll("ID ", "") : oPropriedade.nome() );
				else
					continue;
				
				// List fields keep item snapshots in vCampo instead of a valorAntigo.
				if ( oField.getType().isAssignableFrom(ArrayList.class) )
				{
					oCampoValor.vCampo = getCamposListaInicial( oField.get(this) );
				}
				else
				{
					oCampoValor.valorAntigo = getFieldValue( this, oField );
					
					if ( oPropriedade != null )
					{
						for ( String oAgrupar : oPropriedade.agruparCom() )
							oCampoValor.valorAntigo += "." + Objects.toString( this.getClass().getDeclaredField(oAgrupar).get(this), "" );
					}
				}
				
				mCampo.put( oField.getName(), oCampoValor );
			}
		} 
		catch ( Exception e ) { }
	}
	
	/**
	 * Pega o estado do objeto final que sera comparado como o inicial 
	 */
	public void getEstadoObjetoFinal()
	{
		try
		{	
			for ( Field oField : this.getClass().getDeclaredFields() )
			{
				// Skips the field this method overwrites with the result.
				if ( oField.getName().equals("alteracao") )
					continue;
				
				Propriedade oPropriedade = oField.getAnnotation(Propriedade.class);
				
				LogAlteracaoObjetoVO oCampoValor = this.mCampo.get( oField.getName() ) == null ? new LogAlteracaoObjetoVO() : this.mCampo.get( oField.getName() );
				oCampoValor.campo = oField.getName();
				
				if ( oPropriedade == null )
					oCampoValor.descricao = oField.getName().replaceAll("([a-z])([A-Z0-9]{1})", "$1 $2").toUpperCase().replaceAll("ID ", "");
				else if ( oPropriedade.verificaAlteracao() )
					oCampoValor.descricao = ( oPropriedade.nome().isEmpty() ? oField.getName().replaceAll("([a-z])([A-Z0-9]{1})", "$1 $2").toUpperCase().replaceAll("ID ", "") : oPropriedade.nome() );
				else
					continue;
				
				if ( oField.getType().isAssignableFrom(ArrayList.class) )
				{
					// vCampo still holds the initial item snapshots, which are pruned directly.
					getCamposListaFinal( oField.get(this), oCampoValor.vCampo );
					
					// A list with no changed item leaves mCampo entirely.
					if ( oCampoValor.vCampo == null || oCampoValor.vCampo.isEmpty() )
						mCampo.remove( oCampoValor.campo );
				}
				else
				{
					oCampoValor.valorNovo = getFieldValue( this, oField );
					
					if ( oPropriedade != null )
					{
						for ( String oAgrupar : oPropriedade.agruparCom() )
							oCampoValor.valorNovo += "." + Objects.toString( this.getClass().getDeclaredField(oAgrupar).get(this), "" );
					}
					
					// Unchanged fields leave mCampo, so only real changes remain for getAlteracao
					// to print.
					if ( oCampoValor.valorAntigo.equals( oCampoValor.valorNovo ) )
						mCampo.remove( oCampoValor.campo );
				}
			}
			
			List<String> vLinha = new ArrayList<String>();
			getAlteracao( mCampo.values(), "", vLinha );
			// With no changes, alteracao becomes the empty string.
			this.alteracao = String.join( "\n", vLinha );
		} 
		catch ( Exception e ) { }
	}
	
	/**
	 * Uma linha por campo alterado, "DESCRICAO: antigo -> novo"; os campos de um item de lista
	 * alterado levam a sua chave na frente, "PRODUTO 10 - PRECO: 1,5 -> 2".
	 */
	private void getAlteracao( Collection<LogAlteracaoObjetoVO> i_vCampo, String i_prefixo, List<String> i_vLinha )
	{
		// An entry with items prints no line of its own. Each changed item recurses with its label
		// and key prepended, so nested lists build longer prefixes.
		for ( LogAlteracaoObjetoVO oCampoValor : i_vCampo )
		{
			if ( oCampoValor.vCampo.isEmpty() )
				i_vLinha.add( i_prefixo + oCampoValor.descricao + ": " + oCampoValor.valorAntigo + " -> " + oCampoValor.valorNovo );
			
			for ( LogAlteracaoObjetoListaVO oCampoValorLista : oCampoValor.vCampo )
				getAlteracao( oCampoValorLista.vCampo, i_prefixo + oCampoValorLista.descricao + " " + oCampoValorLista.valor + " - ", i_vLinha );
		}
	}
	
	/**
	 * Formats a field for comparison and display. An int -1 becomes empty, so a change from -1 to
	 * 5 reads ": -> 5". A boolean becomes SIM or NÃO. A double takes Double.toString with a comma
	 * as decimal separator, so 1500.5 gives "1500,5" and 1.0E7 gives "1,0E7". Any other type gives
	 * its toString, or empty for null.
	 */
	private String getFieldValue( Object i_objeto, Field i_field ) throws Exception
	{
		if ( i_field.getType().equals(int.class) )
			return i_field.getInt(i_objeto) == -1 ? "" : i_field.get(i_objeto).toString();
		else if ( i_field.getType().equals(boolean.class) )
			return i_field.get(i_objeto) != null && i_field.getBoolean(i_objeto) ? "SIM" : "NÃO";
		else if ( i_field.getType().equals(double.class) )
			return i_field.get(i_objeto).toString().replaceAll(",","").replace(".", ",");
		else
			return i_field.get(i_objeto) == null ? "" : i_field.get(i_objeto).toString();
	}
	
}
