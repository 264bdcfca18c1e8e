package corporativa;

import ar.com.itrsa.sam.IContext;
import ar.com.itrsa.sam.IServiceAccessManager;

import belroZo.AccesosProducto;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.LazyDynaBean;

import quaneTix.MenuLink;

/**
 * Service access manager falso para las pruebas: responde cada servicio con las
 * salidas que le da la prueba (cada llamada toma la respuesta siguiente y la
 * ultima se repite) y registra los servicios llamados con sus entradas.
 */
public class SamFalso implements IServiceAccessManager {

	/**
	 * Per service, the queued output maps in registration order.
	 */
	private Map respuestas = new HashMap();
	/**
	 * Each call as {service, copy of its inputs}, in call order.
	 */
	private List llamadas = new ArrayList();

	/** Con cada SamFalso los singletons de la libreria se vuelven a cargar. */
	public SamFalso() {
		// Clears the static caches so no test sees accesses or menus loaded by an earlier one. A
		// missing field fails the test at once.
		try {
			Field f = AccesosProducto.class.getDeclaredField("accProd");
			f.setAccessible(true);
			f.set(null, null);
			f = MenuLink.class.getDeclaredField("menuLink");
			f.setAccessible(true);
			f.set(null, null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Outputs come as name/value pairs, and an odd count throws. With no pairs an empty reply is
	 * queued, which leaves the call's parameters as sent.
	 */
	public SamFalso responde(String servicio, Object... salidas) {
		List lista = (List) respuestas.get(servicio);
		if (lista == null) {
			lista = new ArrayList();
			respuestas.put(servicio, lista);
		}
		Map m = new HashMap();
		for (int i = 0; i < salidas.length; i += 2)
			m.put(salidas[i], salidas[i + 1]);
		lista.add(m);
		return this;
	}

	public void execute(String servicio, IContext context, Map parameters) throws Exception {
		// Inputs are copied before outputs are merged, so entradas shows only what was sent.
		llamadas.add(new Object[] { servicio, new HashMap(parameters) });
		List lista = (List) respuestas.get(servicio);
		// The count already includes this call, so call n takes reply n-1 and later calls repeat
		// the last one. With 3 replies the 5th call gets the third. A service with no replies
		// leaves parameters untouched.
		if (lista != null)
			parameters.putAll((Map) lista.get(Math.min(veces(servicio), lista.size()) - 1));
	}

	public int veces(String servicio) {
		return entradas(servicio).size();
	}

	/** Las entradas de cada llamada al servicio, en orden. */
	public List entradas(String servicio) {
		List l = new ArrayList();
		for (Iterator iter = llamadas.iterator(); iter.hasNext();) {
			Object[] llamada = (Object[]) iter.next();
			if (llamada[0].equals(servicio))
				l.add(llamada[1]);
		}
		return l;
	}

	/** Las entradas de la ultima llamada al servicio. */
	public Map entrada(String servicio) {
		List l = entradas(servicio);
		// Null when the service was never called.
		return l.isEmpty() ? null : (Map) l.get(l.size() - 1);
	}

	public static LazyDynaBean fila(Object... valores) {
		LazyDynaBean fila = new LazyDynaBean();
		for (int i = 0; i < valores.length; i += 2)
			fila.set((String) valores[i], valores[i + 1]);
		return fila;
	}

	public static List filas(Object... filas) {
		// A growable list, unlike the fixed-size Arrays.asList view.
		return new ArrayList(Arrays.asList(filas));
	}

	/** La persona DNI 20123456 que responde TM_IDENTIF.DATOS_CLIENTE_BC. */
	public static LazyDynaBean persona() {
		return fila("tipo", "F", "idCliente", 501L, "estadoCliente", "A", "tipoCuitCuil", "CUIL",
				"nroCuitCuil", 27201234563L, "tipoDocumento", "DNI", "nroDocumento", 20123456L,
				"apellidos", "GARCIA", "nombres", "ANA", "fechaNacimiento", "15-03-1980", "sexo", "F", "codBase", "U");
	}

	/** Identifica a la persona como lo hace el portal. */
	public UserCorp identificar(String codOpera) {
		// Queues one more client reply after any the test already registered for that service.
		responde("TM_IDENTIF.DATOS_CLIENTE_BC", "codError", 0, "listaDatos", filas(persona()));
		UserCorp user = new UserCorp();
		user.setCodOpera(codOpera);
		new CheckCorp().findUser(user, "DNI", "20123456", this, null);
		return user;
	}

	/** Le carga al usuario el negocio 3 (compania 3, producto 10), permitido a I y E. */
	public UserCorp conNegocio(UserCorp user) {
		responde("TM_IDENTIF.PROD_CLIENTE_BC", "codError", 0, "listaProd", filas(fila("codCompania", 3L,
				"codProducto", 10L, "codTipoRelacion", "1", "codBase", "C", "nroPoliza", new BigInteger("7001"),
				"nroCuenta", new BigInteger("88"))));
		responde("TM_MENU.CONS_BOTON_NEGOCIO", "codNegocio", 3, "descrNegocio", "Seguros");
		responde("TM_MENU.ACCESO_PRODUCTO_RELACION", "lista", filas(
				fila("idNegocio", 3, "idCodOpera", "I", "relacion", 1),
				fila("idNegocio", 3, "idCodOpera", "E", "relacion", 1)));
		new CheckCorp().findProductosActivos(user, this, null);
		return user;
	}
}
