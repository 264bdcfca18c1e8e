package login;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * Validates a six-digit numeric password. The result is computed once in the constructor, and the
 * no-argument constructor leaves it invalid without running doCheck.
 */
public class CheckPass {
	
  /*
   * Posibles secuencias de 6 números, se validan contra la clave.
   */
	private static final String SECUENCIAS[] = { "012345", "123456", "234567", "345678",
      "456789", "567890", "678901", "789012", "890123", "901234"
	};

  /*
   * Posibles repeticiones de un número diferentid en 6 números, se validan contra la clave.
   */
	private static final String IGUALES[] = { "000000", "111111", "222222", "333333",
		"444444", "555555", "666666", "777777", "888888", "999999"
	};

	private boolean valid;
	private String error;
	private String pass1;
	private String pass2;
	private String pass3;

	/**
	 * Constructor genérico de la clase.
	 */
	public CheckPass() {
		pass1 = null;
		pass2 = null;
		pass3 = null;
    valid = false;
		error = null;
	}

  /**
   * Constructor de la clase, que inicializa las variables (contraseña y repetición).
   * Se valida la contraseña con los métodos de validación de contraseña (doCheck)
   * @param sPass1 contraseña actual de usuario.
   * @param sPass2 la nueva contraseña.
   * @param sPass3 la repetición de la nueva contraseña.
   */
  public CheckPass(String sPass1, String sPass2,String sPass3) {
  	pass1 = sPass1;
  	pass2 = sPass2;
  	pass3 = sPass3;
  	error = null;
  	valid = doCheck();
  }

  /**
   * Constructor de la clase, que inicializa las variables (contraseña y repetición).
   * Como se desconoce la contraseña anterior se le adiciona un caracter.
   * Se valida la contraseña con los métodos de validación de contraseña (doCheck)
   * @param sPass2 la nueva contraseña.
   * @param sPass3 la repetición de la nueva contraseña.
   */
  public CheckPass(String sPass2,String sPass3) {
  	// Appending a character makes the placeholder one character longer than the new password, e.g.
  	// "482913" becomes "4829131", so the "same as current" rule cannot fail.
  	pass1 = sPass2+'1'; //por las dudas es diferente.
  	pass2 = sPass2;
  	pass3 = sPass3;
  	error = null;
  	valid = doCheck();
  }

  /**
   * La validez de la contraseña se valida en varios pasos. La contraseña debe ingresarse,
   * no debe ser igual a la anterior, y debe cumplir con las reglas de secuencia y las de
   * repetición, que están mas arriba, como datos constantes.
   * @return boolean true si la contraseña es válida, false si no lo es.
   */
  public boolean doCheck() {

  	// Rules run in order and only the first failure's message is kept.
  	error = "";

  	if (pass1==null || pass1.trim().equals("")) {
  		error = "No ha ingresado la clave actual.";
  		return false;
  	}

  	if (pass2==null || pass2.trim().equals("")) {
  		error = "No ha ingresado la nueva clave.";
  		return false;
  	}

  	if (pass3==null || pass3.trim().equals("")) {
  		error = "No ha ingresado la repetición de la clave.";
  		return false;
  	}

  	if (pass1.equals(pass2)) {
  		error = "La clave nueva es igual a la clave actual. Por favor seleccione una nueva clave diferente a la anterior. Muchas gracias.";
  		return false;
  	}

  	if (!pass2.equals(pass3)) {
  		error = "Las claves ingresadas son distintas. Por favor verifique que las mismas sean iguales. Gracias.";
  		return false;
  	}

  	try {
  		// parseInt accepts a leading sign, so "-12345" has six characters and parses. The
  		// first-character check rejects it.
  		Integer.parseInt(pass2);
  		if (!Character.isDigit(pass2.charAt(0))) throw new NumberFormatException(pass2); // sin signo
  	} catch (Exception e) {
  		error = "Recuerde que la clave debe ser numérica y de seis dígitos. Por favor verifique y vuelva a ingresar la clave.";
  		return false;
  	}

  	// Together with the numeric check this requires exactly six digits, and leading zeros are
  	// allowed, e.g. "012399".
  	if (!ValidaCantidad(pass2)) {
  		error = "Recuerde que la clave debe ser numérica y de seis dígitos. Por favor verifique y vuelva a ingresar la clave.";
  		return false;
  	}

  	if (!ValidaSecuencias(pass2)) {
  		error = "Ha ingresado una secuencia de números. Para su mayor seguridad seleccione una clave diferente.";
  		return false;
  	}

  	if (!ValidaIguales(pass2)) {
  		error = "Ha ingresado una clave con todos números iguales. Para su mayor seguridad seleccione una clave diferente.";
  		return false;
  	}

  	return true;

}

/**
 * Devuelve el estado de la contraseña según si fue cumplidas todas las reglas de validación.
 * @return boolean true si la contraseña es válida, false si no lo es.
 */
public boolean isValid() {
  	return valid;
  }

/**
 * Devuelve el error en caso de que la contraseña no sea válida. Explicando la razón.
 * @return String que describe la razón por la cual no es válida la contraseña.
 */
public String getError() {
  	return error;
}
  
  private Vector getVectorFecha(Date d) {
  	
  	Vector v = new Vector();
  	
  	SimpleDateFormat sdf = new SimpleDateFormat("yyMM");
  	v.add(sdf.format(d));
  	sdf = new SimpleDateFormat("MMyy");
  	v.add(sdf.format(d));
  	sdf = new SimpleDateFormat("ddMM");
  	v.add(sdf.format(d));
  	sdf = new SimpleDateFormat("MMdd");
  	v.add(sdf.format(d));
  	sdf = new SimpleDateFormat("yydd");
  	v.add(sdf.format(d));
  	sdf = new SimpleDateFormat("ddyy");
  	v.add(sdf.format(d));

    return v;
  	  	
  }
  
  private boolean ValidaCantidad(String s) {
  	if (s.length()!=6) {
  		return false;
  	}
  	return true;
  }
  
  private boolean ValidaSecuencias(String s) {
  	for (int i=0; i<SECUENCIAS.length; i++) {
  		if (s.equals(SECUENCIAS[i])) {
  			return false;
  		}
  	}
  	return true;
  }
  
  private boolean ValidaIguales(String s) {
  	for (int i=0; i<IGUALES.length; i++) {
  		if (s.equals(IGUALES[i])) {
  			return false;
  		}
  	}
  	return true;
  }
  
  private boolean ValidaFechaNacimiento(String s, Vector v) {
  	
  	for (int i=0; i<v.size(); i++) {
  		String s2 = (String)v.elementAt(i);
  		if (s2.equals(s)) {
  			return false;
  		}
  	}
  	
  	return true;
  	
  }

}
