/*
 * Integer codes for Handler messages; two of them share the value 2.
 */
package com.velrodex.peisu.baidu.control;

/**
 * Handler返回的消息常量类
 */
public interface MainHandlerConstant {
    
    int PRINT = 0;
    
    // 更新合成Textview中选择区域。
    int UI_CHANGE_INPUT_TEXT_SELECTION = 1;

    int UI_CHANGE_SYNTHES_TEXT_SELECTION = 2;

    //引擎初始化成功
    int INIT_SUCCESS = 2;
    
}
