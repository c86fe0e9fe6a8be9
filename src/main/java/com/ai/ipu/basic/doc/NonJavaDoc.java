package com.ai.ipu.basic.doc;

/**
 * 标记不需要生成JavaDoc的方法
 * 
 */
public @interface NonJavaDoc {
}
