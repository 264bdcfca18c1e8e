/*
 * Stand-in del contexto del service access manager externo (ar.com.itrsa.sam).
 * El codigo de la libreria solo lo pasa de mano en mano.
 */
package ar.com.itrsa.sam;

public interface IContext {
}
