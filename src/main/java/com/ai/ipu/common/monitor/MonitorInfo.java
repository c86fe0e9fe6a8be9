package com.ai.ipu.common.monitor;

/**
 * 环境校验的详细信息，由IMonitorService的实现类返回
 * 
 */
public class MonitorInfo {
}
