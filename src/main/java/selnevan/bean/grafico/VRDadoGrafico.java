/*
 * Mutable record of three public fields, initialised to empty strings and zero.
 */
package selnevan.bean.grafico;

class VRDadoGrafico
{
	public VRDadoGrafico()
	{
		chave = "";
		valor = 0;
		comparador = "";
	}

	public String chave;
	public double valor;
	public String comparador;
}
