/*
 * Base of every answer class. Gson fills error and message by reflection, and a missing error
 * reads as 0, which means ok.
 */
package com.syrirel.loan.common.data;

/**
 * Answer that carries only the result code (0 = ok) and the server's message; every answer has both.
 */
public class CodeData {
    private int error;
    private String message;

    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
