package com.ai.ipu.common.monitor;

/**
 * 环境校验的接口
 * 
 * 
 */
public interface IMonitorService {
	
	/**
	 * 获取详细信息
	 * 
	 * @return
	 * @throws Exception 
	 */
	public MonitorInfo getMonitorInfo() throws Exception;
}
