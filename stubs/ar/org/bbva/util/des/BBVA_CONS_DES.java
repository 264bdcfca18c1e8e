/*
 * Stand-in del utilitario DES externo (ar.org.bbva.util.des), que no se
 * obtiene de ningun repositorio. Cifra de verdad con DES de javax.crypto y
 * una clave propia de este stand-in; el texto cifrado va en Base64.
 */
package ar.org.bbva.util.des;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BBVA_CONS_DES {

	private static final byte[] CLAVE = "StandIn8".getBytes();

	public static String encriptar(String texto) throws Exception {
		return Base64.getEncoder().encodeToString(
				cifrador(Cipher.ENCRYPT_MODE).doFinal(texto.getBytes("UTF-8")));
	}

	public static String desencriptar(String cifrado) throws Exception {
		return new String(cifrador(Cipher.DECRYPT_MODE).doFinal(
				Base64.getDecoder().decode(cifrado)), "UTF-8");
	}

	private static Cipher cifrador(int modo) throws Exception {
		Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
		c.init(modo, new SecretKeySpec(CLAVE, "DES"));
		return c;
	}
}
