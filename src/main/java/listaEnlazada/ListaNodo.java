package listaEnlazada;

import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Vector;

/**
 * A list whose elements are Nodo objects, each holding its own child list, so it forms the top
 * level of a tree. Lookups and flattening descend into every node's children.
 */
public class ListaNodo extends LinkedList {

  /**
   * Constructor de la lista.
   */
  public ListaNodo () {
    // Passing an empty collection means the list always starts with no elements.
    super( new LinkedList() );
  }

  /**
   * Inserta un nodo en la lista.
   * @param Nodo El nodo a insertar.
   * @return boolean indica si se pudo insertar o no.
   */
  public boolean insert (Nodo nNodo) {
    return add(nNodo);
  }
  
  /**
   * Inserta un nodo debajo de un padre.
   * @param Nodo El nodo a insertar.
   * @param NodoPadre El nodo Padre.
   * @return boolean indica si se pudo insertar o no.
   */
  public boolean insertAt(Nodo nNodo, Nodo nPadre) {
    // Adds to the parent's child list, not to this list. The parent must already have a non-null
    // child list, and the new node's own parent field is left as it is.
    return nPadre.getHijos().add(nNodo);
  }

  /**
   * Inserta un nodo debajo de un padre.
   * @param Nodo El nodo a insertar.
   * @param NodoPK Clave del nodo que es Padre.
   * @return boolean indica si se pudo insertar o no.
   */
  public boolean insertAt(Nodo nNodo, NodoPK nodoPK) {
    // The key must exist somewhere in the tree, because getNodo returns null when it finds no
    // match.
    return insertAt(nNodo, getNodo(nodoPK));
  }
  
  /**
   * Devuelve el nodo de la clave.
   * @para Nodo El nodo a buscar.
   * @return Nodo El nodo encontrado o nulo.
   */
  public Nodo getNodo(Nodo nNodo) {
    return getNodo(nNodo.getNodoPK());
  }

  /**
   * Devuelve el nodo de la clave.
   * @para NodoPK La clave del nodo a buscar.
   * @return Nodo El nodo encontrado o nulo.
   */
  public Nodo getNodo(NodoPK nodoPK) {
    // Depth-first, pre-order search: each node is compared before its children, and an earlier
    // sibling's whole subtree is searched before later siblings. With duplicate keys the first one
    // met wins. Every node visited needs a non-null child list.
    Nodo nodoAux2;
    
    ListIterator listIterator = listIterator(0);
    while (listIterator.hasNext()) {
      Nodo nodoAux = (Nodo)listIterator.next();
      if (nodoAux.getNodoPK().equals(nodoPK)) {
        return nodoAux;
      } else {
        nodoAux2 = nodoAux.getHijos().getNodo(nodoPK);
        if (nodoAux2!=null) {
          return nodoAux2;
        }
      }
    }
    return null;
  }
  
  /**
   * Devuelve todos los nodos en un vector.
   * @param Vector Vector con los elementos de la lista.
   * @return Vector Con todos los nodos de la lista.
   */
  public Vector getVector(Vector v) {
    // Appends in the same pre-order as getNodo into the caller's vector and returns that same
    // vector.
    ListIterator listIterator = listIterator(0);
    while (listIterator.hasNext()) {
      Nodo nodoAux = (Nodo)listIterator.next();
      v.addElement(nodoAux);
      nodoAux.getHijos().getVector(v);
    }
    return v;
  }

}
