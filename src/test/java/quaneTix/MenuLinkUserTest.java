/*
 * Tests how user menus are built against a fake back end that answers service calls with canned
 * rows: a general menu whose items are keyed by operation, company and element id, with parent
 * links, and a login answer carrying a level and user id. Each test identifies a user, logs in,
 * then builds the shared general menu and that user's menu from it. Trees are compared as text.
 * The tests check filtering by business, by level and by permissions, and that the general menu is
 * fetched once and left unchanged.
 */
package quaneTix;

import static corporativa.SamFalso.fila;
import static corporativa.SamFalso.filas;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import corporativa.Negocio;
import corporativa.SamFalso;
import corporativa.UserCorp;

import java.util.Iterator;
import java.util.List;

import listaEnlazada.ListaNodo;
import listaEnlazada.Nodo;
import listaEnlazada.NodoPK;

import org.junit.Test;

public class MenuLinkUserTest {

	/**
	 * A parent of 0 puts the item at the top of its tree, as GENERAL shows for Seguros, Salud and
	 * Empresa.
	 */
	private static Object item(String codOpera, int comp, int elem, int padre, String nombre) {
		return fila("codOpera", codOpera, "codCompania", comp, "codElemMenu", elem, "codPadre", padre, "nombre", nombre);
	}

	/** El menu general: dos items del individuo para el negocio 3, uno para el 4, y un arbol de empresa. */
	private static SamFalso conMenu(int nivel) {
		return new SamFalso()
				.responde("TM_MENU.MENU_ITEMS", "lista", filas(item("I", 3, 1, 0, "Seguros"), item("I", 3, 2, 1, "Polizas"),
						item("I", 3, 3, 1, "Siniestros"), item("I", 4, 1, 0, "Salud"), item("E", 3, 1, 0, "Empresa"),
						item("E", 3, 2, 1, "Nomina"), item("E", 3, 3, 2, "Altas"), item("E", 3, 4, 2, "Bajas"),
						item("E", 3, 5, 1, "Pagos")))
				.responde("TM_IDENTIF.VALIDA_USR_PASS", "codError", 0, "nLevel", nivel, "idUsuario", "9001");
	}

	/** El arbol como texto: nombre[hijos]. */
	private static String texto(ListaNodo lista) {
		String s = "";
		// Recursive: sibling names are joined by commas and each node's children follow it in
		// brackets. The expected strings start with a bracket, so the top list holds a single node
		// whose name adds no text.
		for (Iterator iter = lista.iterator(); iter.hasNext();) {
			Nodo nodo = (Nodo) iter.next();
			s += (s.equals("") ? "" : ",") + ((ItemLink) nodo.getObj()).getNombre();
			if (!nodo.getHijos().isEmpty())
				s += "[" + texto(nodo.getHijos()) + "]";
		}
		return s;
	}

	private static final String GENERAL = "[Seguros[Polizas,Siniestros],Salud,Empresa[Nomina[Altas,Bajas],Pagos]]";

	@Test
	public void menuDelIndividuoPorSusNegocios() {
		SamFalso sam = conMenu(1);
		UserCorp user = sam.conNegocio(sam.identificar("I"));
		MenuLink menuLink = MenuLink.getMenuLink(sam, null);
		user.setMenuLinkUser(menuLink, sam, null);
		// Before doLogin the user menu is built but not valid.
		assertFalse(user.getMenuLinkUser().isValid());
		user.doLogin("582931", sam, null);
		user.setMenuLinkUser(menuLink, sam, null);
		// Only business 3 is attached to the user, so Salud, under company 4, and the company tree
		// are left out.
		assertEquals("[Seguros[Polizas,Siniestros]]", texto(user.getMenuLinkUser().getMenu()));
		// The id "9001" from the login answer reaches the per-user service as a Long.
		assertEquals(new Long(9001), sam.entrada("TM_MENU.MENU_ITEMS_USUARIO").get("idUsuario"));
		List ngc = user.getNegociosOpera();
		assertEquals(1, ngc.size());
		assertEquals(new Integer(3), ((Negocio) ngc.get(0)).getIdNegocio());
		assertSame(menuLink, MenuLink.getMenuLink(sam, null));
		// One fetch for both getMenuLink calls shows the general menu is cached and reused.
		assertEquals(1, sam.veces("TM_MENU.MENU_ITEMS"));
		assertEquals(GENERAL, texto(menuLink.getListaItems()));
	}

	@Test
	public void menuDelAdministradorPorSusNegocios() {
		SamFalso sam = conMenu(0);
		UserCorp user = sam.conNegocio(sam.identificar("E"));
		user.doLogin("582931", sam, null);
		user.setMenuLinkUser(MenuLink.getMenuLink(sam, null), sam, null);
		assertEquals("[Empresa[Nomina[Altas,Bajas],Pagos]]", texto(user.getMenuLinkUser().getMenu()));
	}

	/** El menu por permisos de un operador de empresa; el menu general no cambia. */
	private static String menuPorPermisos(Object... permisos) {
		SamFalso sam = conMenu(1).responde("TM_MENU.MENU_ITEMS_USUARIO", "lista", filas(permisos));
		UserCorp user = sam.identificar("E");
		user.doLogin("582931", sam, null);
		MenuLink menuLink = MenuLink.getMenuLink(sam, null);
		user.setMenuLinkUser(menuLink, sam, null);
		assertEquals(GENERAL, texto(menuLink.getListaItems()));
		// Nodes of the general list are looked up by the full key of operation, company and
		// element.
		assertEquals("Nomina", ((ItemLink) menuLink.getListaItems().getNodo(new NodoPK(new ItemLinkPK("E", 3, 2))).getObj()).getNombre());
		return texto(user.getMenuLinkUser().getMenu());
	}

	@Test
	public void menuPorPermisosConservaLosPadres() {
		// Granting Altas (3) and Pagos (5) also keeps their ancestors Nomina and Empresa, while
		// Bajas is dropped.
		assertEquals("[Empresa[Nomina[Altas],Pagos]]", menuPorPermisos(
				fila("codOpera", "E", "compania", 3, "id", 3), fila("codOpera", "E", "compania", 3, "id", 5)));
		// Granting an ancestor as well as its descendant, in any order, adds no duplicate nodes.
		assertEquals("[Empresa[Nomina[Altas]]]", menuPorPermisos(fila("codOpera", "E", "compania", 3, "id", 2),
				fila("codOpera", "E", "compania", 3, "id", 3), fila("codOpera", "E", "compania", 3, "id", 1)));
	}
}
