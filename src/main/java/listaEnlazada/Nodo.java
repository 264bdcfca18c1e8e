package listaEnlazada;

import java.io.Serializable;

/**
 * A tree node holding a key, a payload, a child list and a parent. The no-argument constructor
 * leaves the child list null, and ListaNodo calls getHijos() on every node it visits.
 */
public class Nodo implements Cloneable, Serializable {

  private NodoPK nodoPK;
  private Object obj;
  private ListaNodo hijos;
  private Nodo nodoPadre;

  /**
   * Constructor genérico de la clase.
   */
  public Nodo() {
    nodoPK = null;
    obj = null;
    hijos = null;
    nodoPadre = null;
  }
  
  /**
   * Constructor completo de la clase.
   * @param nPK La clave del nodo.
   * @param oObj El objeto cargado en el nodo.
   * @param lHijos La lista de hijos.
   * @param nPadre El padre del nodo actual.
   */
  public Nodo(NodoPK nPK, Object oObj, ListaNodo lHijos, Nodo nPadre) {
    nodoPK = nPK;
    obj = oObj;
    hijos = lHijos;
    nodoPadre = nPadre;
  }

  /**
   * Devuelve la nodoPK.
   * @return Nodo clave.
   */
  public NodoPK getNodoPK() {
    return nodoPK;
  }

  /**
   * Devuelve la PK del nodo clave.
   * @return Object Devuelve el PK del nodo.
   */
  public Object getPK() {
    // Requires a key; a node built with the no-argument constructor has none.
    return nodoPK.getPK();
  }

  /**
   * Devuelve el objeto cargado en el nodo.
   * @return Object
   */
  public Object getObj() {
    return obj;
  }

  /**
   * Devuelve la lista de hijos debajo del nodo;
   * @return ListaNodo La lista de nodos hijos.
   */
  public ListaNodo getHijos() {
    return hijos;
  }

  /**
   * Asigna una lista de hijos al nodo;
   * @param ListanNodo La lista de nodos hijos.
   */
  public void setHijos(ListaNodo l) {
    hijos = l;
  }
  
  /**
   * Devuelve el padre del nodo;
   * @return Nodo.
   */
  public Nodo getNodoPadre() {
    return nodoPadre;
  }
  
  /**
   * Object.clone makes a shallow copy, so the copy shares its key, payload, child list and parent
   * with the original.
   */
  public Nodo getClone() throws Exception {
    return (Nodo)clone();
  }
}
