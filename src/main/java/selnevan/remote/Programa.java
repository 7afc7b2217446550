/*
 * Lists programs, each tied to a fixed numeric id passed to its constructor and returned by getId.
 * These ids are not the ordinals and are not all distinct.
 */
package selnevan.remote;

/**
 * Enum para possiveis programas.
 */
public enum Programa
{
    VRMASTER(0),
    VRINTEGRACAO(1),
    VRFOOD(2),
    VRLIMERREDE(3),
    VRFRENTE(4),
    VRCONVENIO(5),
    VRFICHA(6),
    VRATACADO(7),
    VRCENTRALCOMPRA(8),
    VRMOFRIG(9),
    VRECOMMERCESPHERA(10),
    VRESCRITA(11),
    VRCONTROLE(12),
    VRNFE(13),
    VRNFESEMPREVALE(14),
    /**
     * This constant reuses id 10 of VRECOMMERCESPHERA. From here on each id runs one below its
     * ordinal: BALCAO has id 15 but ordinal 16. Convert with getId, never ordinal(), and expect id
     * 10 to match two constants.
     */
    VRVENDAVRECOMMERCESPHERA(10),
    BALCAO(15),
    VRCONCENTRADOR(16),
    VRNOTAFISCAL(17),
    VRCAIXA(18),
    CONCENTRADORSEMPREVALE(19),
    VRMATABURRO(20),
    VRPONTONOVO(21),
    VREMISSORETIQUETA(22),
    VRMICROTERMINALGERTEC(23),
    VRSYSTEM(24),
    VRAUTORIZADOR(25),
    VRBALAN(26),
    VRADM(27),
    VRSEMPREVALE(28),
    VRFINANCEIRO(29),
    VRLAVAPES(30),
    VRATUALIZADOR(31),
    VRUNIFICADORSPEDPISCOFINS(32),
    VRCOLETOR(33),
    VRCHAT(34),
    VRRECEBIMENTO(35),
    OUTROS(36),
    VRDELIVERY(37),
    VRCONSULTAPRECO(38),
    VRGERENCIADORXML(39),
    VRIMPORTACAOJAVA(40),
    VRPONTO(41),
    RETAGUARDA(42),
    VRBERTON(43),
    VRONLINE(44),
    VRPAFWEB(45),
    SELNEVAN(46),
    VRPDV(47),
    VRLIMERREDEWEB(48),
    VRLIMERREDERELATORIO(49),
    VRWEBCOTACAO(50),
    MASTERFISCO(51),
    VRCOLETORSERVER(52),
    VRCOPACABANA(53),
    VRSERRAAZUL(54),
    VRSETE(55),
    VRTERUYA(56),
    VRPEDIDOMOBILE(57),
    VRTOTEM(58),
    VRCONSULTACHAVE(59),
    VRATACADOMOBILE(60),
    VRGFISCO(61),
    VRFICHAMOBILE(62),
    VRMASTERMOBILE(63),
    VRPROJECT(64),
    VRCENTRALREDE(65),
    VRSUPORTE(66),
    VRUNIFICADORSPEDFISCAL(67),
    VRESTACIONAMENTO(68),
    VRLOJA(69);
    
    // Atributo
    private int idPrograma = 0;
    
    // Construtor
    private Programa(int i_id)
    {
        idPrograma = i_id;
    }

    // Retorna o id do programa
    public int getId() throws Exception
    {
        // getId is declared to throw Exception even though it only returns the stored field, so
        // callers must still catch or declare it.
        return idPrograma;
    }
}
