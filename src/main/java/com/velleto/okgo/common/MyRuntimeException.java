/*
 * Unchecked exception that carries an int code and its own message string. The code is -1 unless a
 * constructor sets it, and the constructors cover each mix of cause, code and message.
 */
package com.velleto.okgo.common;

public class MyRuntimeException extends RuntimeException {
    private int code = -1;
    /**
     * getMessage() returns this field instead of the superclass detail message, so it is null when
     * no message or cause was given.
     */
    private String msg;

    public MyRuntimeException() {
        super();
    }

    public MyRuntimeException(int code) {
        super();
        this.code = code;
        // super() set no detail message, so this stores null.
        msg = super.getMessage();
    }

    public MyRuntimeException(int code, String msg) {
        super();
        this.code = code;
        this.msg = msg;
    }

    public MyRuntimeException(String msg) {
        super();
        this.msg = msg;
    }

    public MyRuntimeException(Throwable throwable) {
        super(throwable);
        // Copies the cause's message, which can itself be null.
        this.msg = throwable.getMessage();
    }

    public MyRuntimeException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
        this.msg = throwable.getMessage();
    }

    public MyRuntimeException(Throwable throwable, String msg) {
        super(throwable);
        this.msg = msg;
    }

    public MyRuntimeException(Throwable throwable, String msg, int code) {
        super(throwable);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return msg;
    }



    @Override
    public void printStackTrace() {
        super.printStackTrace();
    }
}
