/*
 * Packaging-type codes, each carrying a fixed numeric id from 0 to 15 in declaration order.
 */
package selnevan.classe;

public enum TipoEmbalagem {
	UN(0), CX(1), LA(2), PT(3), KG(4), FD(5), MT(6), GF(7), PC(8), LT(9), FC(10), VD(11), SC(12), CP(13), BD(14), TP(15);

	private int id = 0;

	private TipoEmbalagem(int i_id) {
		this.id = i_id;
	}

	public int getId() {
		return this.id;
	}
}
