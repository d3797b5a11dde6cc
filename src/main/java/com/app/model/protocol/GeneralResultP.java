package com.app.model.protocol;

/**
 * 通用结果集成类
 */
public class GeneralResultP extends CoreProtocol {

}
