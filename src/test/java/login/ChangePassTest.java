/*
 * Covers ChangePass.doChange in both of its modes. One checks the current key against the
 * validation service; the other, used when the key is forgotten, checks the stored secret answer.
 * CheckPass's rules for a new six-digit key are covered too. Failures stop before the ABM service
 * is called and leave a code and message. Success sends one ABM call carrying the new key
 * encrypted.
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

public class ChangePassTest {

	private static final String ABM = "TM_IDENTIF.ABM_USR_PIN";

	@Test
	public void doChangeConLaClaveActual() throws Exception {
		SamFalso sam = new SamFalso()
				.responde("TM_IDENTIF.VALIDA_USR_PASS", "codError", 0, "idUsuario", "9001")
				.responde(ABM, "cambio", 0);
		UserCorp user = sam.identificar("I");
		ChangePass cp = new ChangePass();
		// Validation answer 0 lets the change go through, and the ABM answer cambio 0 gives the
		// success message.
		assertTrue(cp.doChange("M", user, "582931", "740615", "740615", "Color?", "AZUL", false, sam, null));
		assertEquals("Su Clave ha sido cambiada con éxito. Muchas gracias.", cp.getError());
		Map in = sam.entrada(ABM);
		assertEquals("M", in.get("codMov"));
		// The new key travels encrypted, so decrypting the ABM input must give it back.
		assertEquals("740615", BBVA_CONS_DES.desencriptar((String) in.get("clave")));
		assertEquals("Color?", in.get("pregunta"));
		assertEquals("AZUL", in.get("respuesta"));
		// The user id arrives as the String 9001 and is sent as a Long, next to the client id 501
		// from persona().
		assertEquals(new Long(9001), in.get("idUsuario"));
		assertEquals(new Long(501), in.get("idUsuarioBup"));
	}

	@Test
	public void doChangeRechazado() {
		SamFalso sam = new SamFalso()
				.responde("TM_IDENTIF.VALIDA_USR_PASS", "codError", 1)
				.responde("TM_IDENTIF.VALIDA_USR_PASS", "codError", 0)
				.responde(ABM, "cambio", 5);
		UserCorp user = sam.identificar("I");
		ChangePass cp = new ChangePass();
		assertFalse(cp.doChange("M", user, "000001", "740615", "740615", "Color?", "AZUL", false, sam, null));
		assertEquals(new Integer(1), cp.getCodError());
		assertEquals("La clave que ha ingresado no es válida. Por favor intente nuevamente. Gracias.", cp.getError());

		// A blank question counts as missing and gives code 3.
		assertFalse(cp.doChange("M", user, "582931", "740615", "740615", " ", "AZUL", false, sam, null));
		assertEquals(new Integer(3), cp.getCodError());
		assertEquals("Por favor ingrese una pregunta y respuesta secreta.", cp.getError());

		// A new key made of one repeated digit fails CheckPass with code 2, before any ABM call.
		assertFalse(cp.doChange("M", user, "582931", "111111", "111111", "Color?", "AZUL", false, sam, null));
		assertEquals(new Integer(2), cp.getCodError());
		assertEquals(0, sam.veces(ABM));

		// All checks pass, but the ABM answer cambio 5 still makes doChange return false, after
		// one ABM call.
		assertFalse(cp.doChange("M", user, "582931", "740615", "740615", "Color?", "AZUL", false, sam, null));
		assertEquals(1, sam.veces(ABM));
	}

	@Test
	public void doChangePorOlvidoDeClaveUsaLaRespuesta() throws Exception {
		SamFalso sam = new SamFalso()
				.responde("TM_IDENTIF.VALIDA_USRID", "lista", filas(fila("respuesta", "AZUL",
						"clave", BBVA_CONS_DES.encriptar("582931"))))
				.responde(ABM, "cambio", 0);
		UserCorp user = sam.identificar("I");
		ChangePass cp = new ChangePass();
		// Forgotten mode passes no current key and no question, and a wrong answer gives code 1.
		assertFalse(cp.doChange("M", user, null, "740615", "740615", null, "ROJO", true, sam, null));
		assertEquals(new Integer(1), cp.getCodError());
		assertEquals("La respuesta ingresada es incorrecta. Por favor verifíquela e intente nuevamente. Gracias.", cp.getError());

		// The stored key is decrypted and compared with the new one, so reusing it gives code 2.
		assertFalse(cp.doChange("M", user, null, "582931", "582931", null, "AZUL", true, sam, null));
		assertEquals(new Integer(2), cp.getCodError());
		assertTrue(cp.getError().startsWith("La clave nueva es igual a la clave actual."));

		assertTrue(cp.doChange("M", user, null, "740615", "740615", null, "AZUL", true, sam, null));
		assertEquals("740615", BBVA_CONS_DES.desencriptar((String) sam.entrada(ABM).get("clave")));
		// In this mode no answer is sent to ABM, and the key-validation service is never used.
		assertNull(sam.entrada(ABM).get("respuesta"));
		assertEquals(0, sam.veces("TM_IDENTIF.VALIDA_USR_PASS"));
	}

	@Test
	public void reglasDeCheckPass() {
		String numerica = "Recuerde que la clave debe ser numérica y de seis dígitos. Por favor verifique y vuelva a ingresar la clave.";
		// Each case breaks one rule, in the order the messages are checked. A single blank counts
		// as missing, and ascending sequences or repeated digits are refused even when six digits
		// long.
		String[][] casos = {
				{ null, "740615", "740615", "No ha ingresado la clave actual." },
				{ "582931", " ", "740615", "No ha ingresado la nueva clave." },
				{ "582931", "740615", "", "No ha ingresado la repetición de la clave." },
				{ "582931", "582931", "582931", "La clave nueva es igual a la clave actual. Por favor seleccione una nueva clave diferente a la anterior. Muchas gracias." },
				{ "582931", "740615", "740616", "Las claves ingresadas son distintas. Por favor verifique que las mismas sean iguales. Gracias." },
				{ "582931", "74061a", "74061a", numerica },
				{ "582931", "7406150", "7406150", numerica },
				{ "582931", "345678", "345678", "Ha ingresado una secuencia de números. Para su mayor seguridad seleccione una clave diferente." },
				{ "582931", "777777", "777777", "Ha ingresado una clave con todos números iguales. Para su mayor seguridad seleccione una clave diferente." } };
		for (int i = 0; i < casos.length; i++) {
			CheckPass cp = new CheckPass(casos[i][0], casos[i][1], casos[i][2]);
			assertFalse(cp.isValid());
			assertEquals(casos[i][3], cp.getError());
		}
		assertTrue(new CheckPass("582931", "740615", "740615").isValid());
		// The two-argument form skips the current key and checks only the new key and its
		// repetition.
		assertTrue(new CheckPass("740615", "740615").isValid());
	}
}
