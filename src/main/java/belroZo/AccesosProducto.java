/*
 * Loads the allowed accesses for each product-relation once through the service access manager and
 * keeps them in a set of Acceso objects shared by all callers. The first call to
 * getAccesosProducto builds the single instance and fills the set, and Contiene then scans that
 * set for an equal Acceso.
 */
package belroZo;

import ar.com.itrsa.sam.IContext;
import ar.com.itrsa.sam.IServiceAccessManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Mantiene una lista de los accesos validos para los prod-relacion
 */
public class AccesosProducto {

	private static final Log log = LogFactory.getLog(AccesosProducto.class);
	private static AccesosProducto accProd = null;
	private HashSet hashAcc = null;
	
	private AccesosProducto(){}
	
	public static synchronized AccesosProducto getAccesosProducto(IServiceAccessManager sam, IContext context){
		if (accProd == null){
			accProd = new AccesosProducto();
			// If the load fails or yields no rows, GeneraHash resets accProd to null, so this call
			// returns null and the next call tries the load again.
			accProd.GeneraHash(sam, context);
		}
		return accProd;
	}
	
	private void GeneraHash(IServiceAccessManager sam, IContext context){
		hashAcc = new HashSet();
		Map parameters = new HashMap();
		try{
			sam.execute("TM_MENU.ACCESO_PRODUCTO_RELACION", context, parameters);
		}catch(Exception e){
			accProd = null;
			log.error("Error al ir a buscar los accesos permitidos para un prod-relacion", e);
		}
		List list = (List) parameters.get("lista");
		if (list!=null) {
			Iterator iter = list.iterator();
			DynaBean element = null;
			while((iter != null) && iter.hasNext() ){
				element = (DynaBean) iter.next();
				hashAcc.add(new Acceso((Integer) element.get("idNegocio"), (String) element.get("idCodOpera"),
					(Integer) element.get("relacion")));
			}
		}
		if (hashAcc.size() == 0)
			accProd = null;
	}
	
	public boolean Contiene(Acceso acc){
		boolean enc = false;
		if ( (hashAcc == null) || (hashAcc.size() == 0) ) return enc;
		Iterator iter = hashAcc.iterator();
		// A linear scan is used because Acceso overloads equals without hashCode, so a HashSet
		// lookup would not find equal objects.
		while (iter.hasNext() && !enc){
			
			Acceso a = (Acceso) iter.next();
			if	(a.equals(acc)) enc = true;			
		}
		
		return enc;
	}

}
