/*
 * Runs a console walk-through of a user lookup, product loading, login, menu building and password
 * change, backed by an in-memory service access manager. main drives every step in order on a
 * single UserCorp. Each library call reaches SamEnMemoria.execute, which picks a branch by service
 * name and writes its answer into the parameter map. The stored encrypted password is a static
 * field shared by main and the manager, so a change written by ABM_USR_PIN is what later
 * VALIDA_USR_PASS calls compare against.
 */
import ar.com.itrsa.sam.IContext;
import ar.com.itrsa.sam.IServiceAccessManager;
import ar.org.bbva.util.des.BBVA_CONS_DES;

import corporativa.CheckCorp;
import corporativa.UserCorp;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import listaEnlazada.ListaNodo;
import listaEnlazada.Nodo;

import login.ChangePass;

import org.apache.commons.beanutils.LazyDynaBean;

import quaneTix.ItemLink;
import quaneTix.MenuLink;

/**
 * Ejemplo: hace la parte del portal. Le entrega a la libreria un service
 * access manager en memoria que responde, desde unos pocos registros propios,
 * los servicios que llaman estos pasos.
 */
public class Ejemplo {

	/** Clave de la persona, cifrada como la guarda el back-end. */
	private static String claveGuardada;

	public static void main(String[] args) throws Exception {
		// Must run before any login, because VALIDA_USR_PASS calls equals on this field and would
		// throw NullPointerException if it were still null.
		claveGuardada = BBVA_CONS_DES.encriptar("582931");
		IServiceAccessManager sam = new SamEnMemoria();
		// The context is null throughout, and the in-memory manager never reads it.
		IContext context = null;
		CheckCorp checkCorp = new CheckCorp();
		UserCorp user = new UserCorp();

		user.setCodOpera(CheckCorp.getCodOpera(CheckCorp.INDIVIDUO));
		// The fake lookup returns a row only for document 20123456, so this call gets an empty
		// listaDatos.
		System.out.println("findUser DNI 99999999: " + checkCorp.findUser(user, "DNI", "99999999", sam, context));
		user.setCodOpera(CheckCorp.getCodOpera(CheckCorp.INDIVIDUO));
		System.out.println("findUser DNI 20123456: " + checkCorp.findUser(user, "DNI", "20123456", sam, context)
				+ " -> " + user.getApellidos() + ", " + user.getNombres());

		// The fake product service answers only when idCliente equals Long 501, the id carried in
		// the row from the successful lookup.
		checkCorp.findProductosActivos(user, sam, context);
		System.out.println("Negocios: " + user.getNegocios().size());

		// The first key differs from the stored one, so the manager sets codError 1. The second
		// key is the one encrypted at startup.
		System.out.println("doLogin con clave 111111: " + user.doLogin("111111", sam, context) + ", valido=" + user.isValid());
		System.out.println("doLogin con clave 582931: " + user.doLogin("582931", sam, context) + ", valido=" + user.isValid());

		user.setMenuLinkUser(MenuLink.getMenuLink(sam, context), sam, context);
		System.out.println("Menu:");
		imprimir(user.getMenuLinkUser().getMenu(), "");

		ChangePass changePass = new ChangePass();
		// Both calls pass "582931" as the current key. A successful change overwrites
		// claveGuardada, so it affects any later validation.
		boolean cambio = changePass.doChange("M", user, "582931", "123456", "123456", "Color", "AZUL", false, sam, context);
		System.out.println("Cambio a 123456: " + cambio + " - " + changePass.getError());
		cambio = changePass.doChange("M", user, "582931", "740615", "740615", "Color", "AZUL", false, sam, context);
		System.out.println("Cambio a 740615: " + cambio + " - " + changePass.getError());
	}

	/**
	 * Prints the menu tree depth-first. A node with an empty name is not printed and adds no
	 * indentation, so its children appear at its own level.
	 */
	private static void imprimir(ListaNodo lista, String sangria) {
		for (Iterator iter = lista.iterator(); iter.hasNext();) {
			Nodo nodo = (Nodo) iter.next();
			String nombre = ((ItemLink) nodo.getObj()).getNombre();
			if (!nombre.equals(""))
				System.out.println(sangria + "- " + nombre + " " + ((ItemLink) nodo.getObj()).getLink());
			imprimir(nodo.getHijos(), nombre.equals("") ? sangria : sangria + "  ");
		}
	}

