/*
 * Verifies that AccesosProducto.getAccesosProducto fetches the access list from the service
 * manager once and returns that same instance on later calls. It also checks that Contiene matches
 * an Acceso only when business id, operation code and relation all agree. When the list comes back
 * empty, the result is null and the list is fetched again on the next call.
 */
package belroZo;

import static corporativa.SamFalso.fila;
import static corporativa.SamFalso.filas;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import corporativa.SamFalso;

import org.junit.Test;

public class AccesosProductoTest {

	private static final String ACCESOS = "TM_MENU.ACCESO_PRODUCTO_RELACION";

	@Test
	public void losAccesosSeCarganUnaVezYSeComparanCompletos() {
		// A new SamFalso clears the accProd singleton by reflection, so the first
		// getAccesosProducto below really calls the service.
		SamFalso sam = new SamFalso().responde(ACCESOS, "lista", filas(fila("idNegocio", 3, "idCodOpera", "I", "relacion", 1)));
		AccesosProducto acc = AccesosProducto.getAccesosProducto(sam, null);
		assertSame(acc, AccesosProducto.getAccesosProducto(sam, null));
		assertEquals(1, sam.veces(ACCESOS));
		Acceso a = new Acceso();
		a.setAcceso(new Integer(3), "I", "1");
		assertTrue(acc.Contiene(a));
		a.setAcceso(new Integer(3), "E", "1");
		assertFalse(acc.Contiene(a));
		a.setAcceso(new Integer(3), "I", "X");
		assertFalse(acc.Contiene(a));
	}

	@Test
	public void sinAccesosSeVuelvenABuscar() {
		SamFalso sam = new SamFalso().responde(ACCESOS, "lista", filas());
		assertNull(AccesosProducto.getAccesosProducto(sam, null));
		assertNull(AccesosProducto.getAccesosProducto(sam, null));
		assertEquals(2, sam.veces(ACCESOS));
	}
}
