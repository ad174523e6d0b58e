/*
 * Stand-in for the barcode library's result metadata keys under the name this code uses.
 */
package kb;

public enum i_2 {
    BYTE_SEGMENTS,
    ERROR_CORRECTION_LEVEL,
    STRUCTURED_APPEND_SEQUENCE,
    STRUCTURED_APPEND_PARITY,
    ERRORS_CORRECTED,
    SYMBOLOGY_IDENTIFIER
}
