/*
 * Unchecked exception that carries either a message or a wrapped cause, so callers need not
 * declare it.
 */
package com.ai.ipu.basic.util;

/**
 * IPU运行时异常
 * 
 */
public class IpuException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * 以异常信息构造
     * 
     * @param message
     */
    public IpuException(String message) {
        super(message);
    }

    /**
     * 以原始异常构造
     * 
     * @param cause
     */
    public IpuException(Throwable cause) {
        super(cause);
    }
}
