/*
 * Helpers that always throw IpuException, either built from a message or wrapping a caught
 * exception, so they never return normally.
 */
package com.ai.ipu.basic.util;

/**
 * IPU工具类，统一抛出IpuException
 * 
 */
public class IpuUtility {

    /**
     * 以异常信息抛出IpuException
     * 
     * @param message
     */
    public static void error(String message) {
        throw new IpuException(message);
    }

    /**
     * 包装原始异常抛出IpuException
     * 
     * @param e
     */
    public static void error(Exception e) {
        throw new IpuException(e);
    }
}
