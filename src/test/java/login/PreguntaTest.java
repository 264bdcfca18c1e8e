/*
 * Tests identification by secret questions. UserCorp.getVecPrg builds the question list from the
 * groups of the user's products, and ChangePass.ChangeAsk checks the answers before setting a new
 * question and key. Pregunta.Valida compares one answer with the user's data (type I) or with the
 * output of a configured service (type F). Answer checks here record OK or KO through
 * INS_RESULTADO_PREG.
 */
package login;

import static corporativa.SamFalso.fila;
import static corporativa.SamFalso.filas;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import corporativa.SamFalso;
import corporativa.UserCorp;

import java.math.BigInteger;
import java.util.Map;
import java.util.Vector;

import org.junit.Test;

public class PreguntaTest {

	private static final String RESULTADO = "TM_IDENTIF.INS_RESULTADO_PREG";

	private static Object prg(int cod, String campo, int prioridad) {
		return fila("codPregunta", cod, "textoPregunta", "Pregunta " + cod, "codTipoRta", "I", "fcvalresp", campo, "prioridad", prioridad);
	}

	/** Persona con un contrato de salud y el negocio 3 (poliza 7001, cuenta 88). */
	private static UserCorp usuario(SamFalso sam) {
		sam.responde("TM_SALUD.CONSULTA_CONTRATOS", "listaContratos", filas(fila("nroContrato", "10",
				"nroCertificado", "1", "moduloPpal", "PLAN 310", "credencial", "123456")));
		// conNegocio gives the user negocio 3 for company 3 and product 10, with policy 7001 and
		// account 88.
		return sam.conNegocio(sam.identificar("I"));
	}

	private static UserCorp conPreguntas(SamFalso sam, String[] respuestas) {
		// Queues one group for that company and product, three questions on birth date, policy and
		// health credential, no stored question yet, and a successful ABM answer.
		sam.responde("TM_IDENTIF.GET_GRUPO_PREGUNTA", "lista", filas(fila("codGrupo", 1, "codCompania", 3, "codProducto", 10)))
				.responde("TM_IDENTIF.GET_PREGUNTA", "lista", filas(prg(1, "F_NACIMIENTO", 1), prg(2, "N_POLIZA", 2), prg(3, "N_CUENTA_SLD", 3)))
				.responde("TM_IDENTIF.VALIDA_USRID", "lista", filas())
				.responde("TM_IDENTIF.ABM_USR_PIN", "cambio", 0);
		UserCorp user = usuario(sam);
		assertEquals(3, user.getVecPrg(sam, null).size());
		Vector rtas = new Vector();
		for (int i = 0; i < respuestas.length; i++)
			rtas.add(new String[] { "1_" + (i + 1), respuestas[i] });
		user.setVecRta(rtas);
		return user;
	}

	@Test
	public void changeAskIdentificaPorPreguntasYFijaPreguntaYClave() {
		SamFalso sam = new SamFalso();
		UserCorp user = conPreguntas(sam, new String[] { "15-03-1980", "7001", "123456" });
		assertEquals(new Integer(10), sam.entrada("TM_IDENTIF.GET_GRUPO_PREGUNTA").get("codProducto"));
		assertEquals(new Integer(1), sam.entrada("TM_IDENTIF.GET_PREGUNTA").get("codGrupo"));
		ChangePass cp = new ChangePass();
		assertTrue(cp.ChangeAsk(user, "Color?", "AZUL", "740615", "740615", sam, null));
		assertEquals("Ha actualizado la pregunta.", cp.getError());
		// With every answer right, the question and key are created with codMov A.
		assertEquals("A", sam.entrada("TM_IDENTIF.ABM_USR_PIN").get("codMov"));
		assertEquals(3, sam.veces(RESULTADO));
		assertEquals("OK", sam.entrada(RESULTADO).get("codRespuesta"));
	}

	@Test
	public void changeAskConUnaRespuestaErronea() {
		SamFalso sam = new SamFalso();
		UserCorp user = conPreguntas(sam, new String[] { "16-03-1980", "7001", "123456" });
		// The birth date is one day off, so ChangeAsk fails and nothing reaches ABM.
		assertFalse(new ChangePass().ChangeAsk(user, "Color?", "AZUL", "740615", "740615", sam, null));
		assertEquals(0, sam.veces("TM_IDENTIF.ABM_USR_PIN"));
		String codigos = "";
		for (int i = 0; i < 3; i++)
			codigos += ((Map) sam.entradas(RESULTADO).get(i)).get("codRespuesta");
		assertEquals("KOOKOK", codigos);
	}

	@Test
	public void getVecPrgSinRepetidasYPorPrioridad() {
		SamFalso sam = new SamFalso()
				.responde("TM_IDENTIF.GET_GRUPO_PREGUNTA", "lista", filas(fila("codGrupo", 1), fila("codGrupo", 2), fila("codGrupo", 1)))
				.responde("TM_IDENTIF.GET_PREGUNTA", "lista", filas(prg(1, "", 5), prg(2, "", 1), prg(3, "", 9), prg(4, "", 0)))
				.responde("TM_IDENTIF.GET_PREGUNTA", "lista", filas(prg(1, "", 3)));
		Vector v = usuario(sam).getVecPrg(sam, null);
		String orden = "";
		for (int i = 0; i < v.size(); i++) {
			Pregunta p = (Pregunta) v.elementAt(i);
			orden += p.getGrupoPregunta().getCodGrupo() + "_" + p.getCodPregunta() + " ";
		}
		// Questions from all groups are sorted by ascending priority (1, 3, 5, 9). Priority 0 is
		// left out, and the repeated group adds nothing.
		assertEquals("1_2 2_1 1_1 1_3 ", orden);
	}