	/**
	 * Reads the array as alternating name and value, so {"a", 1, "b", 2} sets a=1 and b=2. An odd
	 * length throws ArrayIndexOutOfBoundsException on the last name.
	 */
	private static LazyDynaBean fila(Object[] valores) {
		LazyDynaBean fila = new LazyDynaBean();
		for (int i = 0; i < valores.length; i += 2)
			fila.set((String) valores[i], valores[i + 1]);
		return fila;
	}

	/**
	 * Wraps a single row in a list, the shape these services return.
	 */
	private static List lista(Object[] valores) {
		List lista = new ArrayList();
		lista.add(fila(valores));
		return lista;
	}

	/** Service access manager en memoria: una persona, un producto y un menu de dos niveles. */
	private static class SamEnMemoria implements IServiceAccessManager {

		/**
		 * An unknown service name leaves the map untouched.
		 */
		public void execute(String servicio, IContext context, Map p) throws Exception {
			if (servicio.equals("TM_IDENTIF.DATOS_CLIENTE_BC")) {
				p.put("codError", new Integer(0));
				// Matches only a BigInteger equal to 20123456. A Long or String with the same
				// digits falls to the empty list.
				if (new BigInteger("20123456").equals(p.get("nroDocumento")))
					p.put("listaDatos", lista(new Object[] { "tipo", "F", "idCliente", new Long(501),
							"estadoCliente", "A", "tipoDocumento", "DNI", "nroDocumento", new Long(20123456),
							"apellidos", "GARCIA", "nombres", "ANA", "sexo", "F", "codBase", "U" }));
				else
					p.put("listaDatos", new ArrayList());
			} else if (servicio.equals("TM_IDENTIF.PROD_CLIENTE_BC")) {
				p.put("codError", new Integer(0));
				// Long.equals needs a Long, so an Integer 501 would yield an empty product list.
				p.put("listaProd", new Long(501).equals(p.get("idCliente")) ? lista(new Object[] {
						"codCompania", new Long(3), "codProducto", new Long(10), "codTipoRelacion", "1",
						"descrCompania", "SEGUROS", "descrProducto", "HOGAR", "estadoProd", "A", "codBase", "U",
						"nroPoliza", new BigInteger("7001"), "nroCuenta", new BigInteger("88") }) : new ArrayList());
			} else if (servicio.equals("TM_MENU.CONS_BOTON_NEGOCIO")) {
				// Only company 3 gets a business code. For any other company, codNegocio is left
				// unset.
				if (new Long(3).equals(p.get("codCompania"))) {
					p.put("codNegocio", new Integer(3));
					p.put("descrNegocio", "Seguros");
				}
			} else if (servicio.equals("TM_MENU.ACCESO_PRODUCTO_RELACION")) {
				p.put("lista", lista(new Object[] { "idNegocio", new Integer(3), "idCodOpera", "I", "relacion", new Integer(1) }));
			} else if (servicio.equals("TM_IDENTIF.VALIDA_USR_PASS")) {
				// nLevel and idUsuario are filled even when the key does not match.
				boolean ok = claveGuardada.equals(p.get("clave"));
				p.put("codError", new Integer(ok ? 0 : 1));
				p.put("nLevel", new Integer(1));
				p.put("idUsuario", "9001");
			} else if (servicio.equals("TM_IDENTIF.ABM_USR_PIN")) {
				// Stores the incoming clave exactly as received, so the next validation compares
				// against this value.
				claveGuardada = (String) p.get("clave");
				p.put("cambio", new Integer(0));
			} else if (servicio.equals("TM_MENU.MENU_ITEMS")) {
				List items = new ArrayList();
				// The second row names element 1 as its codPadre, which places "Mis polizas" under
				// "Seguros" for company 3.
				items.add(fila(new Object[] { "codOpera", "I", "codCompania", new Integer(3), "codElemMenu", new Integer(1),
						"codPadre", new Integer(0), "nombre", "Seguros", "link", "/seguros" }));
				items.add(fila(new Object[] { "codOpera", "I", "codCompania", new Integer(3), "codElemMenu", new Integer(2),
						"codPadre", new Integer(1), "nombre", "Mis polizas", "link", "/seguros/polizas" }));
				items.add(fila(new Object[] { "codOpera", "I", "codCompania", new Integer(4), "codElemMenu", new Integer(1),
						"codPadre", new Integer(0), "nombre", "Salud", "link", "/salud" }));
				p.put("lista", items);
			}
		}
	}
}
