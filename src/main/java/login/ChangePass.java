/*
 * Changes a user's password and secret question through the service access manager (sam). doChange
 * first checks who the user is. It uses the current password, or on the forgot-password path the
 * secret answer. It then checks the new password with CheckPass and stores it through Change.
 * ChangeAsk checks the answers to the user's stored questions before storing a new question,
 * answer and password the same way. getPass reads the stored password when the current one is not
 * given. Each call leaves its outcome in codError and error, so callers read them afterwards on
 * the same instance.
 */
package login;

import ar.com.itrsa.sam.IContext;
import ar.com.itrsa.sam.IServiceAccessManager;
import ar.org.bbva.util.des.BBVA_CONS_DES;

import corporativa.UserCorp;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ChangePass {
  
  private static final Log log = LogFactory.getLog(ChangePass.class);
  
  /**
   * Outcome of doChange: 0 when the checks passed, 1 when the password or answer was wrong, 2 when
   * CheckPass rejected the new password, 3 when the question or answer was empty. ChangeAsk only
   * ever sets 3 here.
   */
  private Integer codError = null;
  /**
   * Message for the user, also set on success by Change.
   */
  private String error = null;
  
	
  public Integer getCodError () {
  	return codError;
  }
  
  public String getError () {
  	return error;
  
  }
  
  /**
   * Hace el cambio de la clave.
   * @param sPass1 clave actual.
   * @param sPass2 clave nueva.
   * @param sPass3 repeticion de la clave.
   * @param sPrg pregunta.
   * @param sRta respuesta.
   *
   * @return boolean Indica si se genero o no el cambio satisfactoriamente.
   */
  public boolean doChange (String codMov, UserCorp user, String sPass1, String sPass2, String sPass3, String sPrg, String sRta, boolean detrasDelTelon, IServiceAccessManager sam, IContext context) {

  	codError = new Integer(0);
  	boolean change = false;
  	boolean doChange = false;
  	
  	if (!detrasDelTelon) {
			
  	  /*
  	   * Se valida si coincide el password dado con el almacenado. Retorna 0
  	   * o 3 si se puede hacer el cambio.
  	  */
			int codLogin = user.doLogin(sPass1,sam,context);
			// Only doLogin codes 0 and 3 count as a correct current password; any other code
			// leaves doChange false.
			if (codLogin==0 || codLogin==3) {
				doChange = true;
			}	
  		
  		// This runs after the login check, so an empty question or answer blocks even a correct
  		// password. Code 3 also stops the code-1 message below from replacing this one.
  		if (sPrg==null || sRta==null || sPrg.trim().equals("") || sRta.trim().equals("")) {
  			error = "Por favor ingrese una pregunta y respuesta secreta.";
		    doChange = false;
  			codError = new Integer(3);
  		}
  		
  		} else {//viene del login olvide mi clave.
  			
  		  //en caso de olvidar la clave. se usa la respuesta (ie. hace el login).
  		  int codLogin = user.doLoginPrg(sRta,sam,context);
  			// On the forgot-password path the secret answer takes the place of the password.
  			if (codLogin==0) {
  				doChange = true;
  		}
  	}

  	if (doChange) {
	
  		CheckPass checkPass = null;
	
  		//en caso de no olvidar la respuesta.
  		if (!detrasDelTelon) {
  			checkPass = new CheckPass(sPass1, sPass2, sPass3);
  		} else {//en caso de olvidar la clave.
			
  		  String rta[] = new String[2];
			
  			getPass(user, rta,sam,context);
	
  			// A stored password acts as the current one, so the new password must differ from it.
  			// Without one, the two-argument CheckPass is used.
  			if (rta[1]!=null) {//si existe una clave en la base se compara con la nueva.
  				checkPass = new CheckPass(rta[1], sPass2, sPass3);
  			}else {
  				checkPass = new CheckPass(sPass2, sPass3);
  			}			
  		}
		
  		if (!checkPass.isValid()) {
  			codError = new Integer(2);
  			error = checkPass.getError();
  		}else {
  			// change becomes true only when Change returns 0.
  			int ret = Change(codMov,user,sPass2,sPrg,sRta,sam,context);
  			if(ret==0) {
  				change = true;
  			}
  		}
  	} else if (codError.intValue()==0) {
  		// Reached when the password or answer check failed and no earlier step set a code.
  		codError = new Integer(1);
  		if (!detrasDelTelon) {
  			error = "La clave que ha ingresado no es válida. Por favor intente nuevamente. Gracias.";
  		}
  		else {
  			error = "La respuesta ingresada es incorrecta. Por favor verifíquela e intente nuevamente. Gracias.";
  		}
  	}		
  	return change;
  }
    
  public boolean ChangeAsk (UserCorp user, String sPrg, String sRta, IServiceAccessManager sam, IContext context)  {
  	
  	return ChangeAsk(user, sPrg, sRta, null, null, sam, context);
  	
  }
  /**
   * Valida las respuestas del usuario y actualiza la pregunta secreta y la clave.
   */
  public boolean ChangeAsk (UserCorp user, String sPrg, String sRta, String pass2, String pass3, IServiceAccessManager sam, IContext context) {
  	
  	Vector vecPrg = user.getVecPrg(sam,context);
  	Vector rtas = user.getVecRta();

  	boolean ok = true;
  	boolean entro = false;
  	boolean change = false;
  	int ret = -1;
  	
  	if(vecPrg==null) {
		error = "No hay preguntas";
  		return false;
  	}
  
  	// At most the first three questions are checked, e.g. five stored questions give three and two
  	// give two.
  	int hastaTres = (vecPrg.size()>3) ? 3 : vecPrg.size();
  	for (int p=0; p<hastaTres; p++) {
  		
  		Pregunta prg = (Pregunta)vecPrg.elementAt(p);

  		entro = true;

  		// Valida comes before && ok, so every question is validated even after one fails. The
  		// answer key is group code, underscore, question code, e.g. group 2 and question 5 give
  		// "2_5".
  		ok = prg.Valida(user, this.getRta(rtas, prg.getGrupoPregunta().getCodGrupo()+"_"+prg.getCodPregunta()),sam,context) && ok;
  	}
  	
  	// entro stays false when the question vector is empty, so nothing is changed then.
  	if (entro && ok && (sPrg!=null && sRta!=null)) {
  		
  		String rta[] = new String[2];
  			
  		getPass(user, rta,sam,context);
  		
  		String accion = "M";
  		// When no row was found for the user (rta[0] null) the action is A, otherwise M. That
  		// letter is sent as codMov.
  		if (rta[0]==null || rta[0].equals("0")) {//debe intentar agregar...
  			accion = "A";
  		}
  
  		CheckPass checkPass;
  		
  		if (rta[1]!=null) {//si existe una clave en la base se compara con la nueva.
  			checkPass = new CheckPass(rta[1], pass2, pass3);
  		}else {
  			checkPass = new CheckPass(pass2, pass3);
  		}			
  	
  		if(sPrg==null || sRta==null || sPrg.trim().equals("") || sRta.trim().equals("")) {
  			error = "Por favor ingrese una pregunta y respuesta secreta.";
  			codError = new Integer(3);
  		}
  		else {
  			if (!checkPass.isValid()) {
  				error = checkPass.getError();
  			}
  			else {
  				ret = Change(accion,user,pass2,sPrg,sRta,sam,context);
  				if(ret==0) {
  					change = true;
  					error = "Ha actualizado la pregunta.";
  				}
  			}
  		}
  	}
  
  	return change;
  }
  /**
   * Returns the second element of the first String[2] pair whose first element equals id, or null
   * when none matches.
   */
  private String getRta(Vector vec, String id) {
  	
  	for (int i=0; i<vec.size(); i++) {
  		String s[] = (String [])vec.elementAt(i);
  		if(s[0].equals(id)){
  			return s[1];
  		}
  	}
  	return null;
	
  }

   /**
    * Returns 0 on success and -1 when encrypting the password fails. It returns -2 when "cambio"
    * is missing or not an Integer after the call.
    */
   private int Change(String codMov, UserCorp user, String sPass, String sPrg, String sRta, IServiceAccessManager sam, IContext context) {
  	
  	int ret = -1;

  	Map parameters = new HashMap();

  	parameters.put("codMov",codMov);
  	parameters.put("idUsuario",user.getIdClienteInternet());
  	parameters.put("idEmp",user.getNroCuit());	
  	parameters.put("idUsuarioBup",user.getIdClienteBup());

  	try {
  		parameters.put("clave",BBVA_CONS_DES.encriptar(sPass));
  	} catch (Exception e) {
  		log.error("Error al encriptar la clave del usuario" ,e);
  		return ret;
  	};
  	
  	if (sPrg!=null) {
  		parameters.put("pregunta",sPrg);
  	}
  	// The answer is sent only together with a question.
  	if (sRta!=null && sPrg!=null) {
  		parameters.put("respuesta",sRta);
  	}

  	try {	  
  		sam.execute("TM_IDENTIF.ABM_USR_PIN", context, parameters);
  	} catch (Exception e) {
  		log.error("Error al cambiar la clave del usuario" ,e);
  	}
  	
  	try {
  		// The procedure writes its result into "cambio" in the same map, so the map must be read
  		// after execute and before clear.
  		ret = ((Integer)parameters.get("cambio")).intValue();
  	} catch (Exception e) {
  		ret = -2;
  	}

  	if (ret==0) {
  		error = "Su Clave ha sido cambiada con éxito. Muchas gracias.";
  	}

  	parameters.clear();

  	return ret;
  }
 
  /**
   * rta[0] becomes "1" when the lookup returns at least one row, and rta[1] becomes the decrypted
   * password of the first row. Both stay null when no row comes back, and rta[1] stays null if
   * decryption fails.
   */
  private void getPass(UserCorp user, String rta[],IServiceAccessManager sam, IContext context) {
  	
  	rta[0] = null;
  	rta[1] = null;
  	
  	Map parameters = new HashMap();
  	
  	parameters.put("idEmpresa", user.getNroCuit());
  	parameters.put("idUsuarioBup", user.getIdClienteBup());
  	
  	try {	  
  		sam.execute("TM_IDENTIF.VALIDA_USRID", context, parameters);
  	} catch (Exception e) {
  		log.error("Error al ir a buscar u usuario." ,e);
  	}

  	List list = (List)parameters.get("lista");

  	if (list!=null) {
  		if (list.size()>0) {
  			rta[0] = "1";
  			Iterator iter = list.iterator();
  			DynaBean element = (DynaBean)iter.next();
  			try {
  				rta[1] = BBVA_CONS_DES.desencriptar((String)element.get("clave"));
  			} catch (Exception e) {};
  		}
  	}
  	
  	parameters.clear();
	
  }
}