	@Test
	public void validaDeTipoICadaCampo() {
		SamFalso sam = new SamFalso();
		UserCorp user = usuario(sam);
		GrupoPregunta gp = new GrupoPregunta(new Integer(1), new Integer(3), new Integer(10), new Integer(1));
		// For each field there is a right and a wrong answer; the plan name matches ignoring case.
		String[][] casos = { { "F_NACIMIENTO", "15-03-1980", "16-03-1980" }, { "N_POLIZA", "7001", "88" },
				{ "N_CUENTA", "88", "7001" }, { "N_CUENTA_SLD", "123456", "654321" }, { "N_PLAN_SLD", "plan 310", "PLAN 311" } };
		for (int i = 0; i < casos.length; i++) {
			Pregunta p = new Pregunta(gp, new Integer(i), "", null, null, "I", casos[i][0], null, null, null, null, null, null);
			assertTrue(casos[i][0], p.Valida(user, casos[i][1], sam, null));
			assertFalse(casos[i][0], p.Valida(user, casos[i][2], sam, null));
		}
		// The last failed check was recorded as KO.
		assertEquals("KO", sam.entrada(RESULTADO).get("codRespuesta"));
		// A group for company 4, which the user's negocio lacks, rejects even the correct policy.
		gp = new GrupoPregunta(new Integer(1), new Integer(4), new Integer(10), new Integer(1));
		assertFalse(new Pregunta(gp, new Integer(9), "", null, null, "I", "N_POLIZA", null, null, null, null, null, null)
				.Valida(user, "7001", sam, null));
	}

	/** Pregunta de tipo F cuya funcion recibe un dato del usuario y uno de su negocio. */
	private static boolean validaF(int codPregunta, Object salida, String tipo, String rta) {
		// Function configuration: two inputs taken from UserCorp.getNroDoc and
		// Negocio.getNroPoliza, and one output named resultado of the given type, whose list
		// elements hold an Integer in valor.
		SamFalso sam = new SamFalso()
				.responde("TM_IDENTIF.PARAMETROS_FUNCION", "lista", filas(
						fila("nombreFuncion", "TM_X.DATO", "entradaSalida", "E", "nombreClase", "UserCorp", "nombreMetodo", "getNroDoc", "nombreParametro", "doc"),
						fila("nombreFuncion", "TM_X.DATO", "entradaSalida", "E", "nombreClase", "Negocio", "nombreMetodo", "getNroPoliza", "nombreParametro", "poliza"),
						fila("nombreFuncion", "TM_X.DATO", "entradaSalida", "S", "nombreParametro", "resultado", "tipoParametro", tipo,
								"tipoParametroLista", "Integer", "nombreParametroLista", "valor")))
				.responde("TM_IDENTIF.GET_COMP_PROD", "lista", filas(fila("codCompania", 3, "codProducto", 10)))
				.responde("TM_X.DATO", "resultado", salida);
		UserCorp user = usuario(sam);
		GrupoPregunta gp = new GrupoPregunta(new Integer(1), new Integer(3), new Integer(10), new Integer(1));
		boolean ok = new Pregunta(gp, new Integer(codPregunta), "", null, null, "F", null, null, null, new Integer(7),
				new Integer(8), null, null).Valida(user, rta, sam, null);
		// The configuration is looked up by the function id 7 given to the Pregunta.
		assertEquals(new Integer(7), sam.entrada("TM_IDENTIF.PARAMETROS_FUNCION").get("idFuncion"));
		Map in = sam.entrada("TM_X.DATO");
		// The service gets the document as a Long and the policy as a BigInteger.
		assertEquals(new Long(20123456), in.get("doc"));
		assertEquals(new BigInteger("7001"), in.get("poliza"));
		return ok;
	}

	@Test
	public void validaDeTipoFConDatosDelUsuarioYDeSuNegocio() {
		// The String output 0042 is accepted for the answers 42 and 0042, while 43 is refused.
		assertTrue(validaF(2, "0042", "String", "42"));
		assertFalse(validaF(2, "0042", "String", "43"));
		assertTrue(validaF(2, "0042", "String", "0042"));
		assertTrue(validaF(2, new Integer(42), "Integer", "42"));
		// A Float output matches an answer written with a decimal comma.
		assertTrue(validaF(2, new Float(42.0f), "Float", "42,00"));
		Object lista = filas(fila("valor", new Integer(5)), fila("valor", new Integer(42)));
		// A list output matches when any element's valor equals the answer.
		assertTrue(validaF(2, lista, "Lista", "42"));
		assertFalse(validaF(2, lista, "Lista", "7"));
		// An empty output with the same answer passes for question 5 and fails for question 4.
		assertTrue(validaF(5, "", "String", "s/n"));
		assertFalse(validaF(4, "", "String", "s/n"));
	}
}
