package corporativa;

/**
 * Contiene los datos del contrato para un documento
 */
public class Contrato implements java.io.Serializable {

    /**
     * Contract and certificate numbers together identify a contract; both equals overloads compare
     * only these two fields.
     */
    private Integer contrato;
    private Integer certificado;
    private String titular;
    private String plan;
    private Integer nroOrden;
    private Long cliente;
    private Long credencial;
    private String documento;
    private String cuil;
    private String cuit;
    private java.util.Date fechaBaja;
    private String aportante;
    private String cartilla;

    public Contrato() {
        contrato = null;
        certificado = null;
        titular = null;
        plan = null;
        nroOrden = null;
        cliente = null;
        credencial = null;
        documento = null;
        cuil = null;
        cuit = null;
        fechaBaja = null;
        aportante = null;
        cartilla = null;
    }

    public Contrato(
            String sCont,
            String sCert,
            String sTitu,
            String sPlan,
            String sNrOr,
            String sClie,
            String sCred,
            String sDocu,
            String sCuil,
            String sCuit,
            String sFeBa,
            String sApor,
            String sCart) {
        // A null string leaves the field null. Any other value must be a plain decimal, or new
        // Integer throws NumberFormatException, and that includes an empty string.
        contrato = sCont == null ? null : new Integer(sCont);
        certificado = sCert == null ? null : new Integer(sCert);
        titular = sTitu;
        plan = sPlan;
        nroOrden = sNrOr == null ? null : new Integer(sNrOr);
        // Cliente and credencial are parsed as Long, so they accept values beyond the Integer
        // range that contrato and certificado would reject.
        cliente = sClie == null ? null : new Long(sClie);
        credencial = sCred == null ? null : new Long(sCred);
        documento = sDocu;
        cuil = sCuil;
        cuit = sCuit;
        if (sFeBa == null)
            fechaBaja = null;
        else {
            // A new formatter is built per call because SimpleDateFormat keeps mutable state and
            // is not thread-safe.
            java.text.SimpleDateFormat sdf =
                new java.text.SimpleDateFormat("yyyyMMdd");
            java.text.ParsePosition pos = new java.text.ParsePosition(0);
            // This parse overload returns null instead of throwing, so an unreadable date leaves
            // fechaBaja null, the same as an absent one. pos is not checked afterwards, so
            // trailing text is not rejected. The default lenient mode rolls out-of-range days or
            // months forward.
            fechaBaja = sdf.parse(sFeBa, pos);
        }
        aportante = sApor;
        cartilla = sCart;
    }

    public Contrato(
            Integer iCont,
            Integer iCert,
            String sTitu,
            String sPlan,
            Integer iNrOr,
            Long lClie,
            Long lCred,
            String sDocu,
            String sCuil,
            String sCuit,
            java.util.Date dFeBa,
            String sApor,
            String sCart) {
        // Values are stored as given. The Date is kept by reference, so later changes the caller
        // makes to it show through getFechaBaja.
        contrato = iCont;
        certificado = iCert;
        titular = sTitu;
        plan = sPlan;
        nroOrden = iNrOr;
        cliente = lClie;
        credencial = lCred;
        documento = sDocu;
        cuil = sCuil;
        cuit = sCuit;
        fechaBaja = dFeBa;
        aportante = sApor;
        cartilla = sCart;
    }

    /** Obtiene el valor del <b>CONTRATO</b> */
    public Integer getContrato() {
        return contrato;
    }

    /** Obtiene el valor del <b>CERTIFICADO</b> */
    public Integer getCertificado() {
        return certificado;
    }

    /** Obtiene el valor del <b>TITULAR</b> */
    public String getTitular() {
        return titular;
    }

    /** Obtiene el valor del <b>PLAN</b> */
    public String getPlan() {
        return plan;
    }

    /** Obtiene el valor del <b>ORDEN</b> */
    public Integer getNroOrden() {
        return nroOrden;
    }

    /** Obtiene el valor del <b>CLIENTE</b> */
    public Long getCliente() {
        return cliente;
    }

    /** Obtiene el valor del <b>CREDENCIAL</b> */
    public Long getCredencial() {
        return credencial;
    }

    /** Obtiene el valor del <b>DOCUMENTO</b> */
    public String getDocumento() {
        return documento;
    }

    /** Obtiene el valor del <b>CUIT</b> */
    public String getCuit() {
        return cuit;
    }

    /** Obtiene el valor del <b>CUIL</b> */
    public String getCuil() {
        return cuil;
    }

    /** Obtiene el valor del <b>FECHA BAJA</b> */
    public java.util.Date getFechaBaja() {
        return fechaBaja;
    }

    /** Obtiene el valor del <b>APORTANTE</b> */
    public String getAportante() {
        return aportante;
    }

    /** Obtiene el valor de la <b>CARTILLA</b> */
    public String getCartilla() {
        return cartilla;
    }

    /**
     * Compara dos objetos de tipo Contrato
     * @param c un objeto de tipo Contrato para comparar.
     * @return true si son iguales
     */
    public boolean equals(Contrato c) {
        // This overloads Object.equals rather than overriding it, so collections do not use it.
        // Fields that are null on both sides count as equal, and a null argument throws
        // NullPointerException.
        if (java.util.Objects.equals(contrato, c.getContrato())
                && java.util.Objects.equals(certificado, c.getCertificado()))
            return true;
        else
            return false;
    }

    /**
     * Compara un Contrato con contrato y certificado
     * @param iCont el Integer con el nro de contrato.
     * @param iCert el Integer con el nro de certificado.
     * @return true si son iguales
     */
    public boolean equals(Integer iCont, Integer iCert) {
        if (java.util.Objects.equals(contrato, iCont)
                && java.util.Objects.equals(certificado, iCert))
            return true;
        else
            return false;
    }

}
