/*
 * Authenticates a company user against identification services and records each login outcome.
 * doLogin encrypts the password, calls the validation service and branches on the returned code:
 * codes 0 and 3 mark the instance valid, and only 0 also stores the access level. Codes -1 and 0
 * through 6 each write a history entry through setHistPass, using a transaction subtype chosen for
 * that code. The other methods look up the user row by company CUIT and BUP client id to read the
 * secret question, check its answer, read the block flag, or block the user. Service errors are
 * logged and not thrown, so callers read the outcome from return values and from the level,
 * codError and valid fields.
 */
package login;

import ar.com.itrsa.sam.IContext;
import ar.com.itrsa.sam.IServiceAccessManager;
import ar.org.bbva.util.des.BBVA_CONS_DES;

import corporativa.UserCorp;

import java.io.Serializable;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Login implements Serializable {
	private static final Log log = LogFactory.getLog(Login.class);
	/**
	 * Set only when doLogin receives code 0; any other code leaves the previous value.
	 */
	private Integer level = null;
	/**
	 * Holds the last code from doLogin or doLoginPrg; doLogin stores -2 when the service returns
	 * no usable code.
	 */
	private Integer codError = null;
	private String error = null;
	/**
	 * doLogin sets this to true for code 0 or 3 and nothing resets it, so an instance that passed
	 * once stays valid across later calls.
	 */
	private boolean valid = false;
	/**
	 * Pattern that CheckDate parses with.
	 */
	public static String FORMATO_FECHA = "dd-MM-yyyy";
	public static long CUIT_INDIVIDUO = 0;
		
	public Integer getLevel(){
		return level;
	}
	
	public Integer getCodError(){
		return this.codError;
	}
	
	public String getError(){
		return error;
	}
	
	public boolean isValid(){
		return valid;
	}
	
	/**
	 * Web-channel login, equal to the five-argument overload with desdeIvr false.
	 */
	public Integer doLogin(UserCorp user, String pass, IServiceAccessManager sam, IContext context){
		return doLogin(user, pass, sam, context, false);
	}
	
	/**
	 * desdeIvr only chooses the front-end channel written to history; validation itself is the
	 * same.
	 */
	public Integer doLogin(UserCorp user, String pass, IServiceAccessManager sam, IContext context, boolean desdeIvr){
		Estadistica estad = new Estadistica();
		String canalFront = desdeIvr ? Estadistica.CANAL_FRONT_IVR : Estadistica.CANAL_FRONT_WEB;
		Map parameters = new HashMap();
		parameters.put("idEmpresa",user.getNroCuit());
		parameters.put("idUsuarioBup",user.getIdClienteBup());
		try{
			// If encryption throws, "clave" is never put into the map, yet the validation service
			// is still called.
			parameters.put("clave",BBVA_CONS_DES.encriptar(pass));
		}catch(Exception e){
			log.error("Error al encriptar la clave.", e);
		}
		try{
			sam.execute("TM_IDENTIF.VALIDA_USR_PASS", context, parameters);
		} catch(Exception e){
			log.error("Error al identificar al usuario.", e);
		}
		try{
			// A missing or non-Integer code becomes -2, which matches no branch below, so no
			// history is written and valid stays false.
			codError = (Integer) parameters.get("codError");
		} catch(Exception e){	codError = new Integer(-2); }
		if (codError == null) codError = new Integer(-2);
		int iError = codError;
		Integer nLevel = null;
		try{
			nLevel = (Integer) parameters.get("nLevel");
		} catch(Exception e){ nLevel = null; }
		try{
			// idUsuario is converted through its string form, so any numeric type is accepted; an
			// absent or unparsable value gives 0.
			user.setIdClienteInternet(new Long(parameters.get("idUsuario").toString()));
		} catch(Exception e){ user.setIdClienteInternet(new Long(0)); }
		// Code -1 is handled outside the switch and records the no-password subtype.
		if (iError == -1){
			setHistPass(user.getNroCuit(), user.getValidTipoDoc(), user.getValidDoc(),"0",estad.getCodTrans(Estadistica.CODTRANS_LOGIN),estad.getSubTrans(Estadistica.SUBTRANS_LOGIN_NO_CLAVE), canalFront, sam, context);
		}
		switch (iError){
			// Codes 1 and 0 both record the LOGIN_OK subtype, but only code 0 marks the login
			// valid.
			case 1:
				setHistPass(user.getNroCuit(), user.getValidTipoDoc(), user.getValidDoc(),"0",estad.getCodTrans(Estadistica.CODTRANS_LOGIN),estad.getSubTrans(Estadistica.SUBTRANS_LOGIN_OK), canalFront, sam, context);
			break;
			case 4:
				setHistPass(user.getNroCuit(), user.getValidTipoDoc(), user.getValidDoc(),"0",estad.getCodTrans(Estadistica.CODTRANS_LOGIN),estad.getSubTrans(Estadistica.SUBTRANS_EXCEDIO_INTENTOS), canalFront, sam, context);
			break;
			case 5:
				setHistPass(user.getNroCuit(), user.getValidTipoDoc(), user.getValidDoc(),"0",estad.getCodTrans(Estadistica.CODTRANS_LOGIN),estad.getSubTrans(Estadistica.SUBTRANS_LIMITE_INTENTOS), canalFront, sam, context);
			break;
			case 6:
				setHistPass(user.getNroCuit(), user.getValidTipoDoc(), user.getValidDoc(),"0",estad.getCodTrans(Estadistica.CODTRANS_LOGIN),estad.getSubTrans(Estadistica.SUBTRANS_BLOQUEADO), canalFront, sam, context);
			break;
			case 0:
				valid = true;
				level = nLevel;
				setHistPass(user.getNroCuit(), user.getValidTipoDoc(), user.getValidDoc(),"0",estad.getCodTrans(Estadistica.CODTRANS_LOGIN),estad.getSubTrans(Estadistica.SUBTRANS_LOGIN_OK), canalFront, sam, context);
			break;
			// For example, code 3 sets valid to true, leaves level unchanged and records the
			// expired-password subtype.
			case 3:
				valid = true;
				setHistPass(user.getNroCuit(), user.getValidTipoDoc(), user.getValidDoc(),"0",estad.getCodTrans(Estadistica.CODTRANS_LOGIN),estad.getSubTrans(Estadistica.SUBTRANS_EXPIRO_CLAVE), canalFront, sam, context);
			break;
			case 2:
				setHistPass(user.getNroCuit(), user.getValidTipoDoc(), user.getValidDoc(),"0",estad.getCodTrans(Estadistica.CODTRANS_LOGIN),estad.getSubTrans(Estadistica.SUBTRANS_NO_OPERO), canalFront, sam, context);
			break;			
		}
		parameters.clear();
		return codError;
	}
	
	/**
	 * Returns 0 only when the first row's stored "respuesta" equals sRta exactly, including case;
	 * otherwise it returns -1, which covers no row and a null answer. No history is written and
	 * valid is left untouched.
	 */
	public Integer doLoginPrg(UserCorp user, String sRta, IServiceAccessManager sam, IContext context){
		Long cuit = user.getNroCuit();
		String rta = null;
		codError = new Integer(-1);
		Map parameters = new HashMap();
		parameters.put("idEmpresa",cuit);
		parameters.put("idUsuarioBup",user.getIdClienteBup());
		try{
			sam.execute("TM_IDENTIF.VALIDA_USRID", context, parameters);
		} catch(Exception e){
			log.error("Error al buscar al usuario, login por pregunta.", e);
		}
		Iterator iter = null;
		DynaBean element = null;
		List list = (List)parameters.get("lista");
		if (list!=null && list.size()>0){
			iter = list.iterator();
			element = (DynaBean) iter.next();
			rta = (String) element.get("respuesta");
			if (rta != null && rta.equals(sRta)) codError = new Integer(0);
		}
		parameters.clear();
		return codError;
	}
	
	
	/**
	 * Returns true only when the first row of TM_IDENTIF.VALIDA_USRID has "bloqueo" equal to "S";
	 * no row, a null flag or any other value gives false.
	 */
	public boolean isBlocked(UserCorp user, IServiceAccessManager sam, IContext context){
		boolean blocked = false;
		Long cuit = user.getNroCuit();
		Map parameters = new HashMap();
		parameters.put("idEmpresa",cuit);
		parameters.put("idUsuarioBup",user.getIdClienteBup());
		try{
			sam.execute("TM_IDENTIF.VALIDA_USRID", context, parameters);
		} catch(Exception e){
			log.error("Error al buscar si esta blqueado o no", e);
		}
		Iterator iter = null;
		DynaBean element = null;
		List list = (List)parameters.get("lista");
		if (list!=null && list.iterator()!=null){
			iter = list.iterator();
			if (iter!=null && iter.hasNext()){
				element = (DynaBean) iter.next();
				if (element.get("bloqueo") != null)
					if(((String) element.get("bloqueo")).equals("S"))
						blocked = true;
			}
		}
		parameters.clear();
		return blocked;
	}
	
	/**
	 * Returns the "pregunta" of the first row from the same VALIDA_USRID query used by doLoginPrg
	 * and isBlocked, or null when there is no row.
	 */
	public String getPrgScrt(UserCorp user, IServiceAccessManager sam, IContext context){
		String prg = null;
		Map parameters = new HashMap();
		parameters.put("idEmpresa",user.getNroCuit());
		parameters.put("idUsuarioBup",user.getIdClienteBup());
		try{
			sam.execute("TM_IDENTIF.VALIDA_USRID", context, parameters);
		} catch(Exception e){
			log.error("Error al ir a buscar al usuario, login por pregunta secreta.", e);
		}
		Iterator iter = null;
		DynaBean element = null;
		List list = (List)parameters.get("lista");
		if (list!=null && list.size()>0){
			iter = list.iterator();
			element = (DynaBean) iter.next();
			prg = (String) element.get("pregunta");
		}
		parameters.clear();
		return prg;
	}
	
	/**
	 * Writes one history entry. Failures are only logged, so a failed write never changes the
	 * login outcome that doLogin returns.
	 */
	private void setHistPass(Long cuit, String tipoDoc, Long nroDoc, String nroSec, String codTrans, String subTrans, String canalFront, IServiceAccessManager sam, IContext context){
		Map parameters = new HashMap();
		parameters.put("idEmpresa",cuit);
		parameters.put("tipoDocumento",tipoDoc);
		parameters.put("nroDocumento",nroDoc);
		parameters.put("nroSecuencia",nroSec);
		parameters.put("codTrans",codTrans);
		parameters.put("subTrans",subTrans);
		parameters.put("canalFront",canalFront);
		try{
			sam.execute("TM_IDENTIF.ALTA_HISTORIA_PIN", context, parameters);
		} catch(Exception e){
			log.error("Error al grabar las estadisticas de las claves.", e);
		} 
		parameters.clear();
	}
	
	/**
	 * Returns false only when the service throws. This call sends the company CUIT under
	 * "cuitEmpresa", while the other lookups use "idEmpresa".
	 */
	public boolean Bloquear(UserCorp user, IServiceAccessManager sam, IContext context){
		Map parameters = new HashMap();
		parameters.put("cuitEmpresa",user.getNroCuit());
		parameters.put("idUsuarioBup",user.getIdClienteBup());
		try{
			sam.execute("TM_IDENTIF.BLOQUEO", context, parameters);
		} catch(Exception e){
			log.error("Error querer bloquear al usuario.", e);
			return false;
		} 
		parameters.clear();
		return true;
	}
	
	/**
	 * Accepts only an exact dd-MM-yyyy date. With leniency off, "31-02-2020" fails to parse. The
	 * index check rejects trailing text: for "31-12-2020x" parsing stops at index 10 while the
	 * length is 11, so the result is false. Any exception, such as one from a null string, also
	 * yields false.
	 */
	public static boolean CheckDate(String fecha){
		boolean fechaValida = false;
		SimpleDateFormat sdf = new SimpleDateFormat(Login.FORMATO_FECHA);
		try {
			sdf.setLenient(false);
			ParsePosition pos = new ParsePosition(0);
	    	if (sdf.parse(fecha, pos) != null && pos.getIndex() == fecha.length())
		    	fechaValida = true; 
		} catch(Exception e){
		}
		return fechaValida;
	}
	
}
