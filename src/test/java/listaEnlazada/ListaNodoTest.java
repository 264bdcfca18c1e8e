/*
 * Builds a two-root tree in a ListaNodo: a has children b and d, b has child c, and e is a second
 * root. Children are attached by parent node or by parent key. getNodo must find nested nodes by
 * key, by node or by an equal new key. getVector must list them depth-first as a, b, c, d, e.
 */
package listaEnlazada;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Vector;

import org.junit.Test;

public class ListaNodoTest {

	private static Nodo nodo(String clave, Nodo padre) {
		return new Nodo(new NodoPK(clave), clave, new ListaNodo(), padre);
	}

	@Test
	public void arbolDeNodos() {
		ListaNodo lista = new ListaNodo();
		Nodo a = nodo("a", null);
		Nodo b = nodo("b", a);
		Nodo c = nodo("c", b);
		Nodo d = nodo("d", a);
		Nodo e = nodo("e", null);
		lista.insert(a);
		lista.insertAt(b, a);
		lista.insertAt(c, b.getNodoPK());
		lista.insertAt(d, a);
		lista.insert(e);
		assertSame(c, lista.getNodo(c.getNodoPK()));
		assertSame(d, lista.getNodo(d));
		assertSame(e, lista.getNodo(e.getNodoPK()));
		assertSame(c, lista.getNodo(new NodoPK("c")));
		assertNull(lista.getNodo(new NodoPK("z")));
		String orden = "";
		Vector v = lista.getVector(new Vector());
		for (int i = 0; i < v.size(); i++)
			orden += ((Nodo) v.elementAt(i)).getObj();
		assertEquals("abcde", orden);
	}
}
