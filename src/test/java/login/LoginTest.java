/*
 * Exercises UserCorp's logins by key, by IVR and by secret answer, plus Login's blocking checks
 * and date-format check, against SamFalso. A key login validates through VALIDA_USR_PASS; when
 * that service answers with a code, a history row is recorded whose subtransaction depends on the
 * code. The secret question is fetched only once across repeated getPrgScrt calls.
 */
package login;

import static corporativa.SamFalso.fila;
import static corporativa.SamFalso.filas;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ar.org.bbva.util.des.BBVA_CONS_DES;

import corporativa.SamFalso;
import corporativa.UserCorp;

import java.util.Map;

import org.junit.Test;

public class LoginTest {

	private static final String VALIDA = "TM_IDENTIF.VALIDA_USR_PASS";
	private static final String HISTORIA = "TM_IDENTIF.ALTA_HISTORIA_PIN";

	@Test
	public void doLoginWebYDesdeIvr() throws Exception {
		SamFalso sam = new SamFalso().responde(VALIDA, "codError", 0, "nLevel", 0, "idUsuario", "9001");
		UserCorp user = sam.identificar("I");
		// Code 0 with nLevel 0 gives a valid administrator, and the user id String becomes a Long.
		assertEquals(new Integer(0), user.doLogin("582931", sam, null));
		assertTrue(user.isValid());
		assertTrue(user.isAdmin());
		assertEquals(new Long(9001), user.getIdClienteInternet());
		Map in = sam.entrada(VALIDA);
		assertEquals("582931", BBVA_CONS_DES.desencriptar((String) in.get("clave")));
		assertEquals(new Long(501), in.get("idUsuarioBup"));
		// A person has no company, so idEmpresa goes out as 0.
		assertEquals(new Long(0), in.get("idEmpresa"));
		in = sam.entrada(HISTORIA);
		assertEquals("LGIN", in.get("codTrans"));
		assertEquals("LCOR", in.get("subTrans"));
		assertEquals("WEB", in.get("canalFront"));
		assertEquals("DNI", in.get("tipoDocumento"));
		assertEquals(new Long(20123456), in.get("nroDocumento"));

		sam = new SamFalso().responde(VALIDA, "codError", 3, "nLevel", 0);
		user = sam.identificar("I");
		// An IVR login with code 3 still counts as valid, is not admin, and is recorded on the IVR
		// channel.
		assertEquals(new Integer(3), user.doLoginIvr("582931", sam, null));
		assertTrue(user.isValid());
		assertFalse(user.isAdmin());
		assertEquals("IVR", sam.entrada(HISTORIA).get("canalFront"));
	}

	@Test
	public void codigosDeLoginYLaHistoriaQueGraban() {
		// Each failing code is paired with the history subtransaction it records; -1 maps to NOCL.
		int[] codigo = { 1, 2, 4, 5, 6, -1 };
		String[] subTrans = { "LCOR", "BNOP", "BLAN", "INCR", "BLQU", "NOCL" };
		for (int i = 0; i < codigo.length; i++) {
			SamFalso sam = new SamFalso().responde(VALIDA, "codError", codigo[i]);
			UserCorp user = sam.identificar("I");
			assertEquals(new Integer(codigo[i]), user.doLogin("111111", sam, null));
			assertFalse(user.isValid());
			assertEquals(subTrans[i], sam.entrada(HISTORIA).get("subTrans"));
			assertEquals(new Long(0), user.getIdClienteInternet());
		}
		// Code 0 with nLevel 2 is valid but not admin.
		SamFalso sam = new SamFalso().responde(VALIDA, "codError", 0, "nLevel", 2);
		UserCorp user = sam.identificar("I");
		user.doLogin("582931", sam, null);
		assertTrue(user.isValid());
		assertFalse(user.isAdmin());

		// With no answer queued the service adds nothing, so doLogin reports -2 and writes no
		// history.
		sam = new SamFalso();
		user = sam.identificar("I");
		assertEquals(new Integer(-2), user.doLogin("582931", sam, null));
		assertFalse(user.isValid());
		assertEquals(0, sam.veces(HISTORIA));
	}

	@Test
	public void preguntaSecretaLoginPorRespuestaYBloqueo() {
		SamFalso sam = new SamFalso().responde("TM_IDENTIF.VALIDA_USRID", "lista",
				filas(fila("pregunta", "Color?", "respuesta", "AZUL", "bloqueo", "S")));
		UserCorp user = sam.identificar("I");
		assertEquals("Color?", user.getPrgScrt(sam, null));
		assertEquals("Color?", user.getPrgScrt(sam, null));
		// The second getPrgScrt reused the first answer.
		assertEquals(1, sam.veces("TM_IDENTIF.VALIDA_USRID"));
		assertEquals(new Long(501), sam.entrada("TM_IDENTIF.VALIDA_USRID").get("idUsuarioBup"));
		// A wrong answer gives -1, and the stored one gives 0.
		assertEquals(new Integer(-1), user.doLoginPrg("ROJO", sam, null));
		assertEquals(new Integer(0), user.doLoginPrg("AZUL", sam, null));
		assertTrue(new Login().isBlocked(user, sam, null));
		assertTrue(user.Bloquear(sam, null));
		assertEquals(new Long(0), sam.entrada("TM_IDENTIF.BLOQUEO").get("cuitEmpresa"));
		assertEquals(new Long(501), sam.entrada("TM_IDENTIF.BLOQUEO").get("idUsuarioBup"));

		// Three answers: not blocked, then a row without bloqueo (also not blocked), then no row,
		// so no question.
		sam = new SamFalso().responde("TM_IDENTIF.VALIDA_USRID", "lista", filas(fila("bloqueo", "N")))
				.responde("TM_IDENTIF.VALIDA_USRID", "lista", filas(fila("pregunta", "Color?")))
				.responde("TM_IDENTIF.VALIDA_USRID", "lista", filas());
		assertFalse(new Login().isBlocked(user, sam, null));
		assertFalse(new Login().isBlocked(user, sam, null));
		assertNull(new Login().getPrgScrt(user, sam, null));
	}

	@Test
	public void checkDate() {
		// Only the day-month-year form with dashes is accepted, and February 29 only in a leap
		// year.
		assertTrue(Login.CheckDate("29-02-2024"));
		assertFalse(Login.CheckDate("29-02-2023"));
		assertFalse(Login.CheckDate("2023/01/01"));
	}
}
