/*
 * Records login and password events through the service access manager and turns event names or
 * indexes into short codes. setAccion sends one event and keeps the returned code and message in
 * fields for the getters. getCanal, getCodTrans and getSubTrans each look up one of three tables,
 * either by row index or by the row's name.
 */
package login;

import ar.com.itrsa.sam.IContext;
import ar.com.itrsa.sam.IServiceAccessManager;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Estadistica {

	private static final Log log = LogFactory.getLog(Estadistica.class);

	public static final String CANAL_FRONT_WEB = "WEB";
	public static final String CANAL_FRONT_IVR = "IVR";
	public static final String CANAL_FRONT_ITR = "ITR";
  public static final String CANAL_FRONT_JET = "JET";
	
	/**
	 * These values are row indexes into CANAL, e.g. CANAL_RT = 1 gives "LE" through getCanal(int).
	 */
	public static final int CANAL_FJ = 0;
	public static final int CANAL_RT = 1;
	public static final int CANAL_AD = 2;
	
	/**
	 * Each value is a row index in CODTRANS, so a new constant must match the table's row order.
	 */
	public static final int CODTRANS_LOGIN = 0;
	public static final int CODTRANS_EMAIL = 1;
	public static final int CODTRANS_PREGUNTAS = 2;
	public static final int CODTRANS_CLAVE = 3;
  public static final int CODTRANS_INGRESO = 4;
  public static final int CODTRANS_IDENTIFICACION = 5;
	public static final int CODTRANS_GENERA_ADMIN = 6;
	public static final int CODTRANS_CAMBIO_CLAVE = 7;
  
	/**
	 * Each value is a row index in SUBTRANS, e.g. SUBTRANS_CAMBIO = 21 is the last row and gives
	 * "CBIO".
	 */
	public static final int SUBTRANS_ERROR = 0;
	public static final int SUBTRANS_VALID = 1;
	public static final int SUBTRANS_LOGIN_OK = 2;
	public static final int SUBTRANS_LOGIN_NO_CLAVE = 3;
  public static final int SUBTRANS_ALTA_CLAVE = 4;
	public static final int SUBTRANS_NO_OPERO = 5;
	public static final int SUBTRANS_EXPIRO_CLAVE = 6;
	public static final int SUBTRANS_EXCEDIO_INTENTOS = 7;
	public static final int SUBTRANS_LIMITE_INTENTOS = 8;
	public static final int SUBTRANS_BLOQUEADO = 9;
	public static final int SUBTRANS_ENVIO_EMAIL = 10;
	public static final int SUBTRANS_PREGUNTAS = 11;
	public static final int SUBTRANS_SOLICITA_CLAVE = 12;
  public static final int SUBTRANS_OLVIDO_CLAVE = 13;
	public static final int SUBTRANS_PORTAL = 14;
  public static final int SUBTRANS_IDENTIFICACION_OK = 15;
	public static final int SUBTRANS_IDENTIFICACION_ERROR = 16;
	public static final int SUBTRANS_GENERA_ADMIN_OK = 17;
  public static final int SUBTRANS_GENERA_ADMIN_ERROR = 18;
	public static final int SUBTRANS_GENERA_ADMIN_AD_OK = 19;
  public static final int SUBTRANS_GENERA_ADMIN_AD_ALTA = 20;
	public static final int SUBTRANS_CAMBIO = 21;

	/**
	 * Each row pairs a name, matched by the String lookups, with the code that is returned.
	 */
	private static final String CANAL[][] = {
		{ "AFJP", "LI" },
		{ "ART" , "LE" },
    { "ADMINISTRADORES" , "AD" }
		
	};
	
	/**
	 * CLAVE and CAMBIO_CLAVE share the code CLAV, so the code alone does not tell them apart.
	 */
	private static final String CODTRANS[][] = {
		{ "LOGIN", "LGIN" },
		{ "EMAIL", "MAIL" },
		{ "PREGUNTAS", "RTAS" },
		{ "CLAVE", "CLAV" },
    { "INGRESO", "INGR" },
    { "IDENTIFICACION", "IDTF" },
    { "GENERA_ADMIN", "GPAS" },
		{ "CAMBIO_CLAVE", "CLAV" }
	};
	
	/**
	 * Several names share a code: ENVIO_EMAIL and PREGUNTAS give EVIO, the two OK rows for
	 * identification and admin give IDOK, and the matching ERROR rows give IDKO.
	 */
	private static final String SUBTRANS[][] = {
		{ "ERROR", "ERRO" },
		{ "VALID", "VALC" },
		{ "LOGIN_OK", "LCOR" },
		{ "LOGIN_NO_CLAVE", "NOCL" },
    { "ALTA_CLAVE", "ALCL" },
		{ "NO_OPERO", "BNOP" },
		{ "EXPIRO_CLAVE", "BCAD" },
		{ "EXCEDIO_INTENTOS", "BLAN" },
		{ "LIMITE_INTENTOS", "INCR" },
		{ "BLOQUEADO", "BLQU" },
		{ "ENVIO_EMAIL", "EVIO" },
		{ "PREGUNTAS", "EVIO" },
		{ "SOLICITA_CLAVE", "PEDI" },
    { "OLVIDO_CLAVE", "OVDO" },
		{ "PORTAL", "PRTL" },
    { "IDENTIFICACION_OK", "IDOK" },
    { "IDENTIFICACION_ERROR", "IDKO" },
    { "GENERA_ADMIN_OK", "IDOK" },
    { "GENERA_ADMIN_ERROR", "IDKO" },
    { "GENERA_ADMIN_AD_OK", "ADOK" },
    { "GENERA_ADMIN_AD_ALTA", "ADAL" },
		{ "CAMBIO", "CBIO" }
	};
	
	private Integer codError = null;
	private String error = null;

  public Integer getCodError () {
  	return codError;
  }
  
  public String getError () {
  	return error;
  
  }
  
	/**
	 * args needs at least nine entries in this fixed order; fewer throw
	 * ArrayIndexOutOfBoundsException before the call is made.
	 */
	public Integer setAccion(String args[],IServiceAccessManager sam, IContext context) {
    
    Map parameters = new HashMap();

    parameters.put("canal",args[0]);
    parameters.put("codCliente",args[1]);
    parameters.put("idUsuario",args[2]);
    parameters.put("codTrans",args[3]);
    parameters.put("subTrans",args[4]);
    parameters.put("datos",args[5]);
    parameters.put("observaciones",args[6]);
    parameters.put("codOpera",args[7]);
    parameters.put("genTrans",args[8]);
    
    try {	  
      sam.execute("TM_STATS.GRABA_STATS_TRANSAC", context, parameters);
    } catch (Exception e) {
      log.error("Error al grabar las estadisticas." ,e);
    }
    
    // Results are read back from the same map, so they are null when the call did not write these
    // keys.
    codError = (Integer) parameters.get("codError");
    error = (String) parameters.get("descrError");
    parameters.clear();

		return codError;
		
	}
	
	
	public String getCanal(int i) {
		// Indexes outside 0 to length-1 return null instead of throwing.
		if (i<CANAL.length && i>=0) {
			return CANAL[i][1];
		}
		return null;
	}
	
	public String getCanal(String s) {
		if (s==null) {
			return null;
		}

		// The match is exact and case-sensitive; an unknown name returns null.
		for (int i=0; i<CANAL.length; i++) {
			if (CANAL[i][0]!=null && s.equals(CANAL[i][0])) {
				return CANAL[i][1];
			}
		}
		return null;
	}
	
	public String getCodTrans(int i) {
		// Same bounds rule as getCanal(int), applied to CODTRANS.
		if (i<CODTRANS.length && i>=0) {
			return CODTRANS[i][1];
		}
		return null;
	}

	public String getCodTrans(String s) {
		if (s==null) {
			return null;
		}

		// Exact, case-sensitive match over CODTRANS; returns null when no name matches.
		for (int i=0; i<CODTRANS.length; i++) {
			if (CODTRANS[i][0]!=null && s.equals(CODTRANS[i][0])) {
				return CODTRANS[i][1];
			}
		}
		return null;
	}

	public String getSubTrans(int i) {
		// Same bounds rule, applied to SUBTRANS.
		if (i<SUBTRANS.length && i>=0) {
			return SUBTRANS[i][1];
		}
		return null;
	}
	
	public String getSubTrans(String s) {
		if (s==null) {
			return null;
		}

		// Exact, case-sensitive match; for a shared code, the name decides which row is found.
		for (int i=0; i<SUBTRANS.length; i++) {
			if (SUBTRANS[i][0]!=null && s.equals(SUBTRANS[i][0])) {
				return SUBTRANS[i][1];
			}
		}
		return null;
	}
	
}
