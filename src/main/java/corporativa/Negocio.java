package corporativa;

import java.math.BigInteger;

/**
 * Clase que contiene los datos de un negocio (Seguros, Bancos, Financieras, etc.)
 */
public class Negocio implements java.io.Serializable {

    /**
     * A business is identified by idNegocio, codCompania and codProducto together; see equals.
     */
    private Integer idNegocio;
    private String descNegocio;
    private Integer codCompania;
    private String descCompania;
    private Integer codProducto;
    private String descProducto;
    private String estadoProducto;
    private BigInteger nroCuenta;
    private BigInteger nroPoliza;
    private String imagen;
    private String link;

    public Negocio() {
        idNegocio = null;
        descNegocio = null;
        codCompania = null;
        descCompania = null;
        codProducto = null;
        descProducto = null;
        estadoProducto = null;
        nroCuenta = null;
        nroPoliza = null;
        imagen = null;
        link = null;
    }

    public Negocio(
            Integer iNegocio,
            String sDescNeg,
            Integer iCodComp,
            String sDescComp,
            Integer iCodProd,
            String sDescProd,
            String sEstProd,
            BigInteger biNroCta,
            BigInteger biNroPlz,
            String sImagen,
            String sLink) {
        idNegocio = iNegocio;
        descNegocio = sDescNeg;
        codCompania = iCodComp;
        descCompania = sDescComp;
        codProducto = iCodProd;
        descProducto = sDescProd;
        estadoProducto = sEstProd;
        nroCuenta = biNroCta;
        nroPoliza = biNroPlz;
        imagen = sImagen;
        link = sLink;
    }

    /**
     * Unlike the other constructors, this one does not tolerate nulls. new Integer(null) throws
     * NumberFormatException and new BigInteger(null) throws NullPointerException, so all five
     * numeric strings must hold decimal digits.
     */
    public Negocio(
            String sIdNegocio,
            String sDescNeg,
            String sCodComp,
            String sDescComp,
            String sCodProd,
            String sDescProd,
            String sEstProd,
            String sNroCta,
            String sNroPlz,
            String sImagen,
            String sLink) {
        idNegocio = new Integer(sIdNegocio);
        descNegocio = sDescNeg;
        codCompania = new Integer(sCodComp);
        descCompania = sDescComp;
        codProducto = new Integer(sCodProd);
        descProducto = sDescProd;
        estadoProducto = sEstProd;
        // BigInteger takes account and policy numbers of any length. Leading zeros are lost, so
        // "000123" is stored as 123.
        nroCuenta = new BigInteger(sNroCta);
        nroPoliza = new BigInteger(sNroPlz);
        imagen = sImagen;
        link = sLink;
    }

    /**
     * Company and product codes arrive as Long and are narrowed to Integer; a null code stays
     * null.
     */
    public Negocio(
            Integer iNegocio,
            String sDescNeg,
            Long lCodComp,
            String sDescComp,
            Long lCodProd,
            String sDescProd,
            String sEstProd,
            BigInteger biNroCta,
            BigInteger biNroPlz,
            String sImagen,
            String sLink) {
        idNegocio = iNegocio;
        descNegocio = sDescNeg;
        if (lCodComp == null)
            codCompania = null;
        else
            codCompania = new Integer(lCodComp.intValue());
        descCompania = sDescComp;
        if (lCodProd == null)
            codProducto = null;
        else
            codProducto = new Integer(lCodProd.intValue());
        descProducto = sDescProd;
        estadoProducto = sEstProd;
        nroCuenta = biNroCta;
        nroPoliza = biNroPlz;
        imagen = sImagen;
        link = sLink;
    }

    /** Obtiene el valor del <b>IDENTIFICACION DEL NEGOCIO</b> */
    public Integer getIdNegocio() {
        return idNegocio;
    }

    /** Obtiene el valor del <b>DESC. NEGOCIO</b> */
    public String getDescNegocio() {
        return descNegocio;
    }

    /** Obtiene el valor del <b>CODIGO DE COMPANIA</b> */
    public Integer getCodCompania() {
        return codCompania;
    }

    /** Obtiene el valor del <b>DESC. COMPANIA</b> */
    public String getDescCompania() {
        return descCompania;
    }

    /** Obtiene el valor del <b>CODIGO DE PRODUCTO</b> */
    public Integer getCodProducto() {
        return codProducto;
    }

    /** Obtiene el valor del <b>DESC. PRODUCTO</b> */
    public String getDescProducto() {
        return descProducto;
    }

    /** Obtiene el valor del <b>ESTADO PRODUCTO</b> */
    public String getEstadoProducto() {
        return estadoProducto;
    }

    /** Obtiene el valor del <b>NUMERO DE CUENTA</b> */
    public BigInteger getNroCuenta() {
        return nroCuenta;
    }

    /** Obtiene el valor del <b>NUMERO DE POLIZA</b> */
    public BigInteger getNroPoliza() {
        return nroPoliza;
    }

    /** Obtiene el valor del <b>IMAGEN</b> */
    public String getImagen() {
        return imagen;
    }

    /** Obtiene el valor del <b>LINK</b> */
    public String getLink() {
        return link;
    }

    /**
     * Compara dos objetos de tipo Negocio
     * @param negocio un objeto de tipo Negocio para comparar.
     * @return true si son iguales
     */
    public boolean equals(Negocio negocio) {
        // Descriptions, state, account, policy, image and link are ignored. Fields that are null
        // on both sides count as equal, and a null argument throws NullPointerException.
        // Collections call Object.equals, not this overload.
        if (java.util.Objects.equals(idNegocio, negocio.getIdNegocio())
                && java.util.Objects.equals(codCompania, negocio.getCodCompania())
                && java.util.Objects.equals(codProducto, negocio.getCodProducto()))
            return true;
        else
            return false;
    }

}
