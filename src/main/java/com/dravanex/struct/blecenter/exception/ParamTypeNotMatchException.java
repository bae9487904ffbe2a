package com.dravanex.struct.blecenter.exception;

/**
 * 输入参数的类型不匹配异常
 */
public class ParamTypeNotMatchException extends RuntimeException {
}
