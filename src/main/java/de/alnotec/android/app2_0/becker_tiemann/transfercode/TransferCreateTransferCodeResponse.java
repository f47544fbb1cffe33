/*
 * Result of the create call: an error flag and the returned transfer code string. hasError is a
 * Boolean that stays null when no request was sent, so callers must check for null before unboxing
 * it.
 */
package de.alnotec.android.app2_0.becker_tiemann.transfercode;

public class TransferCreateTransferCodeResponse {
    private Boolean hasError;
    private Integer numberTransferCodeId;
    private String stringTransferCode;

    public Boolean getHasError() {
        return hasError;
    }

    public void setHasError(Boolean hasError) {
        this.hasError = hasError;
    }

    public Integer getNumberTransferCodeId() {
        return numberTransferCodeId;
    }

    public void setNumberTransferCodeId(Integer numberTransferCodeId) {
        this.numberTransferCodeId = numberTransferCodeId;
    }

    public String getStringTransferCode() {
        return stringTransferCode;
    }

    public void setStringTransferCode(String stringTransferCode) {
        this.stringTransferCode = stringTransferCode;
    }
}
